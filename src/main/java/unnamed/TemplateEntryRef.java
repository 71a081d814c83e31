package unnamed;

import java.util.UUID;

/** A template's channel found by id. */
public class TemplateEntryRef {

	private final UUID id;
	private final int channel;

	public TemplateEntryRef(final UUID id, final int channel) {
		this.id = id;
		this.channel = channel;
	}
}
