package unnamed;

/**
 * The lines of a bar: the note value a grid line stands for (4 a quarter note, 8 an eighth, ...),
 * how many of them a bar holds, the accent pattern that groups them, and the finest note value
 * drawn between them.
 */
public class GridSettings {
    private final double spacing;
    private final int count;
    private final byte[] pattern;
    private final double stepWidth;

    public GridSettings(final double spacing, final int count, final byte[] pattern, final double stepWidth) {
        this.spacing = spacing;
        this.count = count;
        this.pattern = pattern;
        this.stepWidth = stepWidth;
    }

    public double getSpacing() {
        return spacing;
    }

    public int getCount() {
        return count;
    }

    public byte[] getPattern() {
        return pattern;
    }

    public double getStepWidth() {
        return stepWidth;
    }
}
