package unnamed;

/** Names the undo steps of the edits made. */
public class UndoService {
    private static String lastName;

    public static void record(final String name) {
        lastName = name;
    }

    public static String getLastName() {
        return lastName;
    }
}
