package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program's command server, bound to the loopback address only. A client sends one command a
 * line (UTF-8); each command goes to every handler in the order they were added, and the server
 * answers with one line: the first handler's reply, or "error unknown command: ..." when no
 * handler took it.
 */
public class CommandServer implements CommandQueue {

	private final ServerSocket serverSocket;
	private final List handlers = new CopyOnWriteArrayList();
	private final Set connections = new HashSet();

	public CommandServer(final int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		final Thread thread = new Thread(this::acceptConnections, "Command server on port " + getPort());
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void addHandler(final CommandHandler handler) {
		handlers.add(handler);
	}

	/** True while a client is connected. */
	public boolean isClientConnected() {
		synchronized (connections) {
			return !connections.isEmpty();
		}
	}

	/** Stops accepting connections and closes the open ones. */
	public void close() throws IOException {
		serverSocket.close();
		synchronized (connections) {
			for (final Object connection : connections) {
				((Socket) connection).close();
			}
		}
	}

	private void acceptConnections() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				final Thread thread = new Thread(() -> serve(socket), "Command server client");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					Debug.LOG.exception("Command server could not accept a connection", e);
				}
			}
		}
	}

	private void serve(final Socket socket) {
		synchronized (connections) {
			connections.add(socket);
		}
		try (socket) {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			final Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isEmpty()) {
					writer.write(dispatch(line) + "\n");
					writer.flush();
				}
			}
		} catch (IOException e) {
			// The client went away
		} finally {
			synchronized (connections) {
				connections.remove(socket);
			}
		}
	}

	private String dispatch(final String command) {
		String reply = null;
		for (final Object handler : handlers) {
			try {
				final String handlerReply = ((CommandHandler) handler).handleCommand(command);
				if (reply == null) {
					reply = handlerReply;
				}
			} catch (RuntimeException e) {
				Debug.LOG.exception("Command failed: " + command, e);
				if (reply == null) {
					reply = "error " + e;
				}
			}
		}
		return reply != null ? reply : "error unknown command: " + command;
	}
}
