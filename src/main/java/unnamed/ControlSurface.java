package unnamed;

import com.drarovan.extension.api.PlatformType;
import com.drarovan.flt.control_surface.proxy.BrowserProxy;
import com.drarovan.flt.control_surface.proxy.BrowserResultsColumnProxy;
import com.drarovan.flt.control_surface.proxy.BrowsingSessionBankProxy;
import com.drarovan.flt.control_surface.proxy.ControlSurfaceObject;
import com.drarovan.flt.control_surface.proxy.SettledBrowserResultItemProxy;
import com.drarovan.flt.control_surface.values.RemappableParameterProxy;
import com.drarovan.flt.control_surface.values.RemappableRangedValueProxy;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * A running controller: it runs its script, whose {@code init} function gets the surface and
 * makes its controller API objects from it: the remote controls over the device's parameters, the
 * browser's session bank and settled result item, and the MIDI ports (which open no MIDI device). Its values'
 * changes go to the document, and the document's changes come back to the values' observers,
 * through one queue that the thread which made the surface runs with {@link #flush()}; the control
 * surface and the document are that one thread. Observers are added while the surface initializes.
 */
public class ControlSurface implements ControlSurfaceObject, ScriptHost {

	private final Thread thread = Thread.currentThread();
	private final Deque queue = new ArrayDeque();
	private final ControlSurfaceSettings settings = new ControlSurfaceSettings();
	private final Transport transport;
	private List parameters;
	private final List remoteControls = new ArrayList();
	private final BrowsingBankTarget browser;
	private final List midiInPorts = new ArrayList();
	private final List midiOutPorts = new ArrayList();
	private ScriptSession session;
	private int apiVersion;
	private boolean initializing = true;

	/** A surface for the device of those parameters (until it follows another) and the browser. */
	public ControlSurface(final Transport transport, final List parameters, final BrowsingBankTarget browser) {
		this.transport = transport;
		this.parameters = parameters;
		this.browser = browser;
	}

	/** Runs the script of that file, and then its init function, with the surface. */
	public void run(final File file) {
		final ControllerScript script = ControllerScript.createFromFile(ScriptFile.fromPath(file.getPath()), new ScriptSource(), "\n", this, PlatformType.current());
		apiVersion = script.getApiVersion();
		addPorts(midiInPorts, script.getMidiInputCount(), script.getInputPortNames(), script.getName() + " in ");
		addPorts(midiOutPorts, script.getMidiOutputCount(), script.getOutputPortNames(), script.getName() + " out ");
		session.invoke("init", this);
		endInitialization();
	}

	/** Adds that many ports, named as the script names them, or else by the prefix and their number. */
	private static void addPorts(final List ports, final int count, final String[] names, final String prefix) {
		for (int i = 0; i < count; i++) {
			ports.add(new MidiPort(i < names.length ? names[i] : prefix + (i + 1)));
		}
	}

	@Override
	public void sessionOpened(final ScriptSession session) {
		this.session = session;
	}

	public RemappableRangedValueProxy createRemoteControl(final int index) {
		final RemappableParameterProxy parameter = new RemappableParameterProxy(this, index, index + 1);
		parameter.setTarget(parameter(index));
		final RemappableRangedValueProxy value = new RemappableRangedValueProxy(parameter);
		value.setTarget(parameter(index));
		remoteControls.add(value);
		return value;
	}

	/** The device's parameter of that index; a remote control past its parameters follows none. */
	private Object parameter(final int index) {
		return index < parameters.size() ? parameters.get(index) : null;
	}

	/** Follows the parameters of another device: each remote control moves to the parameter of its index. */
	public void setParameters(final List parameters) {
		if (!parameters.equals(this.parameters)) {
			this.parameters = parameters;
			for (final Object each : remoteControls) {
				final RemappableRangedValueProxy value = (RemappableRangedValueProxy) each;
				value.getRemappableParameterProxy().setTarget(parameter(value.getIndexInGroup()));
				value.setTarget(parameter(value.getIndexInGroup()));
			}
		}
	}

	public BrowsingSessionBankProxy createBrowsingSessionBank(final int size) {
		final BrowsingSessionBankProxy bank = new BrowsingSessionBankProxy(this, new BrowserProxy(this), size, 0, 0);
		bank.setTarget(browser);
		return bank;
	}

	/** The item that follows the selected result of the browser's current session, and the session when another becomes current. */
	public SettledBrowserResultItemProxy createSettledResultItem() {
		final SettledBrowserResultItemProxy item = new SettledBrowserResultItemProxy(new BrowserResultsColumnProxy(this));
		item.connectToSearchSession((BrowserResultsSession) browser.getBrowsingSession());
		browser.addBrowsingSessionListener((oldSession, newSession) -> {
			item.disconnectFromSearchSession((BrowserResultsSession) oldSession);
			item.connectToSearchSession((BrowserResultsSession) newSession);
		});
		return item;
	}

	public MidiPort getMidiInPort(final int index) {
		return (MidiPort) midiInPorts.get(index);
	}

	public MidiPort getMidiOutPort(final int index) {
		return (MidiPort) midiOutPorts.get(index);
	}

	@Override
	public ControlSurface getControlSurface() {
		return this;
	}

	public int getApiVersion() {
		return apiVersion;
	}

	public ControlSurfaceSettings getSettings() {
		return settings;
	}

	public Transport getTransport() {
		return transport;
	}

	public void warn(final String message) {
		Debug.LOG.warn("Controller: " + message);
	}

	public void showPopupNotification(final String value, final String title) {
		Debug.LOG.info(title + ": " + value);
	}

	public boolean isOwnThread() {
		return Thread.currentThread() == thread;
	}

	public boolean isInitializing() {
		return initializing;
	}

	private void endInitialization() {
		initializing = false;
		flush();
	}

	/** Queues a task for the surface's thread. */
	public void post(final Runnable task) {
		synchronized (queue) {
			queue.add(task);
		}
	}

	/** Runs the queued tasks, and those they queue, in order. */
	public void flush() {
		for (Runnable task = next(); task != null; task = next()) {
			task.run();
		}
	}

	private Runnable next() {
		synchronized (queue) {
			return (Runnable) queue.poll();
		}
	}
}
