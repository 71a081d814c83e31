/*
 * Creates references that are bound to a target and a name, and finds each reference's device by
 * looking for an OwnerDevice above it in the node tree. Every instance returns the same
 * ReferenceContext as its metamodel, so the key accessors it offers are shared by all references.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.HashMap;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.core.OwnerNode;
import com.drarovan.ramona.core.StringValueRef;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.ContextHolder;
import unnamed.ContextNode;
import unnamed.ContextRoot;
import unnamed.ContextScope;
import unnamed.Guard;
import unnamed.ModelObject;
import unnamed.OwnerHandle;
import unnamed.ParentHost;
import unnamed.ReferenceHolder;
import unnamed.ReferenceTarget;
import unnamed.Referent;

/** A reference the program creates: its device is the one above it. */
public class ReferenceValue extends ReferenceValueBase {

	/**
	 * Created once when the class loads and returned by every instance's getContext.
	 */
	private static final ReferenceContext CONTEXT = new ReferenceContext();

	@Override
	public ReferenceContext getContext() {
		return CONTEXT;
	}

	/** A new reference named {@code name} to {@code target}. */
	public static ReferenceValue create(final ReferenceTarget target, final String name) {
		// The reference is bound before create returns it, so a caller of create never holds an
		// unbound instance.
		final ReferenceValue reference = new ReferenceValue();
		reference.bindValue(target, name);
		return reference;
	}

	@Override
	public OwnerDevice getDevice() {
		// The result depends on where the reference sits in the tree at the time of the call, so
		// moving the reference can change its device.
		return findAncestor(OwnerDevice.class);
	}
}
