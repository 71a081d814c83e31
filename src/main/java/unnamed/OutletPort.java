package unnamed;

/** An output port of a device's routing. */
public interface OutletPort extends Outlet {
}
