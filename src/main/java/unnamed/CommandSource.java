package unnamed;

/** A view that offers commands, run by pointer button. */
public interface CommandSource {
    Commands getCommands();
}
