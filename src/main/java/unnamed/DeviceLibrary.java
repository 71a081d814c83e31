package unnamed;

/** The devices the program knows of. */
public interface DeviceLibrary {
}
