package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.document.core.iface.InterfaceType;

/**
 * Gives each interface type the program uses a number, in the order the types are first asked
 * for; the number stays the same for the rest of the run. On the command server "list-interfaces"
 * answers with the numbered types.
 */
public class InterfaceRegistry implements CommandHandler {

	private static final InterfaceRegistry INSTANCE = new InterfaceRegistry();

	private final List types = new ArrayList();

	public static InterfaceRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized int indexOf(final InterfaceType type) {
		int index = types.indexOf(type);
		if (index < 0) {
			types.add(type);
			index = types.size() - 1;
		}
		return index;
	}

	@Override
	public synchronized String handleCommand(final String command) {
		if (!command.equals("list-interfaces")) {
			return null;
		}
		if (types.isEmpty()) {
			return "no interfaces";
		}
		final StringBuilder reply = new StringBuilder();
		for (int index = 0; index < types.size(); index++) {
			reply.append(index == 0 ? "" : ", ").append(index).append(' ').append(types.get(index));
		}
		return reply.toString();
	}
}
