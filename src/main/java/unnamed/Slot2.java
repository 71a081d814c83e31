package unnamed;

/** A slot of a lane's cell. */
public interface Slot2 {
    Color getFill();

    boolean isActive();

    boolean isDisabled();

    Slot2 getParentSlot();
}
