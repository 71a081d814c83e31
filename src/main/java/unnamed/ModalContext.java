package unnamed;

/** What a modal session works on. */
public interface ModalContext {

	Project getProject();
}
