package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A panel that edits a target: a column of sections that its kind adds, under the window it shows in. */
public abstract class PanelBase extends RenderNode {
    static final Color BACKGROUND = new Color(0.88f, 0.88f, 0.9f);

    private Object target;
    private ViewHost viewHost;
    private boolean valid;

    protected void initialize(final Object target, final ViewHost viewHost, final boolean supportsStop,
        final ViewOptions options) {
        this.target = target;
        this.viewHost = viewHost;
    }

    protected Object getTargetObject() {
        return target;
    }

    /** Builds the panel: a column the panel's kind adds its content to. */
    protected void buildLayout() {
        final ContentGroup content = createContentGroup();
        add(content);
        addContent(content);
    }

    protected abstract void addContent(ContentGroup content);

    protected ContentGroup createContentGroup() {
        return new ContentGroup();
    }

    protected void addSection(final ContentGroup content, final RenderNode[] views) {
        for (final RenderNode view : views) {
            content.add(view);
        }
    }

    protected Toggle createToggle(final String label, final com.drarovan.ramona.core.BooleanProperty property) {
        return Toggle.create(label, property);
    }

    protected void complete() {
        valid = true;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public void setBounds(final double x, final double y, final double width, final double height) {
        super.setBounds(x, y, width, height);
        fitChildren();
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(BACKGROUND);
        graphics.rectangle(0, 0, getWidth(), getHeight());
        graphics.fill();
    }
}
