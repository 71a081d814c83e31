package unnamed;

import java.net.InetAddress;

/** Another running instance of the program. */
public interface RemoteHost {

	InetAddress getAddress();

	int getPort();

	String getName();
}
