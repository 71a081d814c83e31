package unnamed;

/** A place in the content library; what it offers comes with the library pieces of the program. */
public class ContentLocation {
}
