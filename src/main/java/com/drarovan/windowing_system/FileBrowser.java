package com.drarovan.windowing_system;

import java.io.File;
import java.io.FileFilter;

import unnamed.Dialogs;
import unnamed.KeyPressedEvent;
import unnamed.Label;

/**
 * The file dialog: a dialog window that offers the file the dialog proposes in its folder
 * (Untitled, with the filter's kind) and Cancel; the chosen file goes to the listener. Keys typed
 * in it edit the file's name: the first replaces Untitled, Backspace deletes; an empty name is Untitled.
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
	/** The name typed, null before the first key. */
	private String name;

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
		return new File(initialDirectory, (name == null || name.isEmpty() ? "Untitled" : name) + (filter instanceof unnamed.MidiFileFilter ? ".mid" : ""));
	}

	public void show() {
		final Label label = new Label(getProposedFile().getPath()) {
			@Override
			protected void onKeyPressed(final KeyPressedEvent event) {
				type(event.keySym == null ? 0 : event.keySym.code);
				setText(getProposedFile().getPath());
			}
		};
		Dialogs.show(title, label, new String[] { saveMode ? "dialog.save" : "dialog.ok", "dialog.cancel" }, new Runnable[] { () -> choose(getProposedFile()), null }).setFocus(label);
	}

	/** A key typed, by its X11 key symbol: a Latin-1 character adds itself to the name, Backspace deletes its last. */
	private void type(final int keySym) {
		final String typed = name == null ? "" : name;
		if (keySym == 0xff08) {
			name = typed.isEmpty() ? typed : typed.substring(0, typed.length() - 1);
		} else if (keySym >= 32 && keySym < 256) {
			name = typed + (char) keySym;
		}
	}

	/** Hands the file to the listener. */
	public void choose(final File file) {
		listener.fileChosen(file);
	}
}
