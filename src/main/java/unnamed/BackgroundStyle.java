package unnamed;

/** What fills a view's background (a Color). */
public interface BackgroundStyle {
}
