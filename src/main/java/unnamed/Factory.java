/*
 * One shared instance, reached through instance(), builds each Resolved result from the item
 * collection alone.
 */
package unnamed;

import java.util.Collection;

/** Makes the results of observers. */
public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    public Resolved create(final Owner owner, final Container container, final Collection items) {
        return new Resolved(items);
    }
}
