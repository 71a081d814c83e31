package unnamed;

/** Handles the pointer over a lane's content: a plain lane takes no action. */
public class LaneHandler {
    public void pressed(final RenderNode view, final PointerEvent event) {
    }
}
