package unnamed;

/** How a column sizes a child: fixed keeps the child's height, without a hint it shares the rest. */
public class LayoutHints {
    private static final LayoutHints FIXED = new LayoutHints();

    public static LayoutHints fixed() {
        return FIXED;
    }
}
