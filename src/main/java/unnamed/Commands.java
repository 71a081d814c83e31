package unnamed;

/** The commands of a view; execute runs the one for a pointer button. */
public interface Commands {
    void execute(int button);
}
