package unnamed;

/** An object read back from its serialized bytes. */
public interface SerializedObject {
}
