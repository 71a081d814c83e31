/*
 * Tests a control surface that runs a controller script against a device's parameters, a transport
 * and a browser. A script test writes the script to a temporary folder with run, feeds control
 * changes into the script's input port with control, and flushes so that queued work and observer
 * calls finish before the asserts. sentValues then reads back, by status byte, what the observers
 * sent. Whether a parameter takes a value depends on the surface's take-over settings and on the
 * transport's play state. The browser tests drive a session bank and the settled result item,
 * either from a plain session target or from a popup that reads a library folder.
 */
package com.drarovan.flt.control_surface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.control_surface.proxy.BrowsingSessionBankProxy;
import com.drarovan.flt.control_surface.proxy.GenericBrowsingSessionProxy;
import com.drarovan.flt.control_surface.proxy.SettledBrowserResultItemProxy;
import com.drarovan.flt.document.core.master.device.RangedParameter;
import com.drarovan.flt.prefs.TakeOverMode;

import unnamed.BrowserActivity;
import unnamed.BrowserResultItem;
import unnamed.BrowserResultsSession;
import unnamed.BrowsingBankTarget;
import unnamed.ControlSurface;
import unnamed.ControlSurfaceSettings;
import unnamed.InvalidValueException;
import unnamed.MidiPort;
import unnamed.ResultGroup;
import unnamed.ResultItem;
import unnamed.Transport;

class ControlSurfaceTest {

	/**
	 * The value's observers send it back on control 2: normalized (in hundredths) with status 0xB0, as
	 * a step of 101 with 0xB1, raw with 0xB2. Control 1 sets the value, 3 sets it at once, 4 sets a step
	 * of 101, 5 adds steps of 101 (64 adds none), 6 sets it raw, 7 adds to it raw (64 adds nothing), and
	 * 8 adds an observer.
	 */
	private static final String SCRIPT = "loadAPI(4); host.setName('Knobs'); host.setVendor('Acme'); host.setVersion('1.0');"
		+ " host.setScriptId('7b1a3c8e-1f4e-4a8e-9d2b-3c5a6f7e8d90'); host.setMidiPorts(1, 1);\n"
		+ "function init(surface) {\n"
		+ "  var cutoff = surface.createRemoteControl(0), port = surface.getMidiInPort(0);\n"
		+ "  cutoff.addValueObserver(function (value) { port.sendMidi(0xB0, 2, Math.round(value * 100)); });\n"
		+ "  cutoff.addValueObserver(101, function (step) { port.sendMidi(0xB1, 2, step); });\n"
		+ "  cutoff.addRawValueObserver(function (raw) { port.sendMidi(0xB2, 2, Math.round(raw)); });\n"
		+ "  port.setMidiCallback(function (status, control, value) {\n"
		+ "    if (control == 1) cutoff.set(value / 100);\n"
		+ "    if (control == 3) cutoff.setImmediately(value / 100);\n"
		+ "    if (control == 4) cutoff.set(value, 101);\n"
		+ "    if (control == 5) cutoff.inc(value - 64, 101);\n"
		+ "    if (control == 6) cutoff.setRaw(value);\n"
		+ "    if (control == 7) cutoff.incRaw(value - 64);\n"
		+ "    if (control == 8) cutoff.addValueObserver(function (value) {});\n"
		+ "  });\n"
		+ "}\n";

	/**
	 * A temporary directory that holds the written script and, in the popup test, the library
	 * folder.
	 */
	@TempDir
	Path folder;

	/**
	 * The browser target handed to the surfaces built here; the session bank test fills its
	 * session list before it creates a surface.
	 */
	private final BrowsingBankTarget browser = new BrowsingBankTarget();

	/**
	 * Set by run; each call replaces the parameter, surface and port, so a second run in one test
	 * works on new ones.
	 */
	private RangedParameter cutoff;
	private ControlSurface surface;
	private MidiPort port;

