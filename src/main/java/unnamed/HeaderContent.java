package unnamed;

/** What an editor's header shows: its title. */
public class HeaderContent {
    private final String title;

    public HeaderContent(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
