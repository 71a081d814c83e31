package unnamed;

import java.util.List;

/** Names a list of children for an edit's description: their names, separated by commas. */
public class ChildNameFormatter {

	public String formatNames(final List children) {
		final StringBuilder names = new StringBuilder();
		for (final Object child : children) {
			names.append(names.length() == 0 ? "" : ", ").append(child);
		}
		return names.toString();
	}
}
