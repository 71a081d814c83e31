package com.drarovan.windowing_system;

import java.io.File;
import java.io.FileFilter;

import unnamed.Dialogs;

/**
 * The file dialog: a dialog window that offers the file the dialog proposes in its folder
 * (Untitled, with the filter's kind) and Cancel; the chosen file goes to the listener.
 */
public class FileBrowser {

	/** Told the file the user chose. */
	public interface Listener {

		void fileChosen(File file);
	}

	private String title = "";
	private FileFilter filter;
	private boolean saveMode;
	private File initialDirectory;
	private Listener listener;

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setFileFilter(final FileFilter filter) {
		this.filter = filter;
	}

	public void setSaveMode(final boolean saveMode) {
		this.saveMode = saveMode;
	}

	public void setInitialDirectory(final File directory) {
		initialDirectory = directory;
	}

	public void setListener(final Listener listener) {
		this.listener = listener;
	}

	public File getProposedFile() {
		return new File(initialDirectory, filter instanceof unnamed.MidiFileFilter ? "Untitled.mid" : "Untitled");
	}

	public void show() {
		final File file = getProposedFile();
		Dialogs.show(title, file.getPath(), new String[] { saveMode ? "dialog.save" : "dialog.ok", "dialog.cancel" }, new Runnable[] { () -> choose(file), null });
	}

	/** Hands the file to the listener. */
	public void choose(final File file) {
		listener.fileChosen(file);
	}
}
