/*
 * Declares calls that apply changed settings to documents, lanes, presets, routing, selection and
 * mute states, and checks whether each channel is enabled.
 */
package unnamed;

/** Applies changed settings to the open documents. */
public interface SettingsListener {

	void refreshAllDocuments();

	void refreshAllLanes();

	void applyPresetToAll();

	void applyFirstPreset(PresetSource source);

	boolean isInputEnabled(int channel);

	boolean isOutputEnabled(int channel);

	void refreshDocumentRouting();

	void refreshSelected();

	void applySelected();

	void refreshMuteStates();
}
