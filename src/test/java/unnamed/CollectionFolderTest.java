/*
 * Builds a Collections folder in a temporary home with two readable collection files, a text file
 * and one unreadable collection, then checks how CollectionFolder lists, finds, creates and
 * deletes collections on disk.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CollectionFolderTest {

	@TempDir
	Path home;

	@Test
	void collectionsAreListedCreatedSearchedAndDeletedInTheLibraryFolder() throws Exception {
		final File folder = new File(home.toFile(), "Collections");
		folder.mkdirs();
		Files.write(new File(folder, "Drums.collection").toPath(), "kick.wav\n".getBytes());
		Files.write(new File(folder, "Bright.scollection").toPath(), "bright".getBytes());
		Files.write(new File(folder, "notes.txt").toPath(), "x".getBytes());
		// A lone 0xff byte makes this file unreadable, so it is skipped with a log line naming it.
		Files.write(new File(folder, "Bad.collection").toPath(), new byte[] {(byte) 0xff});
		final Library library = new BrowserActivity(home.toFile()).getLibrary();
		final ResultGroup samples = new ResultGroup("Samples");
		samples.getResults().add(new ResultItem("Kick", ResultType.SAMPLE, null));
		library.getGroups().add(samples);

		// System.err is swapped only around create to capture that log line.
		final java.io.PrintStream err = System.err;
		final java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
		System.setErr(new java.io.PrintStream(log, true));
		final CollectionFolder all = CollectionFolder.create(library, CollectionKind.ALL);
		System.setErr(err);
		assertTrue(log.toString().contains("The collection " + new File(folder, "Bad.collection")), "the log names the collection it cannot read");
		all.setParent(library);
		// Only Drums and Bright count: the .txt file is ignored and Bad is skipped.
		assertEquals(2, all.getChildren().size());
		// Lookup by name ignores case.
		assertEquals("kick.wav", all.findCollection("drums").getItems().get(0));
		assertEquals("bright", all.findSmartCollection("Bright").getFilter().getText());
		assertSame(library.getRoot(), all.findItem("library"));
		// findCollection does not return smart collections.
		assertNull(all.findCollection("Bright"));
		assertEquals(7, all.collectResults().size());
		assertEquals(6, CollectionFolder.create(library, CollectionKind.DEVICES).collectResults().size());

		final UserCollection made = all.createCollection("Keys");
		assertTrue(new File(folder, "Keys.collection").isFile());
		// A name that differs only in case from an existing one is refused with null.
		assertNull(all.createCollection("keys"));
		all.createSmartCollection("Dark", new FilterSpec("dark"));
		assertEquals("dark", new String(Files.readAllBytes(new File(folder, "Dark.scollection").toPath())));
		// A fresh folder reads Drums, Bright, Keys and Dark back from disk.
		assertEquals(4, CollectionFolder.create(library, CollectionKind.ALL).getChildren().size());

		all.selectCollection(made);
		all.removeItem(made);
		assertFalse(new File(folder, "Keys.collection").exists());
		assertNull(all.findItem("Keys"));
		// Removing the selected collection moves the selection back to the library root.
		assertSame(library.getRoot(), all.selected);
	}
}
