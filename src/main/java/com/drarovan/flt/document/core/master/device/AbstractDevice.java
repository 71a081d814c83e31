/*
 * Holds the shared state of a device (name, container, optional chain, enabled flag and bounds)
 * and routes every change through the same pipeline. Public setters record the change in the
 * current EditSession if there is one, then call an overridable apply step, which calls an update
 * step. The update step compares the values, announces the change, mutates the field, runs a
 * subclass hook and notifies listeners. Listeners are kept in static maps keyed by device
 * instance, so one map per property is shared by all devices. Subclasses must call setup once
 * after construction, before any other use.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.HashMap;

import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ColorValueRef;
import com.drarovan.ramona.core.CoreObject;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.core.StringValueRef;

import unnamed.Chain;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.Color;
import unnamed.Container;
import unnamed.ContextNode;
import unnamed.ContextScope;
import unnamed.DeviceChain;
import unnamed.DeviceContainer;
import unnamed.DeviceModel;
import unnamed.DocumentObject;
import unnamed.Guard;
import unnamed.ModelContext;
import unnamed.PropertyKey;

/**
 * Base class for a device
 */
public abstract class AbstractDevice extends DocumentObject implements DeviceModel {
	protected AbstractDevice() {
	}

	/**
	 * Called for initialisation after construction
	 */
	protected final void setup(String name, DeviceContainer container, DeviceChain chain, boolean enabled) {
		// Writes the field directly, so no edit-session record, hook or listener notification is
		// produced during initialisation.
		this.name = name;

		// A container is mandatory here, while the chain below may be null; the device registers
		// itself as owner of each one under its property key.
		assert Guard.check(container != null);
		this.container = container;
		this.container.setOwner(getContext().containerProperty(), this);

		if (chain != null) {
			this.chain = chain;
			this.chain.setOwner(getContext().chainProperty(), this);
		}

		this.enabled = enabled;
	}

	/**
	 * Returns the view of this device from the device context.
	 */
	public Device toView() {
		// The double cast only succeeds when the runtime object is also a Device; otherwise a
		// ClassCastException is thrown. The view is then looked up in the same context that
		// getContext returns.
		return (Device) Guard.deviceContext().viewOf((CoreObject) (Device) this);
	}

	/**
	 * Returns the device context
	 */
	public DeviceContext getContext() {
		return Guard.deviceContext();
	}

	/**
	 * Creates a ref to track changes to the name value
	 */
	public StringValueRef createNameRef() {
		assert Guard.check(hasAccess());
		// Each call builds a new ref bound to this device and the name property key; update
		// methods create a fresh one for every notification.
		return new StringValueRef(this, getContext().nameProperty());
	}

	/**
	 * Gets the name.
	 */
	public String getName() {
		assert Guard.check(hasAccess());
		return name;
	}

	/**
	 * Sets the name, recording the change in the current edit session.
	 */
	public final void setName(String name) {
		assert Guard.check(hasAccess());
		// The session is fetched once so that recordChange and finishChange bracket the apply call
		// on the same object. Without a session the value is still applied, just not recorded.
		EditSession session = EditSession.of(this);

		if (session != null) {
			// Recorded before applyName runs, so the session sees the change before the field is
			// modified.
			session.recordChange(createNameRef(), name);
		}

		applyName(name);

		if (session != null) {
			session.finishChange();
		}
	}

	/**
	 * Can be overridden to get a chance to validate the new value
	 */
	protected void applyName(String name) {
		assert Guard.check(hasAccess());
		updateName(name);
	}

