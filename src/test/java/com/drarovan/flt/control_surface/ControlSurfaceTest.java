package com.drarovan.flt.control_surface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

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

import unnamed.BrowserResultItem;
import unnamed.BrowserResultsSession;
import unnamed.BrowsingBankTarget;
import unnamed.ControlSurface;
import unnamed.MidiPort;
import unnamed.Transport;

class ControlSurfaceTest {

	/** Control 1 sets the value, control 3 sets it at once; the value's observer sends it back on control 2. */
	private static final String SCRIPT = "loadAPI(4); host.setName('Knobs'); host.setVendor('Acme'); host.setVersion('1.0');"
		+ " host.setScriptId('7b1a3c8e-1f4e-4a8e-9d2b-3c5a6f7e8d90'); host.setMidiPorts(1, 1);\n"
		+ "function init(surface) {\n"
		+ "  var cutoff = surface.createRemoteControl(0), port = surface.getMidiInPort(0);\n"
		+ "  cutoff.addValueObserver(function (value) { port.sendMidi(0xB0, 2, Math.round(value * 100)); });\n"
		+ "  port.setMidiCallback(function (status, control, value) {\n"
		+ "    if (control == 1) cutoff.set(value / 100);\n"
		+ "    if (control == 3) cutoff.setImmediately(value / 100);\n"
		+ "  });\n"
		+ "}\n";

	@TempDir
	Path folder;

	private final BrowsingBankTarget browser = new BrowsingBankTarget();

	private List sentValues(final MidiPort port) {
		final List values = new ArrayList();
		for (final Object message : port.getSent()) {
			values.add(((int[]) message)[2]);
		}
		return values;
	}

	@Test
	void aValueSetFromTheScriptMovesTheParameterOnceItHasCaughtItAndObserversHearEachChange() throws Exception {
		final File file = folder.resolve("knobs.js").toFile();
		Files.writeString(file.toPath(), SCRIPT);
		final RangedParameter cutoff = new RangedParameter(null, "Cutoff", 0, 100, 50);
		final ControlSurface surface = new ControlSurface(new Transport(), List.of(cutoff), browser);
		surface.run(file);
		final MidiPort port = surface.getMidiInPort(0);
		port.inject(0xB0, 3, 20);
		surface.flush();
		assertEquals(20, cutoff.getCurrentValue(), 1e-9);
		cutoff.setCurrentValue(50);
		surface.flush();
		port.inject(0xB0, 1, 30);
		surface.flush();
		assertEquals(50, cutoff.getCurrentValue(), 1e-9, "from 20 to 30 the controller has not caught the parameter at 50");
		port.inject(0xB0, 1, 60);
		surface.flush();
		assertEquals(60, cutoff.getCurrentValue(), 1e-9, "from 20 to 60 it crosses 50");
		assertEquals(List.of(50, 20, 50, 60), sentValues(port));
	}

	@Test
	void theSessionBankScrollsThroughTheSessionsAndTheSettledItemFollowsTheSelectedResult() {
		for (final String name : new String[] { "Devices", "Presets", "Samples", "Multisamples", "Music" }) {
			browser.getSessions().add(new BrowserResultsSession(name));
		}
		final BrowserResultsSession presets = (BrowserResultsSession) browser.getSessions().get(1);
		browser.setBrowsingSession(presets);
		final ControlSurface surface = new ControlSurface(new Transport(), List.of(), browser);
		final BrowsingSessionBankProxy bank = surface.createBrowsingSessionBank(2);
		final SettledBrowserResultItemProxy item = surface.createSettledResultItem();
		final List positions = new ArrayList();
		bank.addScrollPositionObserver(positions::add);
		assertEquals("Devices Presets 5 1", names(bank) + " " + bank.itemCount().get() + " " + bank.cursorIndex().get());
		assertFalse(bank.canScrollBackwards().get());
		bank.scrollDown();
		assertEquals("Presets Samples", names(bank));
		bank.scrollPageDown();
		assertEquals("Multisamples Music", names(bank), "a page down stops at the last sessions");
		assertFalse(bank.canScrollForwards().get());
		bank.scrollPosition().set(1);
		bank.cursorIndex().set(2);
		assertEquals("Presets Samples", names(bank));
		assertSame(browser.getSessions().get(2), browser.getBrowsingSession(), "the cursor is the browser's session");
		assertEquals(List.of(0, 1, 3, 1), positions);

		assertEquals("", item.getName());
		final BrowserResultItem synth = new BrowserResultItem("Synth");
		presets.selectResult(synth);
		assertEquals("Synth", item.getName());
		presets.selectResult(new BrowserResultItem("Bass"));
		assertEquals("Bass", item.getName());
		item.disconnectFromSearchSession(presets);
		presets.selectResult(synth);
		assertNull(item.getTarget(), "disconnected, the item follows no result");
	}

	private static String names(final BrowsingSessionBankProxy bank) {
		return ((GenericBrowsingSessionProxy) bank.getItemAt(0)).getName() + " " + ((GenericBrowsingSessionProxy) bank.getItemAt(1)).getName();
	}
}