	/** Runs the script on a surface whose device has a parameter from 0 to that maximum, at its middle. */
	private void run(final String script, final double maximum) throws Exception {
		// The script always goes to the same file name, so a second run overwrites the first
		// script.
		final File file = folder.resolve("knobs.js").toFile();
		Files.writeString(file.toPath(), script);
		// The parameter starts at maximum / 2, e.g. 50 for a maximum of 100, which is why each
		// expected list of sent values begins at the middle.
		cutoff = new RangedParameter("Cutoff", 0, maximum, maximum / 2);
		surface = new ControlSurface(new Transport(), List.of(cutoff), browser);
		// Loads the script and calls its init, where the observers are registered; refusedCalls
		// shows that adding one later is rejected.
		surface.run(file);
		// The script reads and answers on input port 0, so sentValues reads this port unless a
		// test reassigns it.
		port = surface.getMidiInPort(0);
	}

	/** Sends a controller's control change in and runs what it queues. */
	private void control(final int control, final int value) {
		// Status 0xB0 with the given control and value; the script chooses its action by the
		// control number alone.
		port.inject(0xB0, control, value);
		// Flushing here lets the values set by the callback and the observer calls they queue show
		// up before the test reads them.
		surface.flush();
	}

	/** The values sent back with that status. */
	private List sentValues(final int status) {
		// Each sent message is an int array of status, control and value; only the value at index
		// 2 is collected, in the order sent.
		final List values = new ArrayList();
		for (final Object message : port.getSent()) {
			if (((int[]) message)[0] == status) {
				values.add(((int[]) message)[2]);
			}
		}
		return values;
	}

	@Test
	void aValueSetFromTheScriptMovesTheParameterOnceItHasCaughtItAndObserversHearEachChange() throws Exception {
		run(SCRIPT, 100);
		// setImmediately puts the parameter at 20 whatever the take-over mode, and the controller
		// now stands at 20.
		control(3, 20);
		assertEquals(20, cutoff.getCurrentValue(), 1e-9);
		// The parameter moves without the controller; the flush delivers the change, so 50 is
		// sent.
		cutoff.setCurrentValue(50);
		surface.flush();
		// In the default catch mode the value 30 is refused, because the controller has not
		// reached the parameter.
		control(1, 30);
		assertEquals(50, cutoff.getCurrentValue(), 1e-9, "from 20 to 30 the controller has not caught the parameter at 50");
		control(1, 60);
		assertEquals(60, cutoff.getCurrentValue(), 1e-9, "from 20 to 60 it crosses 50");
		// 50 at init, 20 from setImmediately, 50 from the outside move, and 60 once the parameter
		// is caught; the refused 30 sends nothing.
		assertEquals(List.of(50, 20, 50, 60), sentValues(0xB0));
	}

	@Test
	void takeOverModes() throws Exception {
		run(SCRIPT, 100);
		final ControlSurfaceSettings settings = surface.getSettings();
		control(3, 20);
		cutoff.setCurrentValue(50);
		// 46 lies 4 from the parameter at 50 on a range of 100, so it falls inside the 5% window.
		control(1, 46);
		assertEquals(46, cutoff.getCurrentValue(), 1e-9, "within 5% of the parameter catches it");
		cutoff.setCurrentValue(80);
		// The parameter jumps to 80 while the controller moves from 46 down to 10, away from it.
		control(1, 10);
		assertEquals(80, cutoff.getCurrentValue(), 1e-9, "moving away does not catch it");
		settings.setTakeOverMode(TakeOverMode.CATCH_OR_OPPOSITE);
		// Going from 10 to 5 still moves away from 80, and this mode accepts it.
		control(1, 5);
		assertEquals(5, cutoff.getCurrentValue(), 1e-9, "moving away catches it too");
		settings.setTakeOverMode(TakeOverMode.IMMEDIATE);
		cutoff.setCurrentValue(50);
		control(1, 90);
		assertEquals(90, cutoff.getCurrentValue(), 1e-9);
		settings.setTakeOverMode(TakeOverMode.CATCH);
		// With the settings enabled in CATCH mode, take-over applies only while the transport
		// plays.
		settings.setEnabled(true);
		cutoff.setCurrentValue(50);
		control(1, 70);
		assertEquals(70, cutoff.getCurrentValue(), 1e-9, "enabled, a value set while the transport is stopped applies at once");
		surface.getTransport().setPlaying(true);
		cutoff.setCurrentValue(50);
		control(1, 80);
		assertEquals(50, cutoff.getCurrentValue(), 1e-9, "while it plays, take-over holds");
	}

