package unnamed;

/** {@link DocumentWindow} under another name: the top-level window a document shows in. */
public interface AppWindow {
}
