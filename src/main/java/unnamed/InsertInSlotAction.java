/*
 * Inserts a device chosen in the popup browser into the activity's slot target, decoding the
 * resource bytes as a device description.
 */
package unnamed;

import com.drarovan.flt.app.App;

final class InsertInSlotAction extends PopupBrowserAction {

    @Override
    public BrowserTarget getDeviceTarget(final BrowserActivity activity) {
        return activity.slotTarget();
    }

    /**
     * Null resource data fails the assertion when assertions are on; otherwise the insert is
     * simply skipped.
     */
    @Override
    public void insertDevice(final BrowserActivity activity, final BrowserResource resource) {
        assert Debug.check(resource != null);

        final byte[] data = App.getInstance().getResourceData(resource);
        assert Debug.check(data != null);

        if(data != null) {
            activity.insertInSlot((DeviceDescription) BrowserTarget.decode(data));
        }
    }

    @Override
    protected String getReason() {
        return UiServices.translate("popup_browser.reason.insert_in_slot");
    }
}