	protected void updateName(String name) {
		assert Guard.check(hasAccess());
		assert Guard.check(name != null);

		// Equal names end the call silently: for example, setting "Osc" on a device already named
		// "Osc" fires no hook and no listener.
		if (!name.equals(this.name)) {
			// Called before the field is overwritten, so the old value is still in place while the
			// change is announced.
			beforeValueChange(getContext().nameProperty(), this, name);

			String oldName = this.name;
			this.name = name;
			// The subclass hook runs before listeners are notified, so overrides can adjust state
			// that listeners will then observe.
			onNameChanged(oldName);
			if (nameListeners != null) {
				ChangeSupport b = (ChangeSupport) nameListeners.get(this);
				if (b != null) {
					// Listeners receive the new value first and the old value second.
					b.fireValueChanged(createNameRef(), name, oldName);
				}
			}
		}
	}

	/**
	 * Called after the name has changed
	 */
	protected void onNameChanged(String oldName) {
		assert Guard.check(hasAccess());
	}

	/**
	 * Static and lazily created, mapping each device to its own ChangeSupport; devices with no
	 * name listeners have no entry.
	 */
	private static HashMap nameListeners;

	public void addNameListener(ChangeListener l) {
		assert Guard.check(l != null);
		assert Guard.check(hasAccess());

		if (nameListeners == null) {
			nameListeners = new HashMap();
		}

		// The entry is created on the first add, and later adds reuse it, so one ChangeSupport
		// gathers all name listeners of this device.
		ChangeSupport b = (ChangeSupport) nameListeners.get(this);

		if (b == null) {
			b = new ChangeSupport();
			nameListeners.put(this, b);
		}

		b.addListener(l);
	}

	public void removeNameListener(ChangeListener l) {
		assert Guard.check(hasAccess());
		assert Guard.check(nameListeners != null);

		if (nameListeners != null) {
			ChangeSupport b = (ChangeSupport) nameListeners.get(this);
			assert Guard.check(b != null);

			if (b != null) {
				b.removeListener(l);

				// Dropping the entry once the last listener is gone keeps the static map from
				// holding devices that no longer have listeners.
				if (b.getListenerCount() == 0) {
					nameListeners.remove(this);
				}
			}
		}
	}

	/**
	 * Returns the container of the device
	 */
	public DeviceContainer getContainer() {
		assert Guard.check(hasAccess());
		return container;
	}

	/**
	 * Creates a ref to track changes to the container
	 */
	public ObjectValueRef createContainerRef() {
		assert Guard.check(hasAccess());
		return new ObjectValueRef(this, getContext().containerProperty());
	}

	/**
	 * Sets the container
	 */
	public final void setContainer(Container container) {
		assert Guard.check(hasAccess());
		applyContainer(container);
	}

	/**
	 * Called to process a container change
	 */
	protected void applyContainer(Container container) {
		assert Guard.check(hasAccess());
		// The parameter is typed as the wider Container to satisfy the setter's signature, but
		// only a DeviceContainer is accepted before the cast below.
		assert Guard.check(container instanceof DeviceContainer);
		assert Guard.check(hasAccess());

		replaceContainer((DeviceContainer) container);
	}

	/**
	 * Called when the container should be changed
	 */
	protected void replaceContainer(DeviceContainer container) {
		assert Guard.check(container != null);
		assert Guard.check(container instanceof DeviceContainer);
		assert Guard.check(hasAccess());

		// Only a different container triggers the swap; an equal one leaves ownership and
		// listeners untouched.
		if (!container.equals(this.container)) {
			beforeReferenceChange(getContext().containerProperty(), this, container, true);

			DeviceContainer oldContainer = this.container;
			this.container = container;

			// Take ownership of the new container
			if (container != null) {
				container.setOwner(getContext().containerProperty(), this);
				// Ownership is set and the child adopted before the hook and listeners run, so
				// both see the new container already attached.
				adoptChild(container);
			}

			onContainerChanged(oldContainer);
			if (containerListeners != null) {
				ChangeSupport b = (ChangeSupport) containerListeners.get(this);

				if (b != null) {
					b.fireValueChanged(new ObjectValueRef(this, getContext().containerProperty()), container, oldContainer);
				}
			}

			if (oldContainer != null) {
				// The old container's owner is cleared only after listeners have been given it as
				// the old value, making this the last step of the swap.
				oldContainer.setOwner((PropertyKey) null, (ChangeContext) null);
			}
		}
	}

