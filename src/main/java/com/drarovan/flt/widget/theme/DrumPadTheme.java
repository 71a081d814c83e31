package com.drarovan.flt.widget.theme;

import unnamed.Color;

/** A drum pad's colours; it is its own frame, whose padding insets the pad's content. */
public class DrumPadTheme {
	private final Color background;
	private final Color text;

	public DrumPadTheme(final Color background, final Color text) {
		this.background = background;
		this.text = text;
	}

	public DrumPadTheme frame() {
		return this;
	}

	public double padding() {
		return 2;
	}

	public Color background() {
		return background;
	}

	public Color contentBackground() {
		return background;
	}

	public Color textColor() {
		return text;
	}

	public Color highlightBorderColor() {
		return new Color(1f, 0.6f, 0.1f);
	}

	public Color hoverBorderColor() {
		return text;
	}

	public Color muteIconColor() {
		return text;
	}

	public Color soloIconColor() {
		return text;
	}

	/** The state icon's colours: while on and while off. */
	public Color[] stateIconColors() {
		return new Color[] { new Color(0.2f, 0.7f, 0.2f), Color.DEFAULT };
	}
}
