package unnamed;

/** How a panel is shown. */
public class ViewOptions {
}
