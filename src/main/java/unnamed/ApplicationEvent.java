package unnamed;

/** An event that the application handles on its event thread. */
public class ApplicationEvent {
}
