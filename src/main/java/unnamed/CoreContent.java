package unnamed;

/** The program's core content. */
public interface CoreContent {
}
