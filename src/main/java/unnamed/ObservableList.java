package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/** A list held as an observable value: each change sets a new list. */
public class ObservableList extends ObservableValue {

	public ObservableList() {
		super(Collections.unmodifiableList(new ArrayList()));
	}
}
