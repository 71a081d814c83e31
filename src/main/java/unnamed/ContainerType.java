package unnamed;

/** The kind of container a device panel is made for. */
public interface ContainerType extends DeviceParameters {
}
