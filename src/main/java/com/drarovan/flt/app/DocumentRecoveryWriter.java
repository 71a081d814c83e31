package com.drarovan.flt.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;

import com.drarovan.ramona.core.ObjectWriter;

import unnamed.Debug;
import unnamed.EditorContext;
import unnamed.ProjectDocument;

/**
 * Every two seconds, while documents are open: writes each modified document that the licence lets
 * save into its recovery folder (see com.drarovan.ramona.undo.CrashRecovery) as complete=false, so that the next start
 * recovers it after a crash; the folders of a document that is no longer open, modified or allowed to save, and all
 * of them at quit, go.
 */
final class DocumentRecoveryWriter implements Runnable {

	private final MainApplication application;
	private final Set written = new HashSet();
	boolean quitting;

	DocumentRecoveryWriter(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		final Set modified = new HashSet();
		for (final Object item : quitting ? List.of() : application.getDocuments().snapshot()) {
			final ProjectDocument project = (ProjectDocument) ((EditorContext) item).getDocument();
			final String id = project.getId().toString();
			if (project.isModified() && project.getSavePermission().isGranted()) {
				try {
					write(id, project);
					modified.add(id);
				} catch (final IOException e) {
					Debug.LOG.exception("Could not write the recovery data of " + project.getName(), e);
				}
			}
		}
		written.removeAll(modified);
		for (final Object id : written) {
			FileUtils.deleteQuietly(new File(application.getRecoveryDirectory(), (String) id));
			FileUtils.deleteQuietly(new File(application.getRecoveryFilesDirectory(), (String) id));
		}
		written.clear();
		written.addAll(modified);
	}

	/** The project file through the document's own writer, then the build id and the recovery info. */
	private void write(final String id, final ProjectDocument project) throws IOException {
		final File files = new File(application.getRecoveryFilesDirectory(), id);
		final File folder = new File(application.getRecoveryDirectory(), id);
		files.mkdirs();
		folder.mkdirs();
		Files.writeString(new File(files, id + "." + ProjectDocument.FILE_EXTENSION).toPath(), ObjectWriter.writeDocument(project.getContent()), StandardCharsets.UTF_8);
		Files.writeString(new File(folder, "build-id").toPath(), "ded92ff989c88b0f8c51450482730041c3922583");
		final Properties info = new Properties();
		info.setProperty("complete", "false");
		info.setProperty("filesPath", files.getPath());
		try (OutputStream out = new FileOutputStream(new File(folder, "recovery.properties"))) {
			info.store(out, null);
		}
	}
}
