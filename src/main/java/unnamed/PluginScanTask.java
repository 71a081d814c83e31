package unnamed;

import com.drarovan.flt.document.file.FileEntry;
import java.io.File;
import java.io.IOException;

/** Scans the plug-in folders' plug-ins (shared libraries and VST3 bundles) and reads what each one is. */
public class PluginScanTask extends FileIndexTask implements AutomationEventChannel {

	public PluginScanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}

	@Override
	protected boolean accepts(final File file) {
		return file.getName().endsWith(".so") || file.getName().endsWith(".vst3");
	}

	@Override
	protected Object read(final File file) throws IOException {
		final PluginHost host = (PluginHost) context;
		host.checkPluginFile(file);
		host.scanPlugin(file);
		return host.readPluginInfo(new FileEntry(file));
	}
}
