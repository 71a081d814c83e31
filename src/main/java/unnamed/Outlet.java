package unnamed;

/** An output of a device's routing. */
public interface Outlet {
}
