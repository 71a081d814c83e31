package com.drarovan.flt.control_surface.values;

import com.drarovan.extension.callback.ValueChangedCallback;
import com.drarovan.flt.control_surface.proxy.ControlSurfaceObject;
import com.drarovan.flt.control_surface.proxy.ControlSurfaceObjectProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.InvalidValueException;
import unnamed.ValueChangeEvent;

/**
 * A controller API value that follows a value of the program. A script reads it and hears its
 * changes only once it is interested in it, which adding an observer makes it; observers are
 * added while the controller initializes.
 */
public abstract class ValueProxy extends ControlSurfaceObjectProxy {

	protected List mObservers;
	private boolean interested;

	protected ValueProxy(final ControlSurfaceObject surfaceObject) {
		super(surfaceObject);
	}

	public abstract void addValueObserver(ValueChangedCallback callback);

	protected abstract void sendDefaultValue(ValueChangedCallback callback);

	protected boolean wantsToSendInitialDefaultValue() {
		return true;
	}

	protected void doAddValueObserver(final ValueChangedCallback callback) {
		notNull(callback, "callback");
		checkIsInitializingDriver();
		doMarkInterested();
		if (mObservers == null) {
			mObservers = new ArrayList(2);
		}
		mObservers.add(callback);
		if (wantsToSendInitialDefaultValue()) {
			sendDefaultValue(callback);
		}
	}

	protected void doMarkInterested() {
		if (!interested) {
			interested = true;
			if (getTarget() != null) {
				final Object target = getTarget();
				exec(() -> connectToTarget(target));
			}
		}
	}

	@Override
	public boolean isInterested() {
		return interested;
	}

	protected boolean isActiveOnDocumentThread() {
		return interested;
	}

	protected void checkCanGet() {
		if (!interested) {
			throw new InvalidValueException("The value is read before an observer was added");
		}
	}

	protected void checkIsInitializingDriver() {
		if (!getControlSurface().isInitializing()) {
			throw new InvalidValueException("Observers can only be added while the controller initializes");
		}
	}

	/** Refuses a call the script's API version does not have yet. */
	protected void newSince(final int apiVersion) {
		if (getControlSurface().getApiVersion() < apiVersion) {
			throw new InvalidValueException("This call needs API version " + apiVersion + " or later");
		}
	}

	protected static void inRange(final double value, final double minimum, final double maximum, final String name) {
		if (value < minimum || value > maximum) {
			throw new InvalidValueException(name + " must be between " + minimum + " and " + maximum);
		}
	}

	protected static void notNull(final Object value, final String name) {
		if (value == null) {
			throw new InvalidValueException(name + " cannot be null");
		}
	}

	/** Posts a change the controller made to the document. */
	protected void postEvent(final ValueChangeEvent event) {
		getControlSurface().post(event::apply);
	}

	/** Runs a task on the document's thread. */
	protected void exec(final Runnable task) {
		getControlSurface().post(task);
	}

	/** Queues a call of the observers for the control surface's thread. */
	protected void queueCallback(final Object owner, final Runnable callback) {
		getControlSurface().post(callback);
	}

	public abstract void eventOccurred(Object event);
}
