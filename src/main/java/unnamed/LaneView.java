package unnamed;

/** A lane of an editor that updates when the editor turns active. */
public class LaneView extends RenderNode {
    public void update() {
        repaint();
    }
}
