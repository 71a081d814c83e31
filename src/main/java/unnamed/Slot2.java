package unnamed;

/** A slot of a lane's cell. */
public interface Slot2 {
}
