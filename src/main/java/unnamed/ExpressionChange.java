package unnamed;

/** The text an expression editor changed to. */
public class ExpressionChange {
    private final String text;

    public ExpressionChange(final String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
