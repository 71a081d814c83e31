package unnamed;

public interface SelectedItemHolder {

	Object getSelected();
	void setSelected(final SelectableItem arg0);
}
