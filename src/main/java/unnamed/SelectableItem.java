package unnamed;

/** A selectable entry of the documents list. */
public interface SelectableItem extends Selectable {
}
