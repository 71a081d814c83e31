package unnamed;

/** A track of the host's recording set-up. */
public interface Track {
	boolean isSelected();
}
