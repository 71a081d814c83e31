package unnamed;

/** Takes the notes of a time range in passes: begin(start, length), the notes, end(). */
public interface NoteSink {
    void begin(double start, double length);

    void addNote(HitTarget target, ClipKey key, int index, double time, double velocity, double duration,
        double pitch, double gain, boolean selected);

    void end();
}
