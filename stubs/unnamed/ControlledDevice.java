package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.document.core.master.device.RangedParameter;

/**
 * Stand-in for the plug-in device whose parameters a controller's remote controls follow: the audio
 * engine stand-in loads no plug-in, so this device has eight parameters, "Parameter 1" to
 * "Parameter 8", each from 0 to 1 and at 0.5 at first, and it logs each change of their values.
 */
public class ControlledDevice {

	private final List parameters = new ArrayList();

	public ControlledDevice() {
		for (int i = 1; i <= 8; i++) {
			final RangedParameter parameter = new RangedParameter("Parameter " + i, 0, 1, 0.5);
			parameter.addListener(event -> Debug.LOG.info("Controlled device: " + parameter.getPopupNotificationName() + " = " + parameter.getPopupNotificationValueText()));
			parameters.add(parameter);
		}
	}

	public List getParameters() {
		return parameters;
	}
}
