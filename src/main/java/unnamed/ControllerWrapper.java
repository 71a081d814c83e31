package unnamed;

/** The script context a controller definition runs in. */
public interface ControllerWrapper {
}
