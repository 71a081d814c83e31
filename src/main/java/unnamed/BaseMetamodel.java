/*
 * Hands out PropertyKey objects by name through one cache: key(name) builds a key the first time a
 * name is asked for and returns that same object on every later call. Every accessor below just
 * calls key with its own method name as the string. Each instance owns its own map, so DEFAULT is
 * what lets separate callers share key objects; a second BaseMetamodel would build different
 * objects for the same names.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The metamodel of the document's nodes: each accessor gives the key of one property, child list,
 * event or call, made once by its name.
 */
public class BaseMetamodel implements ObjectMetamodel, NodeMetamodel, DocumentMetamodel, ModelContext, ContextBase,
	ContextNode, ContextHandle, ContextScope, ContextRoot, ContextHolder, ItemContext,
	com.drarovan.flt.document.core.master.device.ElementContext,
	com.drarovan.flt.document.core.master.device.ChildContext,
	com.drarovan.flt.document.core.master.device.ParentContext {

	/**
	 * Shared instance, so every caller that goes through it gets the same key object for a given
	 * name.
	 */
	public static final BaseMetamodel DEFAULT = new BaseMetamodel();

	/**
	 * Name-to-PropertyKey cache, filled lazily by key; it uses raw types, so key casts each value
	 * it reads back. Entries are never removed, so the map grows by one for each distinct name
	 * asked for.
	 */
	private final Map keys = new HashMap();

	/**
	 * Looks up the name and, on a miss, creates the key and stores it before returning it, so a
	 * second call with "nameKey" returns the object the first call built. A name that no accessor
	 * below uses still gets its own key.
	 */
	public PropertyKey key(final String name) {
		PropertyKey key = (PropertyKey) keys.get(name);
		if (key == null) {
			key = new PropertyKey(name);
			keys.put(name, key);
		}
		return key;
	}

	/**
	 * Each accessor passes its own method name as the string, so a key's name always equals its
	 * accessor's name; activeKey, activeProperty and activeAttribute therefore get three distinct
	 * keys.
	 */
	public unnamed.PropertyKey activeKey() {
		return key("activeKey");
	}

	public unnamed.PropertyKey mutedKey() {
		return key("mutedKey");
	}

	public unnamed.PropertyKey soloedKey() {
		return key("soloedKey");
	}

	public unnamed.PropertyKey armedKey() {
		return key("armedKey");
	}

	public unnamed.PropertyKey indexKey() {
		return key("indexKey");
	}

	public unnamed.PropertyKey levelKey() {
		return key("levelKey");
	}

	public unnamed.PropertyKey childKey() {
		return key("childKey");
	}

	public unnamed.PropertyKey enabledKey() {
		return key("enabledKey");
	}

	public unnamed.PropertyKey nameKey() {
		return key("nameKey");
	}

	public unnamed.PropertyKey descriptionKey() {
		return key("descriptionKey");
	}

	public unnamed.PropertyKey labelKey() {
		return key("labelKey");
	}

	public unnamed.PropertyKey visibleKey() {
		return key("visibleKey");
	}

	public unnamed.PropertyKey propertyIKey() {
		return key("propertyIKey");
	}

	public unnamed.PropertyKey displayNameKey() {
		return key("displayNameKey");
	}

	public unnamed.PropertyKey subtitleKey() {
		return key("subtitleKey");
	}

	public unnamed.PropertyKey pluginStateKey() {
		return key("pluginStateKey");
	}

	public unnamed.PropertyKey filePathKey() {
		return key("filePathKey");
	}

	public unnamed.PropertyKey childrenKey() {
		return key("childrenKey");
	}

	/**
	 * Accessors named ...Property are looked up the same way; enabledProperty and enabledKey have
	 * different names and so map to different keys.
	 */
	public unnamed.PropertyKey lanesProperty() {
		return key("lanesProperty");
	}

	public unnamed.PropertyKey focusedChildProperty() {
		return key("focusedChildProperty");
	}

	public unnamed.PropertyKey devicesProperty() {
		return key("devicesProperty");
	}

	public unnamed.PropertyKey selectedDeviceProperty() {
		return key("selectedDeviceProperty");
	}

	public unnamed.PropertyKey indexProperty() {
		return key("indexProperty");
	}

	public unnamed.PropertyKey enabledProperty() {
		return key("enabledProperty");
	}

	/**
	 * The ...Attribute accessors are separate names too: soloedAttribute is not the key returned
	 * by soloedKey.
	 */
	public unnamed.PropertyKey soloedAttribute() {
		return key("soloedAttribute");
	}

	public unnamed.PropertyKey enabledAttribute() {
		return key("enabledAttribute");
	}

	public unnamed.PropertyKey positionAttribute() {
		return key("positionAttribute");
	}

	public unnamed.PropertyKey devicesAttribute() {
		return key("devicesAttribute");
	}

	public unnamed.PropertyKey activeAttribute() {
		return key("activeAttribute");
	}

	public unnamed.PropertyKey expandedAttribute() {
		return key("expandedAttribute");
	}

	public unnamed.PropertyKey activeProperty() {
		return key("activeProperty");
	}

	public unnamed.PropertyKey armedProperty() {
		return key("armedProperty");
	}

	public unnamed.PropertyKey positionProperty() {
		return key("positionProperty");
	}

	public unnamed.PropertyKey contentProperty() {
		return key("contentProperty");
	}

	public unnamed.PropertyKey feedbackProperty() {
		return key("feedbackProperty");
	}

	public unnamed.PropertyKey linkProperty() {
		return key("linkProperty");
	}

	public unnamed.PropertyKey chainProperty() {
		return key("chainProperty");
	}

	public unnamed.PropertyKey modeProperty() {
		return key("modeProperty");
	}

	/**
	 * Calling key("creationSourceKey") directly yields the same object as this accessor, since
	 * both reach the one map entry.
	 */
	public unnamed.PropertyKey creationSourceKey() {
		return key("creationSourceKey");
	}

	public unnamed.PropertyKey titleKey() {
		return key("titleKey");
	}

	public unnamed.PropertyKey commitKey() {
		return key("commitKey");
	}

	public unnamed.PropertyKey messageKey() {
		return key("messageKey");
	}

	public unnamed.PropertyKey geometryKey() {
		return key("geometryKey");
	}

	public unnamed.PropertyKey intValueKey() {
		return key("intValueKey");
	}

	public unnamed.PropertyKey namedValueKey() {
		return key("namedValueKey");
	}

	public unnamed.PropertyKey enumValueKey() {
		return key("enumValueKey");
	}

	public unnamed.PropertyKey longFlagKey() {
		return key("longFlagKey");
	}

	public unnamed.PropertyKey longEventKey() {
		return key("longEventKey");
	}

	public unnamed.PropertyKey refreshKey() {
		return key("refreshKey");
	}

	public unnamed.PropertyKey closingKey() {
		return key("closingKey");
	}

	public unnamed.PropertyKey commitTextKey() {
		return key("commitTextKey");
	}

	public unnamed.PropertyKey textChangeKey() {
		return key("textChangeKey");
	}

	public unnamed.PropertyKey namedKey() {
		return key("namedKey");
	}

	public unnamed.PropertyKey pairKey() {
		return key("pairKey");
	}

	public unnamed.PropertyKey keyedKey() {
		return key("keyedKey");
	}

	/**
	 * Event types are PropertyKey objects as well, built and cached exactly like the property keys
	 * above.
	 */
	public unnamed.PropertyKey deviceEventType() {
		return key("deviceEventType");
	}

	public unnamed.PropertyKey moveEventType() {
		return key("moveEventType");
	}

	public unnamed.PropertyKey chainKey() {
		return key("chainKey");
	}

	/**
	 * Call keys follow the same rule; the digit in namedValue2Method is part of the name string.
	 */
	public unnamed.PropertyKey namedValue2Method() {
		return key("namedValue2Method");
	}

	public unnamed.PropertyKey secondValueMethod() {
		return key("secondValueMethod");
	}

	public unnamed.PropertyKey pairValueMethod() {
		return key("pairValueMethod");
	}

	public unnamed.PropertyKey indexValueMethod() {
		return key("indexValueMethod");
	}

	public unnamed.PropertyKey deviceSettingsMethod() {
		return key("deviceSettingsMethod");
	}

	public unnamed.PropertyKey floatValueMethod() {
		return key("floatValueMethod");
	}

	public unnamed.PropertyKey arrayValueMethod() {
		return key("arrayValueMethod");
	}

	public unnamed.PropertyKey namedArrayMethod() {
		return key("namedArrayMethod");
	}

	public unnamed.PropertyKey tripleValueMethod() {
		return key("tripleValueMethod");
	}

	public unnamed.PropertyKey tenthValueMethod() {
		return key("tenthValueMethod");
	}

	public unnamed.PropertyKey eleventhValueMethod() {
		return key("eleventhValueMethod");
	}

	public unnamed.PropertyKey twelfthValueMethod() {
		return key("twelfthValueMethod");
	}

	/**
	 * resetMethod and resetStateMethod are different names and so get different keys.
	 */
	public unnamed.PropertyKey resetMethod() {
		return key("resetMethod");
	}

	public unnamed.PropertyKey tripleIndexMethod() {
		return key("tripleIndexMethod");
	}

	public unnamed.PropertyKey fifteenthValueMethod() {
		return key("fifteenthValueMethod");
	}

	public unnamed.PropertyKey sixteenthValueMethod() {
		return key("sixteenthValueMethod");
	}

	public unnamed.PropertyKey seventeenthValueMethod() {
		return key("seventeenthValueMethod");
	}

	public unnamed.PropertyKey booleanNamedMethod() {
		return key("booleanNamedMethod");
	}

	public unnamed.PropertyKey nineteenthValueMethod() {
		return key("nineteenthValueMethod");
	}

	public unnamed.PropertyKey twentiethValueMethod() {
		return key("twentiethValueMethod");
	}

	public unnamed.PropertyKey resetStateMethod() {
		return key("resetStateMethod");
	}

	/**
	 * Adding another key needs only a new method that calls key with its own name; nothing else
	 * has to be registered.
	 */
	public unnamed.PropertyKey quadValueMethod() {
		return key("quadValueMethod");
	}
}
