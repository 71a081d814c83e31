package unnamed;

/** A slot of a section that a template fills. */
public class TemplateSlot {

	public void reset() {
	}
}
