package unnamed;

/** A group of a lane's items. */
public interface ItemGroup {
}
