package com.drarovan.flt.control_surface.proxy;

import unnamed.ControlSurface;

/**
 * A controller API object that stands for an object of the program, its target. When the target
 * changes, the proxy disconnects from the old one and connects to the new one.
 */
public abstract class ControlSurfaceObjectProxy implements ControlSurfaceObject {

	private final ControlSurface controlSurface;
	private Object target;

	protected ControlSurfaceObjectProxy(final ControlSurfaceObject parent) {
		controlSurface = parent.getControlSurface();
	}

	@Override
	public ControlSurface getControlSurface() {
		return controlSurface;
	}

	/** The type of the targets this proxy stands for. */
	public abstract Class getTargetType();

	public Object getTarget() {
		return target;
	}

	public void setTarget(final Object newTarget) {
		if (newTarget == target) {
			return;
		}
		if (target != null && isInterested()) {
			disconnectFromTarget(target);
		}
		target = newTarget;
		if (target != null && isInterested()) {
			connectToTarget(target);
		}
		targetChanged();
	}

	/** Whether the proxy follows its target; a value follows it once a script is interested in it. */
	public boolean isInterested() {
		return true;
	}

	protected void targetChanged() {
	}

	/** Starts following the target; a proxy that follows something of it overrides it. */
	protected void connectToTarget(final Object target) {
	}

	protected void disconnectFromTarget(final Object target) {
	}

	/** Connects what observes the target besides the proxy; a proxy with such observers overrides it. */
	protected void connectObservers(final Object target) {
	}

	protected void disconnectObservers(final Object target) {
	}

	public boolean isControlSurfaceThread() {
		return controlSurface.isOwnThread();
	}

	public boolean isDocumentThread() {
		return controlSurface.isOwnThread();
	}
}
