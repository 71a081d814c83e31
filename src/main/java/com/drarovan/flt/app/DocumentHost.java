package com.drarovan.flt.app;

import unnamed.Project;

/** Hosts a project for its editor: the application and the project. */
public class DocumentHost {

	private final MainApplication application;
	private final Project project;

	public DocumentHost(final MainApplication application, final Project project) {
		this.application = application;
		this.project = project;
	}

	public MainApplication getApplication() {
		return application;
	}

	public Project getProject() {
		return project;
	}
}
