package unnamed;

public interface ChildNameFormatter {

	String formatNames(final java.util.List arg0);
}
