package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list held as an observable value: each change sets a new list. */
public class ObservableList extends ObservableValue {

	public ObservableList() {
		super(Collections.unmodifiableList(new ArrayList()));
	}

	public List toList() {
		return (List) getValue();
	}
}
