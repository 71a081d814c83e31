/*
 * Tracks the selected result of a browser results session, pointing this proxy at that result
 * while a session is connected. connectToSearchSession stores the session, registers the
 * selected-result listener closure, targets any current selection, and then connects observers.
 * disconnectFromSearchSession undoes these steps in reverse order and must receive the same
 * session.
 */
package com.drarovan.flt.control_surface.proxy;

import unnamed.Assertions;
import unnamed.BrowserResultItem;
import unnamed.BrowserResultsSession;
import unnamed.ValueEventListener;

public class SettledBrowserResultItemProxy extends BrowserResultsItemProxy {

    private ValueEventListener mSelectedResultListener = new SettledBrowserResultItemProxyClosure(this);

    private BrowserResultsSession mSession;

    public SettledBrowserResultItemProxy(BrowserResultsColumnProxy column) {
        super(column);
    }

    public void connectToSearchSession(BrowserResultsSession session) {
        assert Assertions.checkTrue(session != null);
        // Only one session may be held; connecting again without first disconnecting trips this
        // assert.
        assert Assertions.checkTrue(mSession == null);

        mSession = session;
        session.addSelectedResultListener(mSelectedResultListener);

        BrowserResultItem selectedResult = session.getSelectedResult();
        if (selectedResult != null) {
            // With no selection the target is left as it is; after that, selection changes reach
            // this proxy through the listener closure.
            this.setTarget(selectedResult);
        }

        connectObservers(session);
    }

    public void disconnectFromSearchSession(BrowserResultsSession session) {
        assert Assertions.checkTrue(session != null);
        assert Assertions.checkTrue(session == mSession);
        disconnectObservers(session);

        // The target is cleared only when the session still has a selection, mirroring connect,
        // which set a target only in that case.
        if (session.getSelectedResult() != null) {
            this.setTarget(null);
        }

        session.removeSelectedResultListener(mSelectedResultListener);
        mSession = null;
    }
}
