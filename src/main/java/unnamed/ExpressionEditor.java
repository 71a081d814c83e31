package unnamed;

import java.util.function.Consumer;

import com.drarovan.graphics.GraphicsContext;

/** A line of text, the expression that sets a parameter; its change listener is told the text it changes to. */
public class ExpressionEditor extends RenderNode {
    private String text = "";
    private Consumer changeListener;

    public static ExpressionEditor create() {
        return new ExpressionEditor();
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
        repaint();
    }

    public void setChangeListener(final Consumer changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(Label.TEXT);
        graphics.drawText("= " + text, 4, getHeight() - 6);
    }
}