	@Test
	void stepsAndRawValues() throws Exception {
		// The range is 0 to 200 and the start is 100; IMMEDIATE mode lets every call land.
		run(SCRIPT, 200);
		surface.getSettings().setTakeOverMode(TakeOverMode.IMMEDIATE);
		// setRaw(150), then incRaw(74 - 64 = 10), gives 160.
		control(6, 150);
		control(7, 74);
		assertEquals(160, cutoff.getCurrentValue(), 1e-9);
		// set(25, 101) maps step 25 of the steps 0 to 100 to 0.25, which is 50 of 200.
		control(4, 25);
		assertEquals(50, cutoff.getCurrentValue(), 1e-9, "step 25 of 101 is a quarter");
		// inc(10, 101) adds 10/100 of the range: 50 + 20 = 70.
		control(5, 74);
		assertEquals(70, cutoff.getCurrentValue(), 1e-9, "ten steps of 101 are a tenth");
		// Step 127 is past the last step, 100, so the parameter lands on 200.
		control(4, 127);
		assertEquals(200, cutoff.getCurrentValue(), 1e-9, "a step past the range is its last");
		// The raw observer reports 100 at init, then 150, 160, 50, 70 and 200; the step observer
		// reports the same states in steps of 101: 50, 75, 80, 25, 35, 100.
		assertEquals(List.of(100, 150, 160, 50, 70, 200), sentValues(0xB2));
		assertEquals(List.of(50, 75, 80, 25, 35, 100), sentValues(0xB1));
	}

	@Test
	void portsOfEachDirectionAndTheDisplayedTextAsEachValueIsObserved() throws Exception {
		// This script names its two ports and sends on output port 0; its value observer reads the
		// displayed text through get() rather than taking a value.
		run("loadAPI(4); host.setName('Keys'); host.setVendor('Acme'); host.setVersion('1.0'); host.setScriptId('7b1a3c8e-1f4e-4a8e-9d2b-3c5a6f7e8d91');"
			+ " host.setMidiPorts(1, 1); host.setPortNames(['Keys In'], ['Keys Out']);\n"
			+ "function init(surface) {\n"
			+ "  var cutoff = surface.createRemoteControl(0), out = surface.getMidiOutPort(0);\n"
			+ "  cutoff.displayedValue().addValueObserver(function (text) { out.sendMidi(0xB4, 2, Math.round(parseFloat(text))); });\n"
			+ "  cutoff.addValueObserver(function (value) { out.sendMidi(0xB3, 2, Math.round(parseFloat(cutoff.displayedValue().get()))); });\n"
			+ "}\n", 100);
		// port here is still the input port that run set.
		assertEquals("Keys In Keys Out", port.getName() + " " + surface.getMidiOutPort(0).getName());
		cutoff.setCurrentValue(35);
		cutoff.setCurrentValue(70);
		surface.flush();
		// Reassigned so that sentValues reads what the script sent on its output port.
		port = surface.getMidiOutPort(0);
		assertEquals(List.of(50, 35, 70), sentValues(0xB3), "each value's observer reads its own text");
		assertEquals(List.of(50, 35, 70), sentValues(0xB4));
		// With an empty parameter list, remote control 0 has no parameter left to show.
		surface.setParameters(List.of());
		surface.flush();
		assertEquals(sentValues(0xB3), sentValues(0xB4), "past the next device's parameters, the text's observer hears the empty text as the value's does");
	}

	@Test
	void refusedCalls() throws Exception {
		run(SCRIPT, 100);
		// 127 / 100 = 1.27 lies outside the normalized range, so set throws through the callback.
		assertEquals("value must be between 0.0 and 1.0", assertThrows(InvalidValueException.class, () -> control(1, 127)).getMessage());
		// Control 8 adds an observer from the MIDI callback, which runs after init.
		assertEquals("Observers can only be added while the controller initializes", assertThrows(InvalidValueException.class, () -> control(8, 0)).getMessage());
		// A second run with a script that declares API 1; setImmediately is then refused.
		run(SCRIPT.replace("loadAPI(4)", "loadAPI(1)"), 100);
		assertEquals("This call needs API version 4 or later", assertThrows(InvalidValueException.class, () -> control(3, 20)).getMessage());
	}

