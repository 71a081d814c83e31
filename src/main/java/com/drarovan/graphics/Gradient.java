/*
 * Gathers colour stops for a straight line from start to end and turns them into a Java2D
 * LinearGradientPaint; addStop fills two parallel lists, and toPaint reads them in step.
 */
package com.drarovan.graphics;

import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import unnamed.Color;

/** A paint that goes from colour to colour along a line: a stop a colour, at offsets 0 to 1 in order. */
public class Gradient {
	private final Point2D start;
	private final Point2D end;
	private final List offsets = new ArrayList();
	private final List colors = new ArrayList();

	Gradient(final double x0, final double y0, final double x1, final double y1) {
		start = new Point2D.Double(x0, y0);
		end = new Point2D.Double(x1, y1);
	}

	public void addStop(final double offset, final Color color) {
		offsets.add((float) offset);
		// Alpha is dropped: only red, green and blue reach the stop colour.
		colors.add(new java.awt.Color(color.red(), color.green(), color.blue()));
	}

	Paint toPaint() {
		final float[] fractions = new float[offsets.size()];
		for (int i = 0; i < fractions.length; i++) {
			fractions[i] = (Float) offsets.get(i);
		}
		// Java2D throws when fewer than two stops are added or their offsets do not rise.
		return new LinearGradientPaint(start, end, fractions, (java.awt.Color[]) colors.toArray(new java.awt.Color[0]));
	}

	public void dispose() {
		offsets.clear();
		colors.clear();
	}
}
