package unnamed;

/** A modulation of a gain: its amount, and its factor at a time (linear or as set). */
public interface Modulation {
    double getValue();

    double getLinear(double time);

    double getAt(double time);
}
