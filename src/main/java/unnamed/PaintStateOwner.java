package unnamed;

/** A track that has a paint state of its own (its own play position and selected item). */
public interface PaintStateOwner {
    PaintState getPaintState();
}
