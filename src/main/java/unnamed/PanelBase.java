package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.graphics.GraphicsContext;

/** A panel that edits a target: a column of sections that its kind adds, under the window it shows in. */
public abstract class PanelBase extends RenderNode {
    static final Color BACKGROUND = new Color(0.88f, 0.88f, 0.9f);

    private Object target;
    private ViewHost viewHost;
    private boolean valid;
    private ContentGroup column;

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
        addContent(getColumn());
    }

    /** The panel's column, made when the first section goes in. */
    protected ContentGroup getColumn() {
        if (column == null) {
            column = createContentGroup();
            add(column);
            column.setBounds(0, 0, getWidth(), getHeight());
        }
        return column;
    }

    /** The height the panel's sections take. */
    public double getContentHeight() {
        return getColumn().getContentHeight();
    }

    /** The panel's first section: over a timeline view the bar numbers, else a line naming what it shows. */
    protected RenderNode createDefaultSection() {
        return target instanceof ViewModel ? new BarHeader() : Label.of(String.valueOf(target));
    }

    /** Adds a view under the panel's sections. */
    protected void addSection(final RenderNode view) {
        getColumn().add(view);
    }

    protected void addSection(final Widget view) {
        addSection((RenderNode) view);
    }

    /** Adds a view under the panel's sections that shows while a value is true. */
    protected void addSection(final RenderNode view, final ObservableValue shown) {
        addSection(view);
        addSection(view.visibility(), shown);
    }

    /** Binds a view's value to a model's: it takes the model's value now and on each change, and sets it back. */
    protected void addSection(final ObservableValue viewValue, final ObservableValue modelValue) {
        viewValue.setValue(modelValue.getValue());
        modelValue.addListener((oldValue, newValue) -> {
            viewValue.setValue(newValue);
            repaint();
        });
        viewValue.addListener((oldValue, newValue) -> modelValue.setValue(newValue));
    }

    /** Binds a view's value to a model's, the view taking the model's value at once (as the two-value form does). */
    protected void addSection(final ObservableValue viewValue, final ObservableValue modelValue, final boolean immediately) {
        addSection(viewValue, modelValue);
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

    /** The views of a kind under this one, all the way down or its children only. */
    public List findChildren(final Class kind, final boolean childrenOnly) {
        final List found = new ArrayList();
        collect(this, kind, childrenOnly, found);
        return found;
    }

    private static void collect(final RenderNode node, final Class kind, final boolean childrenOnly, final List found) {
        for (final Object child : node.getChildren()) {
            if (kind.isInstance(child)) {
                found.add(child);
            }
            if (!childrenOnly) {
                collect((RenderNode) child, kind, false, found);
            }
        }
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
