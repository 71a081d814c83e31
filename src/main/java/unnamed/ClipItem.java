package unnamed;

/** A clip as a painter draws it: its span, its place among its siblings, its colour and what it targets. */
public interface ClipItem extends DrawableItem {
    HitTarget getTarget();

    long getStart();

    long getEnd();

    int getIndex();

    Color getColor();
}
