package unnamed;

/** A resource the browser lists: the data of a library item. */
public class BrowserResource {
}
