package unnamed;

/** The parameters a device file is made with. */
public interface DeviceParameters {
}
