package unnamed;

/** What a header view shows: its content (the title), the selected entry and whether it is compact. */
public class HeaderModel {
    private HeaderContent content;
    private int selectedIndex;
    private boolean compact;
    private ClipEditorListener listener;

    public static HeaderModel create() {
        return new HeaderModel();
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCompact(final boolean compact) {
        this.compact = compact;
    }

    public void setListener(final ClipEditorListener listener) {
        this.listener = listener;
    }

    public void setContent(final HeaderContent content) {
        this.content = content;
    }

    public HeaderContent getContent() {
        return content;
    }

    /** A click on the header selects its entry and tells the listener. */
    void select(final int index) {
        selectedIndex = index;
        if (listener != null) {
            listener.selected(index);
        }
    }
}
