/*
 * Checks that each popup action offered by the library browser inserts a chosen device through the
 * callback registered for its target. The test starts the demo application in a scratch home and
 * writes two device files into the library's Devices folder. It then builds a browser over that
 * library and registers one callback per target, each recording a line of text. Each offered
 * action is driven in turn, and the test compares the last recorded line with the expected one.
 */
package com.drarovan.flt.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.BrowserActivity;
import unnamed.PopupBrowserAction;
import unnamed.ResultGroup;
import unnamed.ResultItem;

class PopupBrowserTest {

	/**
	 * The loop below pairs offered action i with TARGETS[i], so this order must match the order in
	 * which offeredIn returns the actions; index 1 is the drum pad action whose label is checked
	 * at the end.
	 */
	private static final String[] TARGETS = { "slot", "drum_pad", "new_track", "empty_audio_track", "empty_instrument_track",
		"new_audio_layer", "new_instrument_layer", "modulator", "sampler_resource" };

	@TempDir
	Path home;

	@Test
	void eachOfferedActionInsertsTheChosenDeviceThroughItsTarget() throws Exception {
		final MainApplication application = StartupTest.startDemo(home);
		try {
			final File devices = new File(application.getLibraryDirectory(), "Devices");
			devices.mkdirs();
			Files.write(new File(devices, "My Bass.device").toPath(), "name=My Bass\ncategory=INSTRUMENT\n".getBytes());
			// A device with an unknown category, which the browser is expected to leave out of
			// group 1.
			Files.write(new File(devices, "Odd.device").toPath(), "name=Odd\ncategory=SPACESHIP\n".getBytes());
			final List inserted = new ArrayList();
			final BrowserActivity activity = new BrowserActivity(application.getLibraryDirectory());
			// Group 0, result 1 is taken as the sampler; the loop expects it to report the name
			// "Sampler" and the category INSTRUMENT.
			final ResultItem sampler = (ResultItem) ((ResultGroup) activity.getLibrary().getGroups().get(0)).getResults().get(1);
			final ResultItem bass = (ResultItem) ((ResultGroup) activity.getLibrary().getGroups().get(1)).getResults().get(0);
			assertEquals("My Bass", bass.getName());
			assertEquals(1, ((ResultGroup) activity.getLibrary().getGroups().get(1)).getResults().size(), "an unknown category stays out");

			// With one target set, one action is offered; the loop below replaces the "slot"
			// callback and adds eight more, giving nine.
			activity.setTarget("slot", device -> inserted.add("slot " + device.getName()));
			assertEquals(1, PopupBrowserAction.offeredIn(activity).size());
			for (final String target : TARGETS) {
				activity.setTarget(target, device -> inserted.add(target + " " + device.getName() + " " + device.getCategory()));
			}
			final List offered = PopupBrowserAction.offeredIn(activity);
			assertEquals(9, offered.size());
			for (int i = 0; i < TARGETS.length; i++) {
				((PopupBrowserAction) offered.get(i)).insertDevice(activity, (i == 0 ? bass : sampler).getResource());
				assertEquals(TARGETS[i] + (i == 0 ? " My Bass" : " Sampler") + " INSTRUMENT", inserted.get(inserted.size() - 1));
			}
			assertEquals("Insert in the drum pad", ((PopupBrowserAction) offered.get(1)).getLabel());
		} finally {
			// Runs even when an assertion fails, so the demo application never outlives the test.
			StartupTest.onEventThread(application, () -> application.exit(true));
		}
	}
}
