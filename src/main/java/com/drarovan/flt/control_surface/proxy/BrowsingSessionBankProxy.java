/*
 * Exposes a fixed-size bank of browsing-session proxies and hands every scrolling, cursor,
 * item-count and item-lookup request to a BankUpdater built over this proxy. The constructor
 * creates one GenericBrowsingSessionProxy per slot, and all of them share the same surface object,
 * browser and filter/result entry counts. When the target changes, super.targetChanged runs first
 * and the new target is then passed to the updater. Connecting or disconnecting a
 * BrowsingBankTarget attaches or detaches observers on that target's browsing session. Paired
 * methods such as scrollUp and scrollBy(-1), or getSession and getItemAt, reach the same updater
 * state.
 */
package com.drarovan.flt.control_surface.proxy;

import com.drarovan.extension.callback.BooleanValueChangedCallback;
import com.drarovan.extension.callback.IntegerValueChangedCallback;
import com.drarovan.extension.controller.api.BooleanValue;
import com.drarovan.extension.controller.api.BrowsingSessionBank;
import com.drarovan.extension.controller.api.GenericBrowsingSession;
import com.drarovan.extension.controller.api.IntegerValue;
import com.drarovan.extension.controller.api.SettableIntegerValue;

import unnamed.Assertions;
import unnamed.BrowsingBankTarget;
import unnamed.BrowsingSessionTarget;

public class BrowsingSessionBankProxy extends ControlSurfaceObjectProxy implements BrowsingSessionBank {
    /**
     * One session proxy per bank slot, all created in the constructor; the array length equals
     * mSize and never changes afterwards.
     */
    protected final GenericBrowsingSessionProxy[] mEntries;
    protected final int mSize;
    /**
     * Owns the scroll position, cursor, item count and scroll-ability values that the public API
     * returns.
     */
    private final BrowsingSessionBankProxy$BankUpdater mBankUpdater;

    public BrowsingSessionBankProxy(ControlSurfaceObject object, BrowserProxy browser, int size, int filterEntryCount, int resultEntryCount) {
        super(object);
        this.mSize = size;
        mEntries = new GenericBrowsingSessionProxy[size];

        for(int i = 0; i < size; ++i) {
            mEntries[i] = new GenericBrowsingSessionProxy(object, browser, filterEntryCount, resultEntryCount);
        }

        // Created only after every entry exists, so the updater is handed a proxy whose entries
        // array is fully populated.
        mBankUpdater = new BrowsingSessionBankProxy$BankUpdater(this);
    }

    @Override
    public Class getTargetType() {
        return BrowsingBankTarget.class;
    }

    @Override
    public int getSize() {
        // Returns the fixed slot count given to the constructor, not the number of items currently
        // available; that is what itemCount reports.
        return this.mSize;
    }

    @Override
    public int getSizeOfBank() {
        return this.mSize;
    }

    @Override
    public GenericBrowsingSession getItemAt(int index) {
        // Any index translation, such as a scroll offset, is left to the updater; its result is
        // cast to GenericBrowsingSession.
        return (GenericBrowsingSession)this.mBankUpdater.getItemAt(index);
    }

    @Override
    public IntegerValue itemCount() {
        return this.mBankUpdater.getListItemCount();
    }

    @Override
    public SettableIntegerValue cursorIndex() {
        return mBankUpdater.getCursorIndex();
    }

    @Override
    public SettableIntegerValue scrollPosition() {
        return mBankUpdater.getScrollPosition();
    }

    @Override
    public void scrollBy(int count) {
        this.mBankUpdater.scrollBy(count);
    }

    @Override
    public void scrollByPages(int count) {
        this.mBankUpdater.scrollByPages(count);
    }

    @Override
    public BooleanValue canScrollBackwards() {
        return mBankUpdater.getCanScrollBackwards();
    }

    @Override
    public BooleanValue canScrollForwards() {
        return mBankUpdater.getCanScrollForwards();
    }

    @Override
    public GenericBrowsingSession getSession(int index) {
        return (GenericBrowsingSession)this.mBankUpdater.getItemAt(index);
    }

    @Override
    public void scrollUp() {
        // Up and down are single steps of -1 and +1 through the same scrollBy path the script can
        // call directly.
        this.mBankUpdater.scrollBy(-1);
    }

    @Override
    public void scrollDown() {
        this.mBankUpdater.scrollBy(1);
    }

    @Override
    public void scrollPageUp() {
        // Page scrolling uses -1 and +1 pages, so the page size is whatever the updater uses for
        // scrollByPages.
        this.mBankUpdater.scrollByPages(-1);
    }

    @Override
    public void scrollPageDown() {
        this.mBankUpdater.scrollByPages(1);
    }

    @Override
    public void addScrollPositionObserver(IntegerValueChangedCallback callback) {
        // The callback is added to the updater's value, so it fires for scroll changes made
        // through any of these methods.
        this.mBankUpdater.getScrollPosition().addValueObserver(callback);
    }

    @Override
    public void addCanScrollUpObserver(BooleanValueChangedCallback callback) {
        this.mBankUpdater.getCanScrollBackwards().addValueObserver(callback);
    }

    @Override
    public void addCanScrollDownObserver(BooleanValueChangedCallback callback) {
        this.mBankUpdater.getCanScrollForwards().addValueObserver(callback);
    }

    @Override
    public void addEntryCountObserver(IntegerValueChangedCallback callback) {
        this.mBankUpdater.getListItemCount().addValueObserver(callback);
    }

    protected void connectToTarget(BrowsingBankTarget target) {
        assert Assertions.checkTrue(target != null);
        // Observers are wired to the target's browsing session rather than to the bank target
        // itself.
        this.connectToBrowsingSession(target.getBrowsingSession());
    }

    protected void disconnectFromTarget(BrowsingBankTarget target) {
        assert Assertions.checkTrue(target != null);
        this.disconnectFromBrowsingSession(target.getBrowsingSession());
    }

    @Override
    protected void targetChanged() {
        super.targetChanged();
        // Runs after the base class has switched targets, so getTarget already returns the new
        // value here.
        mBankUpdater.setTarget(this.getTarget());
    }

    protected void connectToBrowsingSession(BrowsingSessionTarget session) {
        assert Assertions.checkTrue(session != null);
        connectObservers(session);
    }

    protected void disconnectFromBrowsingSession(BrowsingSessionTarget session) {
        assert Assertions.checkTrue(session != null);
        disconnectObservers(session);
    }

    @Override
    protected void disconnectFromTarget(Object target) {
        // The untyped override casts and forwards to the typed overload; any other target type
        // fails with ClassCastException.
        this.disconnectFromTarget((BrowsingBankTarget)target);
    }

    @Override
    protected void connectToTarget(Object target) {
        this.connectToTarget((BrowsingBankTarget)target);
    }
}
