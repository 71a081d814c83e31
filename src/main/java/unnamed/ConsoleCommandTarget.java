package unnamed;

/** Takes the commands typed into the program's console. */
public interface ConsoleCommandTarget {

	void handleConsoleCommand(ConsoleOutput out, String command);

	SysexHandler getSysexHandler();

	long getTimeout();
}
