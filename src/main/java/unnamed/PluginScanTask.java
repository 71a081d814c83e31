package unnamed;

import com.drarovan.flt.document.file.FileEntry;
import java.io.File;
import java.io.IOException;

/** Scans the plug-in folders' plug-ins (shared libraries and VST3 bundles) and reads what each one is. */
public class PluginScanTask extends FileIndexTask implements AutomationEventChannel {

	public PluginScanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}

	/** A shared library or a VST3 bundle (NAME.vst3), but no file inside a bundle. */
	@Override
	protected boolean accepts(final File file) {
		for (File folder = file.getParentFile(); folder != null; folder = folder.getParentFile()) {
			if (folder.getName().matches(".+\\.vst3")) {
				return false;
			}
		}
		return file.getName().endsWith(".so") || file.getName().matches(".+\\.vst3");
	}

	@Override
	protected Object read(final File file) throws IOException {
		final PluginHost host = (PluginHost) context;
		host.checkPluginFile(file);
		host.scanPlugin(file);
		return host.readPluginInfo(new FileEntry(file));
	}
}
