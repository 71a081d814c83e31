/*
 * An editor context tied to a document host: the project comes from the host, and the window keeps
 * its view settings, its own window handle and a showing flag.
 */
package com.drarovan.flt.app;

import java.util.Set;

import com.drarovan.flt.document.core.iface.WindowHandle;
import com.drarovan.flt.document_view_settings.ViewSettings;

import unnamed.EditorContext;
import unnamed.Project;
import unnamed.ProjectDocument;

/** A project's editor in the main window, as the application opens it. */
public class ProjectWindow extends EditorContext {

	private final DocumentHost host;
	private final ViewSettings settings;
	private final WindowHandle handle = new WindowHandle();
	private boolean showing;

	ProjectWindow(final DocumentHost host, final ViewSettings settings) {
		// The host's project must be a ProjectDocument, or the cast fails before any field is set.
		super((ProjectDocument) host.getProject());
		this.host = host;
		this.settings = settings;
	}

	public static ProjectWindow create(final DocumentHost host, final DocumentHost viewHost, final ViewSettings settings, final Set options) {
		// Builds a DocumentView from the host and settings alone.
		return new DocumentView(host, settings);
	}

	public Project getProject() {
		return host.getProject();
	}

	public ViewSettings getSettings() {
		return settings;
	}

	/** The view the application shows the project in. */
	public DocumentHost getHostView() {
		return host;
	}

	public WindowHandle getHandle() {
		return handle;
	}

	public void prepare() {
		// Delegates to the inherited initialize.
		initialize();
	}

	public void show() {
		// Only ever set to true here; isShowing reports it.
		showing = true;
	}

	public boolean isShowing() {
		return showing;
	}
}
