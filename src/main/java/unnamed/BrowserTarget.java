package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** A place the popup browser puts a chosen device: a slot, a drum pad, a new track or layer, ... */
public interface BrowserTarget {

	void insert(DeviceDescription description);

	/** Reads a library device file ("name=", "category=" and optional "parameters=" lines) as the device it describes. */
	static Object decode(final byte[] data) {
		final Properties properties = new Properties();
		try {
			properties.load(new StringReader(new String(data, StandardCharsets.UTF_8)));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return new DeviceDescription(properties.getProperty("name"), DeviceCategory.valueOf(properties.getProperty("category")),
				properties.getProperty("parameters", ""));
	}
}
