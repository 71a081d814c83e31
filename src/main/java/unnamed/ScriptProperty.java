package unnamed;

import com.drarovan.base.io.BinaryIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A named value a script declares, kept with the script in the script cache. */
public class ScriptProperty {

	private final String name;
	private final String value;

	public ScriptProperty(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	public static ScriptProperty read(final InputStream in) throws IOException {
		return new ScriptProperty(BinaryIO.readString(in), BinaryIO.readString(in));
	}

	public void write(final OutputStream out) throws IOException {
		BinaryIO.write(out, name);
		BinaryIO.write(out, value);
	}
}
