package com.drarovan.flt.app;

import java.io.File;
import java.util.Set;

import unnamed.RenderNode;

/** Opens a new document from the template chosen in the template dialog. */
public class NewDocumentTemplateHandler {

	private final MainApplication application;
	private final Set commands;
	private final RenderNode oldDoc;

	public NewDocumentTemplateHandler(final MainApplication application, final Set commands, final RenderNode oldDoc) {
		this.application = application;
		this.commands = commands;
		this.oldDoc = oldDoc;
	}

	public void templateChosen(final File template) {
		application.openFile(commands, template, oldDoc, true);
	}
}
