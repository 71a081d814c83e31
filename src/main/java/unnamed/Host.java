/*
 * Every setter hook funnels into one of two private store methods, and every get…Message hook
 * returns null. The numeric store clamps to the range, then hands a new Value to the other store,
 * which sets it between a record and a commit on the edit session found for this parameter.
 * getNumber falls back to the default while the value is null. Hooks that carry several arguments
 * keep one of them and drop the rest; the comments below name which one where it is not plain.
 */
package unnamed;

import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.HostKey;
import com.drarovan.ramona.protocol.Message;

/**
 * The program's value parameter: a device's parameter with a number between a minimum and a
 * maximum, and a default. It sends no messages to the audio engine: each change applies here, as one
 * change of the document's edit session (so it can be undone), and the observers are told. A step
 * adds to the number, reset goes back to the default, clear empties the value, a scaled number is a
 * part of its extent and a percent a part of a hundred, both across the range; every other way of
 * setting it stores the first number it carries. The number is kept within the range.
 */
public class Host extends BaseValueParameter implements HostKey, Endpoint {

	/**
	 * Fixed at construction: store clamps every number to minimum..maximum, and reset and a
	 * cleared value fall back to defaultValue.
	 */
	private final double minimum;
	private final double maximum;
	private final double defaultValue;

	/**
	 * The starting value is the default as given, not clamped, so a default outside the range
	 * stays until the first store.
	 */
	public Host(final String name, final double minimum, final double maximum, final double defaultValue) {
		this.name = name;
		this.minimum = minimum;
		this.maximum = maximum;
		this.defaultValue = defaultValue;
		this.value = new Value(defaultValue);
	}

	/** A parameter read from a document. */
	Host() {
		// The name starts null, and minimum, maximum and default are all 0.
		this(null, 0, 0, 0);
	}

	/** The value's number, or the default when the value is cleared. */
	public double getNumber() {
		// A null value means cleared (see clearValueLocal), so this always yields a number.
		return value == null ? defaultValue : value.getNumber();
	}

	private void store(final double number) {
		// Math.min caps at the maximum, then Math.max lifts to the minimum: with range 0..10, 12
		// becomes 10 and -3 becomes 0, while a number inside the range passes unchanged.
		store(new Value(Math.max(minimum, Math.min(maximum, number))));
	}

	private void store(final Value newValue) {
		// With no session found, the value is still set, just without being recorded or committed.
		final EditSession session = EditSession.find(this);
		if (session != null) {
			// Recording comes before setValue and the commit after it, so the set falls inside the
			// change the session records under this parameter's handle.
			session.record(getHandle(), newValue);
		}
		setValue(newValue);
		if (session != null) {
			session.commit();
		}
	}

	@Override
	protected void activateLocal() {
		// An activation carries no number: the value stays.
	}

	@Override
	protected Message getActivateMessage() {
		return null;
	}

	@Override
	protected void resetLocal() {
		// Goes through the clamping store, so a default outside the range is clamped here.
		store(defaultValue);
	}

	@Override
	protected Message getResetMessage() {
		return null;
	}

	@Override
	protected void setNumericLocal(final double value) {
		store(value);
	}

	@Override
	protected Message getNumericMessage() {
		return null;
	}

	@Override
	protected void setNumericAltLocal(final double value) {
		store(value);
	}

	@Override
	protected Message getNumericAltMessage() {
		return null;
	}

	@Override
	protected void setScaledLocal(final double value, final Unit unit, final double extent) {
		// Maps value/extent onto the range: with range 0..10, value 5 of extent 20 gives 0 + 0.25
		// * 10 = 2.5. A positive value over a zero extent gives infinity, which clamps to the
		// maximum. The unit is not used.
		store(minimum + value / extent * (maximum - minimum));
	}

	@Override
	protected Message getScaledMessage() {
		return null;
	}

	@Override
	protected void setIndexedLocal(final double value) {
		store(value);
	}

	@Override
	protected Message getIndexedMessage() {
		return null;
	}

	@Override
	protected void setIndexedUnitLocal(final double value, final Unit unit) {
		// The unit is ignored; the number is stored as it is, clamped.
		store(value);
	}

	@Override
	protected Message getIndexedUnitMessage() {
		return null;
	}

