package unnamed;

import java.util.Collection;

/** A lane of the timeline as its editors use it: its contents, its selection, and where its items may go. */
public interface TimelineLane {
    RenderNode getContentsSource();

    CursorTarget getCursorTarget();

    Collection getSelectedItems();

    com.drarovan.ramona.core.EditContext getEditContext();

    boolean canMoveTo(double time, double length);

    boolean canResizeTo(double time, double length);
}