	/**
	 * Called after the container has changed
	 */
	protected void onContainerChanged(DeviceContainer oldContainer) {
		assert Guard.check(hasAccess());
	}

	/**
	 * Shared static map keyed by device, filled lazily in the same way as the name listener map.
	 */
	private static HashMap containerListeners;

	public void addContainerListener(ChangeListener l) {
		assert Guard.check(l != null);
		assert Guard.check(hasAccess());

		if (containerListeners == null) {
			containerListeners = new HashMap();
		}

		ChangeSupport b = (ChangeSupport) containerListeners.get(this);

		if (b == null) {
			b = new ChangeSupport();
			containerListeners.put(this, b);
		}

		b.addListener(l);
	}

	public void removeContainerListener(ChangeListener l) {
		assert Guard.check(l != null);
		assert Guard.check(hasAccess());
		assert Guard.check(containerListeners != null);

		if (containerListeners != null) {
			ChangeSupport b = (ChangeSupport) containerListeners.get(this);
			assert Guard.check(b != null);

			if (b != null) {
				b.removeListener(l);

				if (b.getListenerCount() == 0) {
					containerListeners.remove(this);
				}
			}
		}
	}

	/**
	 * Returns the chain of the device, may be null
	 */
	public DeviceChain getChain() {
		assert Guard.check(hasAccess());
		return chain;
	}

	/**
	 * Creates a ref to track changes to the chain
	 */
	public ObjectValueRef createChainRef() {
		assert Guard.check(hasAccess());
		return new ObjectValueRef(this, getContext().chainProperty());
	}

	/**
	 * Sets the chain
	 */
	public final void setChain(Chain chain) {
		assert Guard.check(hasAccess());
		applyChain(chain);
	}

	/**
	 * Called to process a chain change
	 */
	protected void applyChain(Chain chain) {
		assert Guard.check(hasAccess());
		assert Guard.check(chain == null || chain instanceof DeviceChain);
		assert Guard.check(hasAccess());

		// A null chain passes the assertion and the cast, so a chain can be removed through this
		// path.
		replaceChain((DeviceChain) chain);
	}

	/**
	 * Called when the chain should be changed
	 */
	protected void replaceChain(DeviceChain chain) {
		assert Guard.check(chain == null || chain instanceof DeviceChain);
		assert Guard.check(hasAccess());

		// A change is detected in three cases: null to non-null, non-null to a different chain,
		// and non-null to null. Null to null is skipped.
		if (this.chain == null && chain != null || this.chain != null && !this.chain.equals(chain)) {
			beforeReferenceChange(getContext().chainProperty(), this, chain, true);

			DeviceChain oldChain = this.chain;
			this.chain = chain;

			// Take ownership of the new chain
			if (chain != null) {
				chain.setOwner(getContext().chainProperty(), this);
				adoptChild(chain);
			}

			onChainChanged(oldChain);
			if (chainListeners != null) {
				ChangeSupport b = (ChangeSupport) chainListeners.get(this);

				if (b != null) {
					b.fireValueChanged(new ObjectValueRef(this, getContext().chainProperty()), chain, oldChain);
				}
			}

			if (oldChain != null) {
				// As with the container, the old chain is detached only after the hook and
				// listeners have run.
				oldChain.setOwner((PropertyKey) null, (ChangeContext) null);
			}
		}
	}

	/**
	 * Called after the chain has changed
	 */
	protected void onChainChanged(DeviceChain oldChain) {
		assert Guard.check(hasAccess());
	}

	private static HashMap chainListeners;

