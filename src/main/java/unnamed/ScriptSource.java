package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Where a script's text comes from: its file, read as UTF-8. */
public class ScriptSource {

	public String read(final ScriptFile file) throws IOException {
		return new String(Files.readAllBytes(file.toFile().toPath()), StandardCharsets.UTF_8);
	}
}