	@Override
	protected void setSnapshotLocal(final double value) {
		store(value);
	}

	@Override
	protected Message getSnapshotMessage() {
		return null;
	}

	@Override
	protected void setSlotUnitLocal(final double value, final Unit unit) {
		store(value);
	}

	@Override
	protected Message getSlotUnitMessage() {
		return null;
	}

	@Override
	protected void setSlotLocal(final double index) {
		// The index is stored as the number itself, clamped like any other.
		store(index);
	}

	@Override
	protected Message getSlotMessage() {
		return null;
	}

	@Override
	protected void setStepLocal(final double step) {
		// Adds to getNumber, not to value, so after a clear the step starts from the default:
		// default 0.5 and step 0.1 give 0.6, which is then clamped.
		store(getNumber() + step);
	}

	@Override
	protected Message getStepMessage() {
		return null;
	}

	@Override
	protected void setPairLocal(final double leftValue, final double rightValue) {
		// Only the left value is kept; the right one is dropped.
		store(leftValue);
	}

	@Override
	protected Message getPairMessage() {
		return null;
	}

	@Override
	protected void setRangeLocal(final double extent) {
		// The extent is stored as the number itself, not used to scale as in setScaledLocal.
		store(extent);
	}

	@Override
	protected Message getRangeMessage() {
		return null;
	}

	@Override
	protected void clearValueLocal() {
		// The null literal picks the Value overload, which skips clamping and leaves value null;
		// getNumber then reports the default.
		store(null);
	}

	@Override
	protected Message getClearMessage() {
		return null;
	}

	@Override
	protected void setPositionLocal(final double position) {
		store(position);
	}

	@Override
	protected Message getPositionMessage() {
		return null;
	}

	@Override
	protected void setElementLocal(final ElementRef element, final int index, final double value) {
		store(value);
	}

	@Override
	protected Message getElementMessage() {
		return null;
	}

	@Override
	protected void setFrameLocal(final int frame, final double at, final int count, final double length, final long loop) {
		// Keeps at; frame, count, length and loop are dropped.
		store(at);
	}

	@Override
	protected Message getFrameMessage() {
		return null;
	}

	@Override
	protected void setValueAtLocal(final int offset, final Value value, final int channel, final int target, final int length) {
		// Passes the given Value to the Value overload, so it is not clamped to the range; the
		// other arguments are dropped.
		store(value);
	}

	@Override
	protected Message getValueAtMessage() {
		return null;
	}

	@Override
	protected void setStampedLocal(final double value, final long timestamp) {
		store(value);
	}

	@Override
	protected Message getStampedMessage() {
		return null;
	}

	@Override
	protected void triggerLocal() {
		// A trigger carries no number: the value stays.
	}

	@Override
	protected Message getTriggerMessage() {
		return null;
	}

	@Override
	protected void setTimedLocal(final int onset, final long length) {
		// The int onset widens to double and is clamped; the length is dropped.
		store(onset);
	}

	@Override
	protected Message getTimedMessage() {
		return null;
	}

	@Override
	protected void setRangedLocal(final int index, final double center, final double extent, final long duration) {
		// Keeps the center; index, extent and duration are dropped.
		store(center);
	}

	@Override
	protected Message getRangedMessage() {
		return null;
	}

	@Override
	protected void setCurveLocal(final double phase, final Shape shape) {
		store(phase);
	}

	@Override
	protected Message getCurveMessage() {
		return null;
	}

	@Override
	protected void setLevelLocal(final double level) {
		store(level);
	}

	@Override
	protected Message getLevelMessage() {
		return null;
	}

	@Override
	protected void setComplexLocal(final int slot, final double at, final Shape shape, final int count, final double size, final long loop) {
		store(at);
	}

	@Override
	protected Message getComplexMessage() {
		return null;
	}

	@Override
	protected void setBlendLocal(final int shape, final double from, final double between, final long length) {
		// Keeps the from value; shape, between and length are dropped.
		store(from);
	}

	@Override
	protected Message getBlendMessage() {
		return null;
	}

	@Override
	protected void setGradientLocal(final ElementRef ref, final double value, final int key, final int velocity, final float pression) {
		store(value);
	}

	@Override
	protected Message getGradientMessage() {
		return null;
	}

