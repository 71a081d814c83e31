package unnamed;

/** Where a console command writes its answer. */
public interface ConsoleOutput {

	void println(String line);
}
