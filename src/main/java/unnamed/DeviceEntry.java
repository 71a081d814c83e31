package unnamed;

public interface DeviceEntry {

}
