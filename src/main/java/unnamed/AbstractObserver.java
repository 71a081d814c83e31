/*
 * Keeps a view up to date by coalescing change notifications into refreshes. Each notification
 * first runs the inherited handling and is then forwarded to the optional listener. Value changes
 * request a refresh, and so do child additions and removals on a parent whose flags equal 576.
 * scheduleRefresh hands one RefreshTask to the Scheduler while refreshScheduled is clear.
 * rebuildList combines the items with what each contributor collects, then passes the list to the
 * listener or stores a new result. rebuild exposes rebuildList to other classes in the package.
 */
package unnamed;

import com.drarovan.ramona.core.ChangeContext;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractObserver extends ViewBase {

	protected AbstractObserver() {
		refreshScheduled = false;
	}

	/**
	 * Binding comes first so that onAttach already sees the owner and container in place.
	 */
	protected final void attach(Owner owner, Container container) {
		super.bind(owner, container);
		onAttach();
	}

	@Override
	public void onEvent(ChangeEvent changeevent, ChangeContext changecontext, Object obj) {
		super.onEvent(changeevent, changecontext, obj);
		if(listener != null) {
			listener.onEvent(changeevent, changecontext, obj);
		}
	}

	@Override
	public void onChildAdded(ChangeContext changecontext, ParentHost parenthost, ChangeContext child) {
		super.onChildAdded(changecontext, parenthost, child);
		// Only a parent whose flags equal exactly 576 triggers a refresh; any other parent just
		// has the event forwarded.
		if(parenthost.getFlags() == 576) {
			scheduleRefresh();
		}
		if(listener != null) {
			listener.onChildAdded(changecontext, parenthost, child);
		}
	}

	@Override
	public void onChildRemoved(ChangeContext changecontext, ParentHost parenthost,
			ChangeContext child) {
		super.onChildRemoved(changecontext, parenthost, child);
		if(parenthost.getFlags() == 576) {
			scheduleRefresh();
		}
		if(listener != null) {
			listener.onChildRemoved(changecontext, parenthost, child);
		}
	}

	@Override
	public void onValueChanged(ChangeContext changecontext, int i) {
		super.onValueChanged(changecontext, i);
		scheduleRefresh();
	}

	@Override
	protected void onValueRemoved(ChangeContext changecontext, int i) {
		super.onValueRemoved(changecontext, i);
		scheduleRefresh();
	}

	/**
	 * The request is dropped when there is no container or a refresh is already pending, so a
	 * burst of changes queues a single RefreshTask.
	 */
	private void scheduleRefresh() {
		Container container = getContainer();
		if(container != null && !refreshScheduled) {
			refreshScheduled = true;
			Scheduler.schedule(container, new RefreshTask(this));
		}
	}

	@Override
	protected boolean accepts(Item item) {
		if(!$assertionsDisabled && !ViewChecks.check(item == listener)) {
			throw new AssertionError();
		} else {
			return refreshScheduled;
		}
	}

	private void rebuildList() {
		// The items are copied so contributors append to a fresh list rather than to the one
		// getItems returned.
		List arraylist = new ArrayList<>(getItems());
		for(Contributor contributor : (List<Contributor>) getContributors()) {
			contributor.collect(arraylist);
		}
		// An empty list clears the result. With a listener, the listener gets the list and the
		// result is left untouched; otherwise a new Resolved built with no owner becomes the
		// result.
		if(!arraylist.isEmpty()) {
			if(listener != null) {
				listener.update(arraylist);
			} else {
				Resolved resolved = Factory.instance().create((Owner) null, getContainer(), arraylist);
				setResult(resolved);
			}
		} else {
			setResult((Result) null);
		}
	}

	static void rebuild(AbstractObserver observer) {
		observer.rebuildList();
	}

	boolean refreshScheduled;
	static final boolean $assertionsDisabled = !AbstractObserver.class.desiredAssertionStatus();

}
