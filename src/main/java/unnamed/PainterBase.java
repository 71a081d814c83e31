package unnamed;

/** A painter of the timeline: whether it draws (visible), whether it takes input (enabled, interactive). */
public class PainterBase {
    private boolean visible = true;
    private boolean enabled = true;
    private boolean interactive = true;
    private boolean rendered = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setInteractive(final boolean interactive) {
        this.interactive = interactive;
    }

    public void setRendered(final boolean rendered) {
        this.rendered = rendered;
    }

    /** The item of the model that a painted object stands for: an item stands for itself. */
    protected Item resolveItem(final Object object) {
        return object instanceof Item ? (Item) object : null;
    }
}
