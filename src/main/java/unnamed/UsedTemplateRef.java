package unnamed;

import java.util.UUID;

/** A template the documents use, with the inputs and outputs it takes. */
public class UsedTemplateRef extends TemplateRef {

	private final int usedInputs;
	private final int usedOutputs;

	public UsedTemplateRef(final UUID id, final String name, final int usedInputs, final int usedOutputs) {
		super(id, name);
		this.usedInputs = usedInputs;
		this.usedOutputs = usedOutputs;
	}
}
