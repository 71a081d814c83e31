package unnamed;

/** Where a parameter editor finds what to edit: the selected item. */
public interface ParameterSource {
    ItemSelection getSelection();
}
