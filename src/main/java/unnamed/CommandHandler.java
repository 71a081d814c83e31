package unnamed;

/** Takes the text commands a client sends to the command server; every handler sees every command. */
public interface CommandHandler {

	/** Returns the reply line if the command is one of this handler's, else null. */
	String handleCommand(String command);
}
