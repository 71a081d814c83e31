package unnamed;

import java.util.Collection;

/** The selected items, and the holder of the current one. */
public interface SelectionModel {
    boolean contains(Object item);

    SelectedItemHolder getTargetHolder();
}
