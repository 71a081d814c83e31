package unnamed;

/** The one item selected in an editor, or null. */
public class ItemSelection {
    private final Element item;

    public ItemSelection(final Element item) {
        this.item = item;
    }

    public Element getItem() {
        return item;
    }
}
