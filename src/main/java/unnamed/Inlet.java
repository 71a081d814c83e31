package unnamed;

/** An input of a device's routing. */
public interface Inlet {
}
