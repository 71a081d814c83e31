package unnamed;

public class NotePortSpecs {


	public static Object input() {
		return null;
	}

	public static Object output() {
		return null;
	}
}