	@Override
	protected void setPointLocal(final ElementRef ref, final double value, final int key, final float velocity) {
		store(value);
	}

	@Override
	protected Message getPointMessage() {
		return null;
	}

	@Override
	protected void setSpreadLocal(final double pitch, final int key, final int velocity, final float pression) {
		store(pitch);
	}

	@Override
	protected Message getSpreadMessage() {
		return null;
	}

	@Override
	protected void setWeightLocal(final double value, final int key, final float pression) {
		store(value);
	}

	@Override
	protected Message getWeightMessage() {
		return null;
	}

	@Override
	protected void setKnotLocal(final ElementRef ref, final double value, final int key, final double offset) {
		store(value);
	}

	@Override
	protected Message getKnotMessage() {
		return null;
	}

	@Override
	protected void setTangentLocal(final ElementRef ref, final double value, final int key, final double offset) {
		store(value);
	}

	@Override
	protected Message getTangentMessage() {
		return null;
	}

	@Override
	protected void setControlLocal(final ElementRef ref, final double value, final int key, final double offset) {
		store(value);
	}

	@Override
	protected Message getControlMessage() {
		return null;
	}

	@Override
	protected void setCornerLocal(final ElementRef ref, final double position, final int key, final double offset) {
		store(position);
	}

	@Override
	protected Message getCornerMessage() {
		return null;
	}

	@Override
	protected void setEdgeLocal(final ElementRef ref, final double position, final int key, final double offset) {
		store(position);
	}

	@Override
	protected Message getEdgeMessage() {
		return null;
	}

	@Override
	protected void setEndpointLocal(final double position) {
		store(position);
	}

	@Override
	protected Message getEndpointMessage() {
		return null;
	}

	@Override
	protected void setBoundsLocal(final double start, final double end) {
		// Keeps only the start of the bounds.
		store(start);
	}

	@Override
	protected Message getBoundsMessage() {
		return null;
	}

	@Override
	protected void setModeLocal(final Mode current, final int index, final double min, final double max) {
		// Stores the given min as the number; this parameter's own minimum is final and stays as
		// it is.
		store(min);
	}

	@Override
	protected Message getModeMessage() {
		return null;
	}

	@Override
	protected void setPercentLocal(final double percent) {
		// Maps percent onto the range: with range -12..12, 25 percent gives -12 + 0.25 * 24 = -6,
		// and 150 percent gives 24, which is clamped to 12.
		store(minimum + percent / 100 * (maximum - minimum));
	}

	@Override
	protected Message getPercentMessage() {
		return null;
	}

	@Override
	protected void setTokenLocal(final Token token, final double percent) {
		// Unlike setPercentLocal, this stores the percent unscaled: with range 0..10, 50 is
		// clamped to 10 here, where setPercentLocal gives 5.
		store(percent);
	}

	@Override
	protected Message getTokenMessage() {
		return null;
	}

	@Override
	protected void setTokenScaledLocal(final Token token, final double percent) {
		// Also stores the percent unscaled; the token is dropped.
		store(percent);
	}

	@Override
	protected Message getTokenScaledMessage() {
		return null;
	}

	@Override
	protected void setTokenStateLocal(final Token token) {
		// A token alone carries no number: the value stays.
	}

	@Override
	protected Message getTokenStateMessage() {
		return null;
	}

	@Override
	protected void setTokenFlagLocal(final Token token) {
		// A token alone carries no number: the value stays.
	}

	@Override
	protected Message getTokenFlagMessage() {
		return null;
	}

	@Override
	protected void setTokenModeLocal(final Token token) {
		// A token alone carries no number: the value stays.
	}

	@Override
	protected Message getTokenModeMessage() {
		return null;
	}

	@Override
	protected void setTokenIndexLocal(final Token token) {
		// A token alone carries no number: the value stays.
	}

	@Override
	protected Message getTokenIndexMessage() {
		return null;
	}

	@Override
	protected void setRatioLocal(final double size, final double percent) {
		// Keeps the size; the percent argument is dropped.
		store(size);
	}

	@Override
	protected Message getRatioMessage() {
		return null;
	}

	@Override
	protected void setDisplayLocal(final double level) {
		store(level);
	}

	@Override
	protected Message getDisplayMessage() {
		return null;
	}
}
