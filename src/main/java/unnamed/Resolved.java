package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** An observer's items, resolved for its owner and container. */
public class Resolved implements Result {
    private final List items;

    public Resolved(final Collection items) {
        this.items = new ArrayList(items);
    }

    public List getItems() {
        return items;
    }
}