	@Test
	void theSessionBankScrollsThroughTheSessionsAndTheSettledItemFollowsTheSelectedResult() {
		// Five sessions, with Presets at index 1 made the browser's current session.
		for (final String name : new String[] { "Devices", "Presets", "Samples", "Multisamples", "Music" }) {
			browser.getSessions().add(new BrowserResultsSession(name));
		}
		final BrowserResultsSession presets = (BrowserResultsSession) browser.getSessions().get(1);
		browser.setBrowsingSession(presets);
		final ControlSurface surface = new ControlSurface(new Transport(), List.of(), browser);
		// A bank that shows two sessions at a time.
		final BrowsingSessionBankProxy bank = surface.createBrowsingSessionBank(2);
		final SettledBrowserResultItemProxy item = surface.createSettledResultItem();
		final List positions = new ArrayList();
		bank.addScrollPositionObserver(positions::add);
		// The window at 0 shows Devices and Presets, and cursor 1 is the current session.
		assertEquals("Devices Presets 5 1", names(bank) + " " + bank.itemCount().get() + " " + bank.cursorIndex().get());
		assertFalse(bank.canScrollBackwards().get());
		// scrollDown moves the window by one, to position 1.
		bank.scrollDown();
		assertEquals("Presets Samples", names(bank));
		// From 1, a page of 2 moves the window to 3, which shows the last two of the five
		// sessions.
		bank.scrollPageDown();
		assertEquals("Multisamples Music", names(bank), "a page down stops at the last sessions");
		assertFalse(bank.canScrollForwards().get());
		bank.scrollPosition().set(1);
		// Cursor 2 already lies in the window 1 to 2, so the position stays put; the browser's
		// session becomes Samples.
		bank.cursorIndex().set(2);
		assertEquals("Presets Samples", names(bank));
		assertSame(browser.getSessions().get(2), browser.getBrowsingSession(), "the cursor is the browser's session");
		// 0 is reported when the observer is added, then 1, 3 and 1; setting the cursor adds
		// nothing.
		assertEquals(List.of(0, 1, 3, 1), positions);

		assertEquals("", item.getName());
		final BrowserResultItem synth = new BrowserResultItem("Synth");
		// After the cursor move, Samples is the browser's session.
		final BrowserResultsSession samples = (BrowserResultsSession) browser.getBrowsingSession();
		presets.selectResult(synth);
		assertEquals("", item.getName(), "the item follows the current session, no longer Presets");
		samples.selectResult(synth);
		assertEquals("Synth", item.getName());
		samples.selectResult(new BrowserResultItem("Bass"));
		assertEquals("Bass", item.getName());
		// Once disconnected, a selection in samples no longer reaches the item.
		item.disconnectFromSearchSession(samples);
		samples.selectResult(synth);
		assertNull(item.getTarget(), "disconnected, the item follows no result");
	}

	@Test
	void theBankAndTheSettledItemFollowWhatThePopupBrowserSelects() throws Exception {
		// A device file in a Devices folder under the library root; its name line is what the item
		// reports.
		Files.createDirectories(folder.resolve("Devices"));
		Files.writeString(folder.resolve("Devices/bass.device"), "name=My Bass\ncategory=INSTRUMENT\n");
		final BrowserActivity popup = new BrowserActivity(folder.toFile());
		final ControlSurface surface = new ControlSurface(new Transport(), List.of(), popup);
		final BrowsingSessionBankProxy bank = surface.createBrowsingSessionBank(2);
		final SettledBrowserResultItemProxy item = surface.createSettledResultItem();
		final List groups = popup.getLibrary().getGroups();
		// As the assert shows, result 1 of group 0 is named Sampler.
		popup.open().select((ResultItem) ((ResultGroup) groups.get(0)).getResults().get(1));
		assertEquals("Sampler", item.getName());
		popup.open().select((ResultItem) ((ResultGroup) groups.get(1)).getResults().get(0));
		// Flushed before the bank's cursor is read; the cursor then reports 1, the user library's
		// session.
		surface.flush();
		assertEquals("My Bass 1", item.getName() + " " + bank.cursorIndex().get(), "the user library's session is the current one");
	}

	/**
	 * Names of the first two sessions in a bank of size two, joined by a space.
	 */
	private static String names(final BrowsingSessionBankProxy bank) {
		return ((GenericBrowsingSessionProxy) bank.getItemAt(0)).getName() + " " + ((GenericBrowsingSessionProxy) bank.getItemAt(1)).getName();
	}
}
