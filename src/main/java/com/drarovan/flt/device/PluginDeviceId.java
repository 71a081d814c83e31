package com.drarovan.flt.device;

/**
 * The id of a VST or VST3 plug-in. Its text form is the prefix, the class id (VST: unsigned
 * decimal) or UID (VST3), a colon and the version.
 */
public abstract class PluginDeviceId implements PluginId {

	public static final String VST_ID_PREFIX = "vst:";
	public static final String VST3_ID_PREFIX = "vst3:";

	/** Reads back the text that {@code toString()} of a plug-in id writes. */
	public static DeviceId parse(final String text) throws InvalidDeviceIdException {
		if (text != null) {
			final int colon = text.lastIndexOf(':');
			try {
				if (text.startsWith(VST_ID_PREFIX) && colon > VST_ID_PREFIX.length()) {
					final long classId = Long.parseLong(text.substring(VST_ID_PREFIX.length(), colon));
					if (classId >= 0 && classId <= 0xffff_ffffL) {
						return new VstDeviceId((int) classId, Integer.parseInt(text.substring(colon + 1)));
					}
				} else if (text.startsWith(VST3_ID_PREFIX) && colon > VST3_ID_PREFIX.length()
					&& colon < text.length() - 1) {
					return new Vst3DeviceId(text.substring(VST3_ID_PREFIX.length(), colon), text.substring(colon + 1));
				}
			} catch (final NumberFormatException e) {
				// falls through to the exception below
			}
		}
		throw new InvalidDeviceIdException("Invalid device id: " + text);
	}
}
