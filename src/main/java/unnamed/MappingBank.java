package unnamed;

import com.drarovan.ramona.core.ChangeContext;

import java.util.ArrayList;
import java.util.List;

/** The mappings of values to a controller's controls: each by the value's key, label and index in its group. */
public class MappingBank {

	private final List keys = new ArrayList();

	/** Adds a mapping of the value of that key, unless it is there; says whether it was added. */
	public boolean addMapping(final String key, final String label, final int indexInGroup, final boolean suggestNew, final ChangeContext context, final MappingOptions options) {
		if (keys.contains(key)) {
			return false;
		}
		return keys.add(key);
	}
}
