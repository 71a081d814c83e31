package unnamed;

/** What hosts the controller scripts: the program side that finds and runs them. */
public interface ScriptHost {
}
