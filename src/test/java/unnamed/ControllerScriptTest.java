/*
 * Writes JavaScript controller definitions into a temporary scripts folder and checks how they are
 * accepted or refused. scan builds a ControllerScriptManager whose state folder holds
 * scripts.cache and lists what it finds. refusal runs one file through createFromFile, expects an
 * IOException and returns its cause's message.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.extension.api.PlatformType;

class ControllerScriptTest {

	/**
	 * Sets name, vendor, version and script id; the tests add loadAPI and other calls around it,
	 * or cut parts out, to hit each rule.
	 */
	private static final String DEFINITION = "host.setName('Twister'); host.setVendor('Acme'); host.setVersion('1.0');"
		+ " host.setScriptId('7b1a3c8e-1f4e-4a8e-9d2b-3c5a6f7e8d90');";

	@TempDir
	Path folder;

	private File script(final String name, final String text) throws IOException {
		final File file = folder.resolve("scripts").resolve(name).toFile();
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	private ControllerScriptManager scan() {
		final ControllerScriptManager manager = new ControllerScriptManager(folder.resolve("state").toFile(), null, "2.2.2", "2.2.2", null, null);
		manager.addScriptDirectory(FilePath.of(folder.resolve("scripts").toFile()), true);
		manager.scan();
		return manager;
	}

	private String refusal(final String text) throws IOException {
		final File file = script("refused.js", text);
		final Throwable error = assertThrows(IOException.class,
			() -> ControllerScript.createFromFile(ScriptFile.fromPath(file.getPath()), new ScriptSource(), "\n", new ControllerScriptManager(file, null, "2.2.2", "2.2.2", null, null), PlatformType.LINUX));
		// The reason for a refusal is carried by the cause, not by the IOException itself.
		return error.getCause().getMessage();
	}

	@Test
	void theCacheKeepsWhatTheScriptSaidAndServesItOnlyWhileTheFileIsNotNewer() throws Exception {
		// Placed in a subfolder, so the scan must look below the scripts folder.
		final File file = script("sub/twister.js", "loadAPI(2); " + DEFINITION + " host.setPortNames(['In A', 'In B'], ['Out']);");
		final ControllerScript found = (ControllerScript) scan().getScripts().get(0);
		// The file's text no longer runs, but it is not newer than the cache, so the cache's copy is taken.
		Files.writeString(file.toPath(), "not a script (");
		// Backdated 5 seconds before the cache file so the file counts as older than the cache.
		file.setLastModified(folder.resolve("state/scripts.cache").toFile().lastModified() - 5000);
		final ControllerScript cached = (ControllerScript) scan().getScripts().get(0);
		// API 2 from loadAPI, two inputs and one output from the port names, and no author, all
		// read from the cache.
		assertEquals("Acme Twister 1.0 2 2 1 null", cached.getVendor() + " " + cached.getName() + " " + cached.getVersion() + " "
			+ cached.getApiVersion() + " " + cached.getMidiInputCount() + " " + cached.getMidiOutputCount() + " " + cached.getAuthor());
		assertEquals(found.getScriptId(), cached.getScriptId());
		// Changed after the cache was written, the file is run again.
		file.setLastModified(System.currentTimeMillis() + 5000);
		// Now newer than the cache, the broken text is run and refused, so nothing is listed.
		assertEquals(0, scan().getScripts().size());
	}

	@Test
	void scriptsWithAMissingFieldASyntaxErrorOrNoLoadApiAreRefused() throws Exception {
		assertEquals("Script vendor name not provided", refusal("loadAPI(1); " + DEFINITION.replace("host.setVendor('Acme');", "")));
		// Syntax errors surface with the parser's own message.
		assertTrue(refusal("loadAPI(1); host.setName('x' ;").contains("Expected , but found ;"));
		assertEquals("Script did not call loadAPI to define the version of the API it wants to use", refusal(DEFINITION));
		// refused.js, rewritten by each refusal, last held a script without loadAPI, so the scan
		// lists nothing.
		assertEquals(0, scan().getScripts().size());
	}

	@Test
	void definitionRules() throws Exception {
		assertEquals("Script specified API version more than once with multiple loadAPI calls", refusal("loadAPI(1); loadAPI(1); " + DEFINITION));
		assertEquals("Errors were reported while running the script:\nno device\n", refusal("loadAPI(1); " + DEFINITION + " host.logError('no device');"));
		// An empty version is refused on the spot, before any check for missing fields.
		assertEquals("Version cannot be empty", refusal("loadAPI(1); host.setVersion('');"));
		assertEquals("Number of MIDI inputs cannot be negative", refusal("loadAPI(1); host.setMidiPorts(-1, 0);"));
		assertEquals("Number of midi ports already specified", refusal("loadAPI(1); host.setMidiPorts(1, 1); host.setMidiPorts(2, 1);"));
		final File file = script("ports.js", "loadAPI(1); " + DEFINITION + " host.setMidiPorts(1, 1); host.setPortNames(['A', 'B'], []);");
		final ControllerScript script = ControllerScript.createFromFile(ScriptFile.fromPath(file.getPath()), new ScriptSource(), "\n", new ControllerScriptManager(file, null, "2.2.2", "2.2.2", null, null), PlatformType.LINUX);
		assertEquals(1, script.getMidiInputCount(), "port names do not change counts already given");
	}
}
