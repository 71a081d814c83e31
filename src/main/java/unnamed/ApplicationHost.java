package unnamed;

import java.util.Timer;

/** What the application offers to its parts under this name. */
public interface ApplicationHost {

	boolean isEulaAccepted();

	Timer getTimer();
}
