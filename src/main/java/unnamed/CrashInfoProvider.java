package unnamed;

import java.io.IOException;
import java.util.Map;

/** Adds a subsystem's information to a crash report. */
public interface CrashInfoProvider {

	void addInfo(Map info);

	void writeFiles(FileNode reportDir) throws IOException;
}
