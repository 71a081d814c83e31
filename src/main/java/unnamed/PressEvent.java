package unnamed;

/** A pointer button pressed. */
public interface PressEvent extends InputEvent {
    MouseButton getButton();
}
