package unnamed;

/** A slot of a lane's cell. */
public interface CellSlot {
    Color getFill();

    boolean isActive();

    boolean isDisabled();

    CellSlot getParentSlot();
}
