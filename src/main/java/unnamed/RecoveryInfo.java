package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The file recovery.properties of a recovery folder (see com.drarovan.ramona.undo.CrashRecovery):
 * {@code complete=false} while the document is open (a folder left so after a crash is recovered), and
 * {@code filesPath=} the folder of its recovery files.
 */
public class RecoveryInfo {

	private final boolean complete;
	private final String filesPath;

	private RecoveryInfo(final boolean complete, final String filesPath) {
		this.complete = complete;
		this.filesPath = filesPath;
	}

	public static RecoveryInfo load(final File directory) throws IOException {
		final Properties properties = new Properties();
		try (Reader reader = new InputStreamReader(Files.newInputStream(new File(directory, "recovery.properties").toPath()), StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IllegalArgumentException e) {
			throw new IOException("Malformed recovery info in " + directory, e);
		}
		return new RecoveryInfo(Boolean.parseBoolean(properties.getProperty("complete", "false").trim()), properties.getProperty("filesPath", "").trim());
	}

	public boolean isComplete() {
		return complete;
	}

	String getFilesPath() {
		return filesPath;
	}
}
