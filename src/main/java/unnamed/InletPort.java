package unnamed;

/** An input port of a device's routing. */
public interface InletPort extends Inlet {
}
