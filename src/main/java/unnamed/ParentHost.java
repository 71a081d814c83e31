package unnamed;

public interface ParentHost {

	/** The key's flags (576: a list of owned children); none by default. */
	default int getFlags() {
		return 0;
	}

}