	public void addChainListener(ChangeListener l) {
		assert Guard.check(l != null);
		assert Guard.check(hasAccess());

		if (chainListeners == null) {
			chainListeners = new HashMap();
		}

		ChangeSupport b = (ChangeSupport) chainListeners.get(this);

		if (b == null) {
			b = new ChangeSupport();
			chainListeners.put(this, b);
		}

		b.addListener(l);
	}

	public void removeChainListener(ChangeListener l) {
		assert Guard.check(l != null);
		assert Guard.check(hasAccess());
		assert Guard.check(chainListeners != null);

		if (chainListeners != null) {
			ChangeSupport b = (ChangeSupport) chainListeners.get(this);
			assert Guard.check(b != null);

			if (b != null) {
				b.removeListener(l);

				if (b.getListenerCount() == 0) {
					chainListeners.remove(this);
				}
			}
		}
	}

	/**
	 * Creates a ref to track changes to the enabled state
	 */
	public BoolValueRef createEnabledRef() {
		assert Guard.check(hasAccess());
		return new BoolValueRef(this, getContext().enabledProperty());
	}

	/**
	 * Returns the enabled state
	 */
	public boolean isEnabled() {
		assert Guard.check(hasAccess());
		return enabled;
	}

	/**
	 * Sets the enabled state, recording the change in the current edit session.
	 */
	public final void setEnabled(boolean enabled) {
		assert Guard.check(hasAccess());

		EditSession session = EditSession.of(this);

		if (session != null) {
			// The primitive is boxed because the session records the value as an object.
			session.recordChange(createEnabledRef(), Boolean.valueOf(enabled));
		}

		applyEnabled(enabled);

		if (session != null) {
			session.finishChange();
		}
	}

	/**
	 * Can be overridden to get a chance to validate the new value
	 */
	protected void applyEnabled(boolean enabled) {
		assert Guard.check(hasAccess());
		updateEnabled(enabled);
	}

	protected void updateEnabled(boolean enabled) {
		assert Guard.check(hasAccess());

		// Booleans are compared directly; setting the current value is a no-op with no hook or
		// notification.
		if (enabled != this.enabled) {
			beforeValueChange(getContext().enabledProperty(), this, enabled);

			boolean oldEnabled = this.enabled;
			this.enabled = enabled;
			onEnabledChanged(oldEnabled);
			if (enabledListeners != null) {
				ChangeSupport b = (ChangeSupport) enabledListeners.get(this);
				if (b != null) {
					// The flag is passed as new value then old value, matching the order used by
					// the other properties.
					b.fireValueChanged(createEnabledRef(), enabled, oldEnabled);
				}
			}
		}
	}

	/**
	 * Called after the enabled state has changed
	 */
	protected void onEnabledChanged(boolean oldEnabled) {
		assert Guard.check(hasAccess());
	}

	private static HashMap enabledListeners;

	public void addEnabledListener(ChangeListener l) {
		assert Guard.check(l != null);
		assert Guard.check(hasAccess());

		if (enabledListeners == null) {
			enabledListeners = new HashMap();
		}

		ChangeSupport b = (ChangeSupport) enabledListeners.get(this);

		if (b == null) {
			b = new ChangeSupport();
			enabledListeners.put(this, b);
		}

		b.addListener(l);
	}

	public void removeEnabledListener(ChangeListener l) {
		assert Guard.check(hasAccess());
		assert Guard.check(enabledListeners != null);

		if (enabledListeners != null) {
			ChangeSupport b = (ChangeSupport) enabledListeners.get(this);
			assert Guard.check(b != null);

			if (b != null) {
				b.removeListener(l);

				if (b.getListenerCount() == 0) {
					enabledListeners.remove(this);
				}
			}
		}
	}

	/**
	 * Creates a ref to track changes to the bounds
	 */
	public ColorValueRef createBoundsRef() {
		assert Guard.check(hasAccess());
		return new ColorValueRef(this, getContext().boundsProperty());
	}

