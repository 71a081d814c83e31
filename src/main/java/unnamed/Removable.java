package unnamed;

/** A browser entry its folder can remove. */
public interface Removable {
}
