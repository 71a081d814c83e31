package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The label providers by value class. Registering a class again replaces its provider (the last
 * registration wins). A value whose class (or superclass) has no provider is labelled with
 * String.valueOf; null with "".
 */
public class LabelProviderRegistry {

	private final Map providers = new HashMap();

	public void register(final Class type, final LabelProvider provider) {
		providers.put(type, provider);
	}

	public String getLabel(final Object value) {
		if (value == null) {
			return "";
		}
		for (Class type = value.getClass(); type != null; type = type.getSuperclass()) {
			final LabelProvider provider = (LabelProvider) providers.get(type);
			if (provider != null) {
				return provider.getLabel(value);
			}
		}
		return String.valueOf(value);
	}
}
