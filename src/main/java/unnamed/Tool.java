package unnamed;

/** A tool an editor works with while the pointer is pressed. */
public class Tool {
}
