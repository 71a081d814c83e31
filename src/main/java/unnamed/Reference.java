package unnamed;

/** Something a device can be bound to by reference. */
public interface Reference {
}
