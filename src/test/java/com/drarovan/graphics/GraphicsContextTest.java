/*
 * Checks how GraphicsContext keeps its path and its saved state by stroking lines across a 40x40
 * RGB image and reading pixels back.
 */
package com.drarovan.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import unnamed.Color;

class GraphicsContextTest {
	private static final Color RED = new Color(1, 0, 0, 1);
	private static final Color BLUE = new Color(0, 0, 1, 1);

	private final BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
	private final GraphicsContext graphics = new GraphicsContext(image);

	private void line(final double y) {
		graphics.moveTo(0, y);
		graphics.lineTo(40, y);
		graphics.stroke();
	}

	@Test
	void strokeClearsThePath() {
		graphics.setColor(RED);
		// A y of 10.5 puts the line on the centre of row 10; the blue stroke has no path of its
		// own, so row 10 stays red only if the first stroke emptied the path.
		line(10.5);
		graphics.setColor(BLUE);
		graphics.stroke();
		assertEquals(0xff0000, image.getRGB(20, 10) & 0xffffff);
	}

	@Test
	void restoreBringsBackColourAndLineWidth() {
		graphics.setColor(RED);
		graphics.setLineWidth(3);
		graphics.save();
		graphics.setColor(BLUE);
		graphics.setLineWidth(9);
		graphics.restore();
		// Width 3 around 20.5 covers rows 19 to 21, while width 9 would reach rows 17 and 23, so
		// black there shows the restored width.
		line(20.5);
		assertEquals(0xff0000, image.getRGB(20, 19) & 0xffffff);
		assertEquals(0xff0000, image.getRGB(20, 21) & 0xffffff);
		assertEquals(0, image.getRGB(20, 17) & 0xffffff);
		assertEquals(0, image.getRGB(20, 23) & 0xffffff);
	}
}
