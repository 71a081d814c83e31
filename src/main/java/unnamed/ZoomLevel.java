package unnamed;

import java.util.HashSet;
import java.util.Set;

/** What a timeline shows at its zoom: its owner, the targets it shows, and their selection. */
public class ZoomLevel implements SelectionModel {
    private final Set selected = new HashSet();
    private final SelectedItemHolder current = new SelectedItemHolder();
    private final OwnerContext context;

    public ZoomLevel(final OwnerContext context) {
        this.context = context;
    }

    public OwnerContext getContext() {
        return context;
    }

    /** Whether the zoom level shows a target: it shows all. */
    public boolean accepts(final HitTarget target) {
        return true;
    }

    @Override
    public boolean contains(final Object item) {
        return selected.contains(item);
    }

    public Set getSelection() {
        return selected;
    }

    @Override
    public SelectedItemHolder getTargetHolder() {
        return current;
    }
}
