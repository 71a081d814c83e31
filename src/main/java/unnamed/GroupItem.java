package unnamed;

import java.util.List;

/** A device that groups pads, such as a drum machine. */
public interface GroupItem extends ItemMarker, ElementItem {

	List getPads();

	ChangeSupport muteState();

	PadModel getPadModel();

	void chokeAll(int key);

	void clearChokeTargets(int key);

	void chokedByAll(int key);

	void clearChokedBy(int key);

	ObservableValue chokeToggle(int from, int to);
}