	/**
	 * Returns the bounds
	 */
	public Color getBounds() {
		assert Guard.check(hasAccess());
		return bounds;
	}

	/**
	 * Sets the bounds, recording the change in the current edit session.
	 */
	public final void setBounds(Color bounds) {
		assert Guard.check(hasAccess());

		EditSession session = EditSession.of(this);

		if (session != null) {
			session.recordChange(createBoundsRef(), bounds);
		}

		applyBounds(bounds);

		if (session != null) {
			session.finishChange();
		}
	}

	/**
	 * Can be overridden to get a chance to validate the new value
	 */
	protected void applyBounds(Color bounds) {
		assert Guard.check(hasAccess());
		updateBounds(bounds);
	}

	protected void updateBounds(Color bounds) {
		assert Guard.check(hasAccess());
		assert Guard.check(bounds != null);

		// Compared with sameAs instead of equals or identity, so a new Color instance that sameAs
		// treats as equal to the current one causes no change event.
		if (!bounds.sameAs(this.bounds)) {
			beforeValueChange(getContext().boundsProperty(), this, bounds);

			Color oldBounds = this.bounds;
			this.bounds = bounds;
			onBoundsChanged(oldBounds);
			if (boundsListeners != null) {
				ChangeSupport b = (ChangeSupport) boundsListeners.get(this);
				if (b != null) {
					b.fireValueChanged(createBoundsRef(), bounds, oldBounds);
				}
			}
		}
	}

	/**
	 * Called after the bounds have changed
	 */
	protected void onBoundsChanged(Color oldBounds) {
		assert Guard.check(hasAccess());
	}

	private static HashMap boundsListeners;

	public void addBoundsListener(ChangeListener l) {
		assert Guard.check(l != null);
		assert Guard.check(hasAccess());

		if (boundsListeners == null) {
			boundsListeners = new HashMap();
		}

		ChangeSupport b = (ChangeSupport) boundsListeners.get(this);

		if (b == null) {
			b = new ChangeSupport();
			boundsListeners.put(this, b);
		}

		b.addListener(l);
	}

	public void removeBoundsListener(ChangeListener l) {
		assert Guard.check(hasAccess());
		assert Guard.check(boundsListeners != null);

		if (boundsListeners != null) {
			ChangeSupport b = (ChangeSupport) boundsListeners.get(this);
			assert Guard.check(b != null);

			if (b != null) {
				b.removeListener(l);

				if (b.getListenerCount() == 0) {
					boundsListeners.remove(this);
				}
			}
		}
	}

	@Override
	public ModelContext getModelContext() {
		// Three context-style accessors below (this one, getContextNode and getContextScope) all
		// return the same device context from Guard.
		return getContext();
	}

	@Override
	public DocumentObject getDocumentObject() {
		// Three object-style accessors below (this one, getCoreObject and getChangeContext) return
		// the view from toView rather than this instance.
		return toView();
	}

	@Override
	public ContextNode getContextNode() {
		return getContext();
	}

	@Override
	public CoreObject getCoreObject() {
		return toView();
	}

	@Override
	public ChangeContext getChangeContext() {
		return toView();
	}

	@Override
	public ContextScope getContextScope() {
		return getContext();
	}

	@Override
	public Object clone() {
		// Returns the view from the device context, not a copy; callers get a shared object back.
		return toView();
	}

	/**
	 * Defaults to an empty string, so updateName's comparison has a non-null value to compare
	 * against before setup assigns the real name.
	 */
	protected String name = "";

	protected DeviceContainer container;

	protected DeviceChain chain;

	/**
	 * Devices start enabled unless setup passes false.
	 */
	protected boolean enabled = true;

	/**
	 * Starts as a Color with all four components 0.0F, so updateBounds always has a non-null value
	 * to pass to sameAs.
	 */
	protected Color bounds = new Color(0.0F, 0.0F, 0.0F, 0.0F);
}
