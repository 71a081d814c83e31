package com.drarovan.graphics;

import java.awt.image.BufferedImage;

/** The graphics context a window paints its views with. */
public class Graphics extends GraphicsContext {

	public Graphics(final BufferedImage image) {
		super(image);
	}
}
