/*
 * Holds one note's four values, set by the create factory and read back as primitives.
 */
package unnamed;

import com.drarovan.ramona.core.ChangeContext;

/** A note of a track: key and velocity (MIDI), start and length in beats. */
public class Note extends ChangeContext {

	/**
	 * Boxed and private, so they stay null unless create fills them, and the unboxing getters
	 * throw NullPointerException on a Note not built by create.
	 */
	private Long key;
	private Long velocity;
	private Double start;
	private Double length;

	public static Note create(final int key, final int velocity, final double start, final double length) {
		final Note note = new Note();
		note.key = Long.valueOf(key);
		note.velocity = Long.valueOf(velocity);
		note.start = Double.valueOf(start);
		note.length = Double.valueOf(length);
		return note;
	}

	public int getKey() {
		return key.intValue();
	}

	public int getVelocity() {
		return velocity.intValue();
	}

	public double getStart() {
		return start.doubleValue();
	}

	public double getLength() {
		return length.doubleValue();
	}
}
