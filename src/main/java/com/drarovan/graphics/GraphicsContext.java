package com.drarovan.graphics;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import unnamed.Color;

/**
 * Draws through Java2D on a picture of 0xRRGGBB pixels (a BufferedImage of TYPE_INT_RGB): a
 * current path that {@link #fill()} and {@link #stroke()} draw and then clear, a paint, a line
 * width, a place and a clip, kept on a stack by {@link #save()} and {@link #restore()}.
 */
public class GraphicsContext {
	private final BufferedImage image;
	private final ArrayDeque saved = new ArrayDeque();
	private final Path2D.Double path = new Path2D.Double();
	private Graphics2D graphics;

	public GraphicsContext(final BufferedImage image) {
		this.image = image;
		graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER)); // a dash ends where its length does
	}

	public void setColor(final Color color) {
		graphics.setColor(new java.awt.Color(color.red(), color.green(), color.blue(), color.alpha()));
	}

	public void setPaint(final Gradient gradient) {
		graphics.setPaint(gradient.toPaint());
	}

	public Gradient createLinearGradient(final double x0, final double y0, final double x1, final double y1) {
		return new Gradient(x0, y0, x1, y1);
	}

	/** The width of the lines drawn next; the dash stays. */
	public void setLineWidth(final double width) {
		final BasicStroke stroke = (BasicStroke) graphics.getStroke();
		graphics.setStroke(new BasicStroke((float) width, stroke.getEndCap(), stroke.getLineJoin(), stroke.getMiterLimit(), stroke.getDashArray(), 0));
	}

	/** Draws the lines from now on dashed: the lengths of the dashes and of the gaps between them, in turn. */
	public void setDash(final double[] intervals) {
		final BasicStroke stroke = (BasicStroke) graphics.getStroke();
		final float[] dash = new float[intervals.length];
		for (int i = 0; i < dash.length; i++) {
			dash[i] = (float) intervals[i];
		}
		graphics.setStroke(new BasicStroke(stroke.getLineWidth(), stroke.getEndCap(), stroke.getLineJoin(), stroke.getMiterLimit(), dash, 0));
	}

	public void moveTo(final double x, final double y) {
		path.moveTo(x, y);
	}

	public void lineTo(final double x, final double y) {
		path.lineTo(x, y);
	}

	public void rectangle(final double x, final double y, final double width, final double height) {
		path.append(new Rectangle2D.Double(x, y, width, height), false);
	}

	public void rect(final double x, final double y, final double width, final double height) {
		rectangle(x, y, width, height);
	}

	/** A rectangle with corners rounded by a radius. */
	public void roundRect(final double x, final double y, final double width, final double height, final double radius) {
		path.append(new java.awt.geom.RoundRectangle2D.Double(x, y, width, height, radius * 2, radius * 2), false);
	}

	public void rectangle(final com.drarovan.base.geom.DoubleRectangle rectangle) {
		rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
	}

	/** Fills the current path, then clears it. */
	public void fill() {
		graphics.fill(path);
		path.reset();
	}

	/** Draws the current path's lines in the line width, then clears it. */
	public void stroke() {
		graphics.draw(path);
		path.reset();
	}

	/** Text with its baseline's start at a point. */
	public void drawText(final String text, final double x, final double y) {
		graphics.drawString(text, (float) x, (float) y);
	}

	public double getTextWidth(final String text) {
		return graphics.getFontMetrics().stringWidth(text);
	}

	public double getLineHeight() {
		return graphics.getFontMetrics().getHeight();
	}

	/** The lines of a text broken at its line ends and, between words, where a line grows wider than the width. */
	public List wrapText(final String text, final double width) {
		final List lines = new ArrayList();
		for (final String paragraph : text.split("\n", -1)) {
			String line = "";
			for (final String word : paragraph.split(" ", -1)) {
				if (!line.isEmpty() && getTextWidth(line + " " + word) > width) {
					lines.add(line);
					line = word;
				} else {
					line = line.isEmpty() ? word : line + " " + word;
				}
			}
			lines.add(line);
		}
		return lines;
	}

	/** Moves the origin: what is drawn next lands that far away. */
	public void translate(final double x, final double y) {
		graphics.translate(x, y);
	}

	/** Scales what is drawn next by the factors, around the origin. */
	public void scale(final double x, final double y) {
		graphics.scale(x, y);
	}

	/** Draws from now on only inside the rectangle (and the clip so far). */
	public void clip(final double x, final double y, final double width, final double height) {
		graphics.clip(new Rectangle2D.Double(x, y, width, height));
	}

	/** Keeps the paint, line width, place and clip, until {@link #restore()} brings them back. */
	public void save() {
		saved.push(graphics);
		graphics = (Graphics2D) graphics.create();
	}

	public void restore() {
		graphics.dispose();
		graphics = (Graphics2D) saved.pop();
	}

	/** Copies the picture into the output's top left corner. */
	public void copyTo(final GraphicsOutput output) {
		output.copy(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), image.getWidth(), image.getHeight());
	}

	public void dispose() {
		graphics.dispose();
	}
}
