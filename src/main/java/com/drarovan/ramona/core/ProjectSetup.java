package com.drarovan.ramona.core;

import unnamed.Project;

/** Prepares a project before it opens: its content gets the default track when it has none. */
public final class ProjectSetup {

	private ProjectSetup() {
	}

	public static void prepare(final Project project) {
		if (project.getContent().getTracks().isEmpty()) {
			project.setupDefaultContent();
		}
	}
}
