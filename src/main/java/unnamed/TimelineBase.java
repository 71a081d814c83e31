package unnamed;

/** The timeline an editor shows. */
public interface TimelineBase {
}
