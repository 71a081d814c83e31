package unnamed;

/** What fills a panel (a Color). */
public interface FillStyle {
}
