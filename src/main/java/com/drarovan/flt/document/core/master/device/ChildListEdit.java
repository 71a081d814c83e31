/*
 * begin joins the owner's edit session and keeps the description, and commit closes that session.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;
import java.util.List;

/** A change of a master device's list of channels: one step of its document's edit session. */
public class ChildListEdit implements com.drarovan.ramona.core.UndoableEdit {

	private final MasterDeviceBase host;
	private final List children;
	private EditSession session;
	private String description;

	public ChildListEdit(final MasterDeviceBase host, final List children) {
		this.host = host;
		this.children = children;
	}

	@Override
	public boolean begin(final ChangeContext owner, final String description) {
		this.description = description;
		session = EditSession.of(owner);
		// EditSession.of can yield null here. begin still returns true in that case, and commit
		// then does nothing.
		if (session != null) {
			session.begin();
		}
		return true;
	}

	@Override
	public void commit() {
		if (session != null) {
			session.commit();
		}
	}

	public String getDescription() {
		return description;
	}
}
