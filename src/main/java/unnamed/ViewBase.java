package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.drarovan.ramona.core.ChangeContext;

/**
 * A view that observes a model: the owner and container it is bound to, its items and the
 * contributors that add to them, and the result built from them; its listener hears what it hears.
 */
public abstract class ViewBase {
    protected ViewBase listener;
    private final List items = new ArrayList();
    private final List contributors = new ArrayList();
    private Owner owner;
    private Container container;
    private Result result;

    protected void bind(final Owner owner, final Container container) {
        this.owner = owner;
        this.container = container;
    }

    protected void onAttach() {
    }

    public void onEvent(final ChangeEvent event, final ChangeContext node, final Object value) {
    }

    public void onChildAdded(final ChangeContext node, final ParentHost key, final ChangeContext child) {
    }

    public void onChildRemoved(final ChangeContext node, final ParentHost key, final ChangeContext child) {
    }

    public void onValueChanged(final ChangeContext node, final int index) {
    }

    protected void onValueRemoved(final ChangeContext node, final int index) {
    }

    protected Container getContainer() {
        return container;
    }

    protected boolean accepts(final Item item) {
        return true;
    }

    protected List getItems() {
        return items;
    }

    protected List getContributors() {
        return contributors;
    }

    protected void setResult(final Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /** Takes the items another view built. */
    public void update(final Collection items) {
        this.items.clear();
        this.items.addAll(items);
    }
}
