package unnamed;

/** Creates the devices of a project's model; they come with the device model. */
public class DeviceFactory {
}
