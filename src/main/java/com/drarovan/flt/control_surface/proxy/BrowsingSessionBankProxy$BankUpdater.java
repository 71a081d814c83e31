/*
 * Drives a bank of session proxies over a browser's session list: its mSize entries are pointed at
 * the sessions from the scroll position on. Every change goes through update(position), which
 * clamps the position, retargets the entries and then refreshes the five observable values. Count
 * and Flag notify only on a real change, and a script setting the cursor or scroll position
 * reaches selectSession or scrollTo rather than storing the value.
 */
package com.drarovan.flt.control_surface.proxy;

import com.drarovan.extension.callback.BooleanValueChangedCallback;
import com.drarovan.extension.callback.IntegerValueChangedCallback;
import com.drarovan.extension.controller.api.BooleanValue;
import com.drarovan.extension.controller.api.SettableIntegerValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntConsumer;

import unnamed.BrowsingBankTarget;
import unnamed.BrowsingSessionTarget;
import unnamed.MathUtil;

/**
 * Keeps a session bank's entries on the browser's sessions from the scroll position on, and its
 * values (session count, cursor, scroll position, whether it can scroll) up to date; the cursor is
 * the browser's current session, and follows it.
 */
class BrowsingSessionBankProxy$BankUpdater {

	private final BrowsingSessionBankProxy bank;
	/**
	 * With no setter, only update() changes this count.
	 */
	private final Count itemCount = new Count(null);
	private final Count cursorIndex = new Count(this::selectSession);
	private final Count scrollPosition = new Count(this::scrollTo);
	private final Flag canScrollBackwards = new Flag();
	private final Flag canScrollForwards = new Flag();
	/**
	 * Stays null until setTarget; sessions() then reports an empty list.
	 */
	private BrowsingBankTarget target;

	BrowsingSessionBankProxy$BankUpdater(final BrowsingSessionBankProxy bank) {
		this.bank = bank;
	}

	/** Follows the browser's sessions; a new current session moves the cursor, once the surface runs its queue. */
	void setTarget(final Object target) {
		this.target = (BrowsingBankTarget) target;
		if (target != null) {
			// The listener only posts to the control surface's queue, so the refresh happens there
			// and keeps the current scroll position.
			this.target.addBrowsingSessionListener((oldSession, newSession) -> bank.getControlSurface().post(() -> update(scrollPosition.value)));
		}
		// This runs for a null target too, emptying every entry and setting the cursor to -1.
		update(scrollPosition.value);
	}

	Object getItemAt(final int index) {
		return bank.mEntries[index];
	}

	Count getListItemCount() {
		return itemCount;
	}

	Count getCursorIndex() {
		return cursorIndex;
	}

	Count getScrollPosition() {
		return scrollPosition;
	}

	Flag getCanScrollBackwards() {
		return canScrollBackwards;
	}

	Flag getCanScrollForwards() {
		return canScrollForwards;
	}

	void scrollBy(final int count) {
		scrollTo(scrollPosition.value + count);
	}

	void scrollByPages(final int count) {
		// A page is one bank: with mSize 8, scrollByPages(-1) scrolls by -8, and update clamps the
		// result.
		scrollBy(count * bank.mSize);
	}

	private void scrollTo(final int position) {
		update(position);
	}

	private void selectSession(final int index) {
		final List sessions = sessions();
		// Out-of-range indices such as -1 are ignored.
		if (index >= 0 && index < sessions.size()) {
			target.setBrowsingSession((BrowsingSessionTarget) sessions.get(index));
			// This refreshes the cursor at once, without waiting for the listener's posted update.
			update(scrollPosition.value);
		}
	}

	private List sessions() {
		return target == null ? Collections.emptyList() : target.getSessions();
	}

	private void update(final int position) {
		final List sessions = sessions();
		final int count = sessions.size();
		// The first entry is clamped so the window stays full where it can: with 10 sessions and
		// mSize 4, position 9 gives 6; with 2 sessions the upper bound is max(0, -2) = 0.
		final int first = MathUtil.clamp(position, 0, Math.max(0, count - bank.mSize));
		for (int i = 0; i < bank.mSize; i++) {
			// The entries are retargeted before any value changes, so observers already see the
			// new sessions; slots past the end get null.
			bank.mEntries[i].setTarget(first + i < count ? sessions.get(first + i) : null);
		}
		itemCount.update(count);
		scrollPosition.update(first);
		// The cursor is -1 when there is no target or the current session is not in the list.
		cursorIndex.update(target == null ? -1 : sessions.indexOf(target.getBrowsingSession()));
		canScrollBackwards.update(first > 0);
		// With first 6, mSize 4 and 10 sessions, 10 < 10 is false, so scrolling forwards is off.
		canScrollForwards.update(first + bank.mSize < count);
	}

	/** A whole number of the bank; setting it does what the bank gives for it. */
	static final class Count implements SettableIntegerValue {

		private final IntConsumer setter;
		private final List observers = new ArrayList();
		private int value;

		Count(final IntConsumer setter) {
			this.setter = setter;
		}

		@Override
		public int get() {
			return value;
		}

		@Override
		public void set(final int newValue) {
			// The value is not stored here; it changes only when the setter leads back to
			// update().
			setter.accept(newValue);
		}

		@Override
		public void inc(final int amount) {
			set(value + amount);
		}

		@Override
		public void addValueObserver(final IntegerValueChangedCallback callback) {
			observers.add(callback);
			// A new observer hears the current value at once.
			callback.valueChanged(value);
		}

		void update(final int newValue) {
			// Repeating the same value notifies no one.
			if (newValue != value) {
				value = newValue;
				for (final Object observer : observers) {
					((IntegerValueChangedCallback) observer).valueChanged(newValue);
				}
			}
		}
	}

	/** Whether the bank can scroll one way. */
	static final class Flag implements BooleanValue {

		private final List observers = new ArrayList();
		private boolean value;

		@Override
		public boolean get() {
			return value;
		}

		@Override
		public void addValueObserver(final BooleanValueChangedCallback callback) {
			observers.add(callback);
			callback.valueChanged(value);
		}

		/**
		 * As with Count, only a real change reaches the observers.
		 */
		void update(final boolean newValue) {
			if (newValue != value) {
				value = newValue;
				for (final Object observer : observers) {
					((BooleanValueChangedCallback) observer).valueChanged(newValue);
				}
			}
		}
	}
}
