package unnamed;

/** The kinds of clipboard content the factory makes. */
public enum ContentKind {
	EMPTY
}
