package unnamed;

public interface InputSource {

	boolean equals(final unnamed.InputSource arg0);
}
