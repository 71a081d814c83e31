package unnamed;

import java.util.List;

import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.Invokable;
import com.drarovan.ramona.core.ObjectValueRef;

/** A slot: a place in a chain or a drum machine that holds a device, with its items, labels and tags. */
public interface Observable {

	ObjectValueRef getSlotRef();

	void addDeviceListener(ChangeListener listener);

	void removeDeviceListener(ChangeListener listener);

	int getSlot();

	BoolValueRef getActiveRef();

	boolean isEnabled();

	void reset();

	void insertDevices(List list, Device device, boolean flag);

	void removeDevices(List list, Device device, boolean flag);

	void addItems(List items, boolean flag);

	void removeItems(List items, boolean flag);

	void setLabels(String[] labels);

	void replaceItems(List items, boolean flag);

	void setTags(String[] tags);

	void updateItems(List items, boolean flag);

	void sortItems(List items, boolean flag);

	void refresh();

	void close();

	void open();

	com.drarovan.ramona.core.ChangeContext asBase();

	ContextProvider getContextProvider();

	Invokable asInvoker();

	ContextScope asSessionSource();

	Device currentDevice();

	Device getDevice();

	/** The aspect of a type of this place (a pad's drum machine, its chain), or null. */
	Object getAspect(Class type);

	/** A pad's key. */
	int getKey();

	ObservableValue chainStateRef();

	/** Tells the listener when the device or the chain of devices changes. */
	void addListener(ValueListener listener);

	void removeListener(ValueListener listener);

	/** Plays a pad. */
	void trigger();

	/** A pad's drum machine, or null. */
	GroupItem getGroup();
}
