package unnamed;

/** A list that its listeners follow. */
public interface ListValue {

	Object getValue();

	int count();

	Object getItem(int index);
}
