/*
 * Unit tests that draw timeline parts into off-screen images and check the pixels, or feed notes
 * and presses into timeline models and check the results. The helpers white and lines work as a
 * pair: white fills a fresh RGB image, and lines reads back which columns of one row are no longer
 * white, so any drawing can be checked by position. grid builds a view at one zoom, paints the
 * grid over a 200 by 10 image and answers the marked columns of its middle row. Each test builds
 * its own objects, so nothing carries from one test to the next.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.drarovan.base.geom.Bounds;
import com.drarovan.graphics.Graphics;

class TimelineTest {
	/**
	 * The colour that white fills with; lines compares pixels against it after masking off the
	 * alpha byte.
	 */
	private static final int WHITE = 0xffffff;

	private static BufferedImage white(final int width, final int height) {
		// TYPE_INT_RGB has no alpha channel, so getRGB reports every pixel as opaque, and the
		// callers mask the top byte off before comparing.
		final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		final Graphics graphics = new Graphics(image);
		graphics.setColor(new Color(1f, 1f, 1f));
		// The rectangle covers the whole image, so every pixel starts at WHITE and lines treats
		// any other colour as drawn.
		graphics.rectangle(0, 0, width, height);
		graphics.fill();
		return image;
	}

	/** The x of each column of a row that is not white. */
	private static List lines(final BufferedImage image, final int y) {
		final List xs = new ArrayList();
		for (int x = 0; x < image.getWidth(); x++) {
			// Any shade other than pure white counts, so even a faint edge pixel is reported as a
			// line.
			if ((image.getRGB(x, y) & 0xffffff) != WHITE) {
				xs.add(x);
			}
		}
		return xs;
	}

	/**
	 * Paints the grid at the given zoom from beat 0 to the beat at x 200, so the lines span the
	 * image's full width, and answers the drawn columns of row 5.
	 */
	private static List grid(final double pixelsPerBeat) {
		final ViewModel view = new ViewModel();
		view.setPixelsPerBeat(pixelsPerBeat);
		final BufferedImage image = white(200, 10);
		final Graphics graphics = new Graphics(image);
		new GridPainter(view).drawGrid(graphics, 0, view.toBeats(200), new Bounds(0, 0, 200, 10));
		return lines(image, 5);
	}

	@Test
	void theGridDrawsTheLinesThatTheZoomLeavesRoomFor() {
		// 24 pixels a beat: a line each sixteenth (6 pixels), the beats and bars among them
		final List fine = grid(24);
		assertEquals(List.of(0, 6, 12, 18, 24, 30), fine.subList(0, 6));
		// 4 pixels a beat: the beats are too close, only bars (16 pixels) and their halves (8) are drawn
		assertEquals(List.of(0, 8, 16, 24, 32), grid(4).subList(0, 5));
		// 0.5 pixels a beat: bars 2 pixels apart are too close; every eighth bar is drawn (16 pixels)
		assertEquals(List.of(0, 16, 32, 48), grid(0.5).subList(0, 4));
	}

	@Test
	void theChevronsDottedLineLeavesLaterLinesSolid() {
		// The strip is created against this timeline and added as its 17-pixel row; the chevron is
		// painted in the top 17 rows and the test's own line lies below them at y 19.5.
		final ViewParent timeline = new ViewParent(new Transport());
		timeline.setBounds(0, 0, 100, 20);
		final PlayheadView strip = PlayheadView.create(new EditorTrack(new LayoutInfo(0, 17)), timeline, new PageModel(new Transport()));
		timeline.addRow(strip, 17);
		final BufferedImage image = white(100, 20);
		final Graphics graphics = new Graphics(image);
		final ChevronPainter painter = new ChevronPainter(graphics, strip, strip, strip.getZoomLevel(), new Bounds(0, 0, 100, 17));
		painter.setColor(new Color(0.5f, 0.5f, 0.5f));
		// begin and end bracket the painting and take the same range and layout, with the single
		// item painted between them.
		painter.begin(0, 4, new LayoutInfo(0, 17));
		painter.paintItem((TrackItem) () -> 1, 1, null);
		painter.end(0, 4, new LayoutInfo(0, 17));
		graphics.setColor(new Color(0f, 0f, 0f));
		graphics.setLineWidth(1);
		// A 1-pixel line at y 19.5 sits exactly on pixel row 19, so it fills that row rather than
		// spreading half-tone over rows 18 and 20.
		graphics.moveTo(0, 19.5);
		graphics.lineTo(100, 19.5);
		graphics.stroke();
		// Only columns 10 to 89 are checked, away from the line's ends; a blue byte under 0x40
		// means dark, so a dash pattern left on after the chevron would show up as light gaps.
		for (int x = 10; x < 90; x++) {
			assertTrue((image.getRGB(x, 19) & 0xff) < 0x40, "a solid black line at " + x);
		}
		// Row 8 lies inside the chevron's 17-pixel area, so at least one non-white column there
		// shows it was drawn.
		assertNotEquals(List.of(), lines(image, 8), "the chevron is painted");
	}

	private static NoteTarget note(final String key) {
		// A primary hit target on the fixed track "track" at index 0, keyed by a new SegmentKey of
		// the string given; resolveAt answers the target itself for any range.
		return new NoteTarget() {
			@Override
			public Object getTrack() {
				return "track";
			}

			@Override
			public SegmentKey getKey() {
				return new SegmentKey(key);
			}

			@Override
			public Object getInner() {
				return null;
			}

			@Override
			public HitTarget resolveAt(final long start, final long end) {
				return this;
			}

			@Override
			public boolean isPrimary() {
				return true;
			}

			@Override
			public int getIndex() {
				return 0;
			}
		};
	}

	@Test
	void aSegmentFirstSeenInALaterPassCatchesUpFromTheFirstPassesStart() throws Exception {
		// The tracker accepts every track; the filter refuses index 99, which the second D note
		// passes as its third argument.
		final NoteSegmentTracker tracker = new NoteSegmentTracker(track -> true, true);
		final NoteSink sink = new FilteredNoteSink(tracker, (target, index) -> index != 99);
		// The first pass, from 4 over 2 beats, sees only C; D first appears in the second pass,
		// from 6.
		sink.begin(4, 2);
		sink.addNote(note("C"), null, 60, 4.5, 1, 0.5, 60, 1, false);
		sink.end();
		sink.begin(6, 2);
		sink.addNote(note("D"), null, 62, 6.5, 1, 0.5, 62, 1, false);
		sink.addNote(note("D"), null, 99, 6.5, 1, 0.5, 62, 1, false);
		sink.end();
		// segments is private, so reflection reads the tracker's map and looks D up with a fresh
		// key of the same string.
		final java.lang.reflect.Field field = NoteSegmentTracker.class.getDeclaredField("segments");
		field.setAccessible(true);
		final NoteSegment d = (NoteSegment) ((java.util.Map) field.get(tracker)).get(new SegmentKey("D"));
		// D holds the first pass's range (4, 2) as well as its own (6, 2), though it had no note
		// in the first pass.
		assertEquals(List.of(List.of(4.0, 2.0), List.of(6.0, 2.0)), ranges(d));
		assertEquals(1, d.getNotes().size(), "the filtered note is left out");
	}

	/**
	 * Turns each range, a double array read at indexes 0 and 1, into a two-element list so whole
	 * lists compare with equals.
	 */
	private static List ranges(final NoteSegment segment) {
		final List ranges = new ArrayList();
		for (final Object range : segment.getRanges()) {
			ranges.add(List.of(((double[]) range)[0], ((double[]) range)[1]));
		}
		return ranges;
	}

	@Test
	void aClickOnABoundedRangeViewFitsItsItemsInItsWidth() {
		final BoundedRangeView view = new BoundedRangeView();
		view.setBounds(0, 0, 400, 40);
		final LaneModel items = new LaneModel();
		items.addItem(10, 2, 0);
		items.addItem(20, 4, 0);
		view.setModel(items);
		// The press is given no event object.
		view.onPointerPressed(null);
		// 7.5 to 26.5 beats with the padding: 21 pixels a beat would fit, 16 is the most; the range's end is at the right edge
		assertEquals(16, view.getPixelsPerBeat());
		// At 16 pixels a beat the 400-pixel view shows 25 beats, so ending at 26.5 puts the first
		// beat at 26.5 - 25 = 1.5.
		assertEquals(1.5, view.getFirstBeat());
	}

	@Test
	void thePlayheadsRefreshStopsWhenItsStripIsDetachedAndStartsWhenItIsAttachedAgain() {
		final PageModel page = new PageModel(new Transport());
		page.setSelectedItem((TrackItem) () -> 1);
		final PlayheadView strip = PlayheadView.create(new EditorTrack(new LayoutInfo(0, 17)), new ViewParent(new Transport()), page);
		strip.attach(null);
		// The first task is kept so it can still be checked after detach.
		final java.util.TimerTask refresh = strip.refreshTask;
		strip.detach();
		// TimerTask.cancel answers false when the task was already cancelled, so false here shows
		// detach cancelled it.
		assertFalse(refresh.cancel(), "the refresh was cancelled at detach");
		strip.attach(null);
		// true shows the task now held was still scheduled, so the second attach started a
		// refresh; cancelling it also stops it.
		assertTrue(strip.refreshTask.cancel(), "a new refresh runs");
	}

	@Test
	void aClipsShapeIsFilledWithItsColourAndOutlinedDarker() {
		final BufferedImage image = white(60, 20);
		final Color colour = new Color(0.2f, 0.6f, 1f);
		final Graphics graphics = new Graphics(image);
		// The clip item spans 0 to 1 and answers the test colour.
		new ShapePainter(graphics, new ClipEditor(), new TimelineStrip(), null, new Bounds(0, 0, 60, 20)).drawPlayShape(graphics, new ClipItem() {
			public HitTarget getTarget() {
				return null;
			}

			public long getStart() {
				return 0;
			}

			public long getEnd() {
				return 1;
			}

			public int getIndex() {
				return 0;
			}

			public Color getColor() {
				return colour;
			}
		}, 0, 10, 0, 40, 20);
		// The colour 0.2, 0.6, 1 in 8-bit channels is 51, 153, 255, that is 0x33, 0x99, 0xff,
		// shown unchanged inside the body.
		assertEquals(0x3399ff, image.getRGB(44, 15) & 0xffffff, "the body");
		// The outline is each channel halved and rounded: 25.5 to 0x1a, 76.5 to 0x4d and 127.5 to
		// 0x80.
		assertEquals(0x1a4d80, image.getRGB(10, 15) & 0xffffff, "the outline");
	}
}
