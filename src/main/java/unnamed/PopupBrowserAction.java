package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the popup browser does with the device the user chooses; offered only where its target is. */
public abstract class PopupBrowserAction {

	public abstract BrowserTarget getDeviceTarget(BrowserActivity activity);

	public abstract void insertDevice(BrowserActivity activity, BrowserResource resource);

	protected abstract String getReason();

	public String getLabel() {
		return getReason();
	}

	/** The actions that have a target in the activity. */
	public static List offeredIn(final BrowserActivity activity) {
		final List offered = new ArrayList();
		for (final PopupBrowserAction action : Arrays.asList(new InsertInSlotAction(), new InsertDeviceDrumPadAction(),
				new InsertDeviceNewTrackAction(), new InsertDeviceEmptyAudioTrackAction(), new InsertDeviceEmptyInstrumentTrackAction(),
				new InsertDeviceNewAudioLayerAction(), new InsertDeviceNewInstrumentLayerAction(), new InsertModulatorAction(),
				new InsertSamplerResourceAction())) {
			if (action.getDeviceTarget(activity) != null) {
				offered.add(action);
			}
		}
		return offered;
	}
}
