package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A context menu's entries: toggles, each a label and the value it flips. */
public class ContextMenu {
    private final List toggles = new ArrayList();

    public void addToggle(final String label, final BooleanValue value) {
        toggles.add(new Object[] {label, value});
    }
}
