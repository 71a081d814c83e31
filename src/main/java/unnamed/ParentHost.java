package unnamed;

public interface ParentHost {

	boolean equals(final Object arg0);
	int hashCode();
	String toString();
}
