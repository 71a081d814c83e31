package unnamed;

/** A pointer button released. */
public interface ReleaseEvent extends InputEvent {
    MouseButton getButton();
}
