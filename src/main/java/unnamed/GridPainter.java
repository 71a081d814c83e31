/*
 * Draws the vertical grid lines of a time range; each line is snapped to a pixel and stroked only
 * when its x lies within the bounds. drawGrid reads the grid settings and timebase from the view
 * model and picks which levels to show (measure, submeasure, beat, tick) from the snap state and
 * unit size. It then walks grid intervals, drawing measure lines at group starts, submeasure lines
 * at accent positions, beat lines elsewhere, and ticks between intervals. In free mode with a unit
 * coarser than ticks, a line every two pixels is drawn first. Line colors come from the view
 * model's normal and accent colors.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.flt.widget.theme.ThemeStyle;
import com.drarovan.graphics.GraphicsContext;

public class GridPainter {
    private ViewModel viewport;

    public GridPainter(ViewModel viewport) {
        this.viewport = viewport;
    }

    /**
     * Snaps before the bounds test; every call strokes its own path with color and a 1.0 width set
     * each time.
     */
    protected void drawLine(GraphicsContext graphics, Color color, double time, Bounds bounds) {
        double x = MathUtil.snapToPixel(time);
        if (x >= bounds.getX() && x <= bounds.getMaxX()) {
            graphics.moveTo(x, bounds.getY());
            graphics.lineTo(x, bounds.getMaxY());
            graphics.setColor(color);
            graphics.setLineWidth(1.0);
            graphics.stroke();
        }
    }

    /**
     * Paints the grid between start and end.
     */
    public void drawGrid(GraphicsContext graphics, double start, double end, Bounds bounds) {
        assert Assertions.isTrue(start < end);

        final Timebase timebase = getTimeContext();
        final double startX = timebase.toStart(start);
        final double endX = timebase.toEnd(end);
        assert Assertions.isTrue(startX < endX);

        graphics.save();

        // Extract values out of the model
        final GridSettings settings = getGridSettings();
        final GridSpec spec = timebase.getSpec();
        assert Assertions.check(timebase != null);
        assert Assertions.check(settings != null);

        // Grid units per time unit are a quarter of the spacing; unitsPerPixel converts back.
        // Example: spacing 8 gives meaning 2 and unitsPerPixel 0.5, so startX 10 becomes
        // unitsStart 20, and interval 20 maps back to 10.
        final double meaning = settings.getSpacing() / 4.;

        final double unitsPerPixel = 1 / meaning;
        // unitsStart, unitsEnd are in grid interval units
        final double unitsStart = startX * meaning;
        final double unitsEnd = endX * meaning;

        final int groups = settings.getCount();
        final int unitIndex = spec.getUnitIndex();
        final int count = Timebase.countOf(unitIndex);
        final Division division = spec.getDivision();

        final double beatInQuarterNotes = Timebase.divisionLength(division);

        final double unitSize = timebase.lengthOf(unitIndex, division);

        double beatSize = timebase.lengthOf(GridUnit.BEAT);
        final double submeasureSize = timebase.lengthOf(GridUnit.SUBMEASURE);
        final double measureSize = timebase.lengthOf(GridUnit.MEASURE);

        // Free mode means snapping is off in the grid spec.
        final boolean isFree = !spec.isSnapEnabled();
        final boolean isNearTicks = timebase.fitsUnit(unitSize, Timebase.tolerance());

        if (isFree) {
            if (!isNearTicks) {
                drawAlternatingLines(graphics, startX, endX, bounds);
            }
            // In free mode, a unit between beat and measure size stands in for the beat, so the
            // beat test below compares against it.
            if (unitSize < measureSize && unitSize > beatSize) {
                beatSize = unitSize;
            }
        }

        final int measureStep = measureStep(timebase);
        final boolean showSubmeasures =
            !((isFree && !(unitSize <= submeasureSize)) || !timebase.hasUnit(GridUnit.SUBMEASURE));
        final boolean showBeat =
            !((isFree && !(unitSize <= beatSize)) || !timebase.hasUnit(GridUnit.BEAT));
        final boolean isTicks = (isFree && isNearTicks) || timebase.hasUnit(GridUnit.TICK);
        final boolean showGrid = !isFree && timebase.hasUnit(GridUnit.REMAINDER);

        final double tickSize = timebase.lengthOf(GridUnit.TICK);
        // spread is the number of tick steps inside one grid interval.
        double spread =
            isFree && isNearTicks ? count / (settings.getSpacing() * beatInQuarterNotes)
            : settings.getStepWidth() / settings.getSpacing();
        long measure;
        // measure is how many ticks apart marked ticks fall. Example with REMAINDER: tick 12 and
        // remainder 4 give measure 3, and a spread of 2.5 becomes (int) 7.5, which is 7.
        if (showGrid) {
            measure = Math.round(tickSize / timebase.lengthOf(GridUnit.REMAINDER));
            spread = (int) (spread * measure);
        } else if (isFree) {
            measure = Math.round(tickSize / unitSize);
        } else {
            measure = 1L;
        }
        boolean[] accentBeats = new boolean[groups];
        int accentIndex = 0;
        // Pattern bytes are subgroup lengths; the running sum flags each subgroup's first
        // position. Example: groups 7 with pattern {3,2,2} flags 0, 3 and 5; positions past groups
        // are ignored.
        for (byte pattern : settings.getPattern()) {
            if (accentIndex < groups) {
                accentBeats[accentIndex] = true;
            }
            accentIndex += pattern;
        }

        // With no finer level shown, only measure lines are drawn, every measureStep measures,
        // accented every 4 * measureStep. Example: groups 4, step 2, unitsStart 20 gives
        // firstMeasure floor(20/8)*2, which is 4.
        if (!showSubmeasures && !showBeat && !isTicks) {
            final int firstMeasure = (int)Math.floor(unitsStart / (groups * measureStep)) * measureStep;
            final int endMeasure = (int)Math.ceil(unitsEnd / (groups * measureStep)) * measureStep;
            for (int index = firstMeasure; index < endMeasure; index += measureStep) {
                drawTickLine(graphics, unitsPerPixel * (index * groups), bounds, index % (measureStep * 4) == 0);
            }
        } else {
            final int endInterval = (int)Math.ceil(unitsEnd);
            int cycleStart = 0;
            for (int interval = (int)Math.floor(unitsStart); interval < endInterval; ++interval) {
                int cycleIndex;
                if (interval >= 0) {
                    cycleIndex = interval % groups;
                } else {
                    // always positive for negative numbers
                    cycleIndex = (groups - -interval % groups) % groups;
                }
                // Integer division truncates toward zero, so interval -5 with groups 4 gives cycle
                // -1.
                int cycle = interval / groups;

                final boolean isGroupStart = cycleIndex == 0;
                final boolean isAccent = accentBeats[cycleIndex];
                // cycleStart stays 0, so offset is cycleIndex * spread. remainder is the negative
                // fractional part: spread 2.5 and cycleIndex 3 give offset 7.5, iOffset 7 and
                // remainder -0.5.
                cycleStart = isGroupStart ? cycleIndex : cycleStart;
                double offset = (cycleIndex - cycleStart) * spread;
                int iOffset = (int)offset;
                double remainder = iOffset - offset;
                final double xPosition = unitsPerPixel * interval;
                if (isGroupStart) {
                    // A measure line is drawn every measureStep cycles and accented every 4 *
                    // measureStep cycles.
                    if (measureStep == 1 || cycle % measureStep == 0) {
                        drawTickLine(graphics, xPosition, bounds, cycle % (measureStep * 4) == 0);
                    }
                } else {
                    if (isAccent) {
                        if (showSubmeasures) {
                            drawSubmeasureLine(graphics, xPosition, bounds);
                        }
                    } else if (showBeat) {
                        // In free mode, beat lines appear only where the offset is whole.
                        if (!isFree || remainder == 0) {
                            drawBeatLine(graphics, xPosition, bounds);
                        }
                    }
                }
                if (isTicks) {
                    // deltaXPer is the time step between ticks. Ticks before startX are skipped,
                    // and the start is at least 1 so the interval's own line is not drawn twice.
                    // The loop stops once a tick passes endX. A tick is marked only when snapping
                    // and j is a multiple of measure.
                    final double deltaXPer = unitsPerPixel / spread;
                    final long firstTick = (int)((startX - xPosition) / deltaXPer);
                    for (double j = remainder + Math.max(firstTick, 1); j < spread; ++j) {
                        final double position = xPosition + j * deltaXPer;
                        if (position > endX) {
                            break;
                        }
                        drawMarkedLine(graphics, position, !isFree && j % measure == 0, bounds);
                    }
                }
            }
        }
        graphics.restore();
    }


    public void drawAlternatingLines(GraphicsContext graphics, double start, double end, Bounds bounds) {
        // The range is clamped to 2 px beyond the bounds, truncated to whole pixels, then made
        // even. Example: x 5.3 becomes 5, then 4. Each even pixel is passed straight to drawLine
        // as x.
        long startTime = (int) Math.max(timeToX(start), bounds.getLeft() - 2.0);
        long endTime = (int) Math.min(timeToX(end), bounds.getRight() + 2.0);

        startTime /= 2;
        startTime *= 2;
        endTime /= 2;
        endTime *= 2;

        for (long i = startTime; i <= endTime; i += 2) {
            drawLineAt(graphics, bounds, i);
        }
    }

    protected void drawLineAt(GraphicsContext graphics, Bounds bounds, long i) {
        drawLine(graphics, paintFor(true), i, bounds);
    }

    protected int measureStep(Timebase timebase) {
        // The default step is used when snapping, when the unit is shorter than a measure, or when
        // the unit does not fit whole measures. Otherwise the step is measures per unit,
        // truncated: unit 3840 and measure 960 give 4.
        final double unitSize = timebase.unitIndex();
        final double measureSize = timebase.lengthOf(GridUnit.MEASURE);
        final int measureCount = Timebase.countOf(GridUnit.MEASURE);
        final boolean showEveryMeasure =
            timebase.getSpec().isSnapEnabled() || (unitSize < measureSize) || !timebase
                .fitsUnit(unitSize, measureCount);
        int measureStep;
        if (showEveryMeasure) {
            measureStep = timebase.getDefaultStep();
        } else {
            measureStep = (int)(unitSize / measureSize);
        }
        return measureStep;
    }

    protected void drawTickLine(GraphicsContext graphics, double x, Bounds bounds, boolean accent) {
        GridUnit gridUnit = getTimeContext().getUnit();
        // When the unit is MEASURE or SECTION, unaccented measure lines get the accent color
        // (getColor(true)); all other lines get getColor(false).
        drawLine(graphics, paintFor(
            (gridUnit == GridUnit.MEASURE || gridUnit == GridUnit.SECTION) && !accent),
            timeToX(x), bounds);
    }

    protected Color normalPaint() {
        return viewport.getColor(false);
    }

    protected Color accentPaint() {
        return viewport.getColor(true);
    }

    protected void drawSubmeasureLine(GraphicsContext graphics, double x, Bounds bounds) {
        drawLine(graphics, getTimeContext().getUnit() == GridUnit.SUBMEASURE ? accentPaint() : normalPaint(),
            timeToX(x), bounds);
    }

    protected void drawBeatLine(GraphicsContext graphics, double x, Bounds bounds) {
        drawLine(graphics,
            getTimeContext().getUnit() == GridUnit.BEAT ? accentPaint() : normalPaint(),
            timeToX(x), bounds);
    }

    protected void drawMarkedLine(GraphicsContext graphics, double position,
        boolean measure, Bounds bounds) {
        drawStyledLine(graphics, position, timeToX(position), measure, bounds);
    }

    protected void drawStyledLine(GraphicsContext graphics, double time, double x, boolean check,
        Bounds bounds) {
        // Uses getColor(true) for unmarked ticks, or for any tick when the grid unit is TICK.
        drawLine(graphics, paintFor(!check || getTimeContext().getUnit() == GridUnit.TICK), x, bounds);
    }

    protected Color paintFor(boolean accent) {
        return viewport.getColor(accent);
    }

    public double timeToX(double time) {
        return getViewport().toPixel(time);
    }

    public GridSettings getGridSettings() {
        return getViewport().getGridInfo().getSettings();
    }

    public Timebase getTimeContext() {
        return viewport.getTimeContext();
    }

    public ViewModel getViewport() {
        return viewport;
    }

    public ThemeStyle getStyle() {
        return getViewport().getThemeStyle();
    }
}
