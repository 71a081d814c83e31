package unnamed;

/** The listeners of a node's events: EventSupport under another name. */
public class EventDispatcher extends EventSupport {
}
