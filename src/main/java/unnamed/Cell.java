package unnamed;

/** A cell of a lane, such as a clip's gain envelope: its amount, and its gain at a time (linear or as set). */
public interface Cell {
    double getValue();

    double getLinear(double time);

    double getAt(double time);
}
