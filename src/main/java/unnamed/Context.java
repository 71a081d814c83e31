/*
 * Hands out the property keys of the value parameters, each built by key from a fixed name, and
 * resolve passes a host key through unchanged. getVersion gives the "value" key, while each op
 * method gives the key named by the method name without op and with its first letter lowered, so
 * opValueAt gives "valueAt".
 */
package unnamed;

import com.drarovan.ramona.core.HostKey;

/**
 * The metamodel of the value parameters: the key of their value, the keys of the operations a
 * parameter sends to the audio engine, and the live parameter of a key.
 */
public class Context extends BaseMetamodel implements Target, Source, Sink {

	/**
	 * Returns its argument as it is, so null in gives null out.
	 */
	public HostKey resolve(final HostKey key) {
		return key;
	}

	/**
	 * The one method whose name and key name differ: getVersion asks for "value".
	 */
	public PropertyKey getVersion() {
		return key("value");
	}

	public PropertyKey opActivate() {
		return key("activate");
	}

	public PropertyKey opReset() {
		return key("reset");
	}

	public PropertyKey opNumeric() {
		return key("numeric");
	}

	/**
	 * Asks for "numericAlt", a different name from the "numeric" that opNumeric asks for.
	 */
	public PropertyKey opNumericAlt() {
		return key("numericAlt");
	}

	public PropertyKey opScaled() {
		return key("scaled");
	}

	public PropertyKey opIndexed() {
		return key("indexed");
	}

	public PropertyKey opIndexedUnit() {
		return key("indexedUnit");
	}

	public PropertyKey opSnapshot() {
		return key("snapshot");
	}

	public PropertyKey opSlotUnit() {
		return key("slotUnit");
	}

	public PropertyKey opSlot() {
		return key("slot");
	}

	public PropertyKey opStep() {
		return key("step");
	}

	public PropertyKey opPair() {
		return key("pair");
	}

	/**
	 * "range" here and "ranged" in opRanged are two different names, a letter apart.
	 */
	public PropertyKey opRange() {
		return key("range");
	}

	public PropertyKey opClear() {
		return key("clear");
	}

	public PropertyKey opPosition() {
		return key("position");
	}

	public PropertyKey opElement() {
		return key("element");
	}

	public PropertyKey opFrame() {
		return key("frame");
	}

	public PropertyKey opValueAt() {
		return key("valueAt");
	}

	public PropertyKey opStamped() {
		return key("stamped");
	}

	public PropertyKey opTrigger() {
		return key("trigger");
	}

	public PropertyKey opTimed() {
		return key("timed");
	}

	public PropertyKey opRanged() {
		return key("ranged");
	}

	public PropertyKey opCurve() {
		return key("curve");
	}

	public PropertyKey opLevel() {
		return key("level");
	}

	public PropertyKey opComplex() {
		return key("complex");
	}

	public PropertyKey opBlend() {
		return key("blend");
	}

	public PropertyKey opGradient() {
		return key("gradient");
	}

	public PropertyKey opPoint() {
		return key("point");
	}

	public PropertyKey opSpread() {
		return key("spread");
	}

	public PropertyKey opWeight() {
		return key("weight");
	}

	public PropertyKey opKnot() {
		return key("knot");
	}

	public PropertyKey opTangent() {
		return key("tangent");
	}

	public PropertyKey opControl() {
		return key("control");
	}

	public PropertyKey opCorner() {
		return key("corner");
	}

	public PropertyKey opEdge() {
		return key("edge");
	}

	public PropertyKey opEndpoint() {
		return key("endpoint");
	}

	public PropertyKey opBounds() {
		return key("bounds");
	}

	public PropertyKey opMode() {
		return key("mode");
	}

	public PropertyKey opPercent() {
		return key("percent");
	}

	/**
	 * The token methods from here ask for names that all begin with "token", ending in Scaled,
	 * State, Flag, Mode and Index.
	 */
	public PropertyKey opToken() {
		return key("token");
	}

	public PropertyKey opTokenScaled() {
		return key("tokenScaled");
	}

	public PropertyKey opTokenState() {
		return key("tokenState");
	}

	public PropertyKey opTokenFlag() {
		return key("tokenFlag");
	}

	public PropertyKey opTokenMode() {
		return key("tokenMode");
	}

	public PropertyKey opTokenIndex() {
		return key("tokenIndex");
	}

	public PropertyKey opRatio() {
		return key("ratio");
	}

	/**
	 * The class holds no fields: every method calls key again on each call, so the result is
	 * whatever key returns for that name at that time.
	 */
	public PropertyKey opDisplay() {
		return key("display");
	}
}
