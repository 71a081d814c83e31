package unnamed;

/** The colour of an icon (a Color). */
public interface IconColor {
}
