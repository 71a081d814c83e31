/*
 * Checks that an editor's element registry makes one view per track, device, note, automation or
 * clip key, returns that same view on every later request, and releases views in groups. A
 * released track view is taken up again, not replaced, when it is asked for again. Disposing a
 * track releases its view and the views of devices whose key returns that track, while another
 * track's device keeps its view. Disposing a device releases the note and automation views keyed
 * to it, disposing a clip handle releases its clip view and the notes painted in it, and disposing
 * the editor's views releases whatever is left.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ElementRegistryTest {

	@Test
	void viewsAreMadeOncePerElementReusedAndDisposedWithTheirTrackOrDevice() {
		final EditorContext editor = new EditorContext(ProjectDocument.createNew("Test"));
		final ElementRegistry registry = editor.getElementRegistry();
		final LeafItem track = new LeafItem() { };
		final LeafItem otherTrack = new LeafItem() { };
		// Each device key returns its track, which is how disposing a track finds the device views
		// to release.
		final DeviceKey device = () -> track;
		final DeviceKey otherDevice = () -> otherTrack;
		final ClipKey lane = () -> null;
		// The note belongs to the lane for painting and to the first device, so it is released
		// along with that device.
		final NoteKey note = new NoteKey() {
			public PaintState getPaintState() {
				return lane;
			}

			public DeviceKey getDevice() {
				return device;
			}
		};

		final TrackView trackView = registry.getOrCreateTrackView(null, track);
		// Releasing a view by itself does not drop it from the registry, as the next request
		// shows.
		trackView.release();
		assertSame(trackView, registry.getOrCreateTrackView(null, track));
		assertFalse(trackView.isReleased());
		final DeviceView deviceView = registry.getOrCreateDeviceView(null, device, null);
		final DeviceView otherView = registry.getOrCreateDeviceView(null, otherDevice, null);
		assertSame(deviceView, registry.getOrCreateDeviceView(null, device, null));
		final NoteView noteView = registry.getOrCreateNoteView(null, note);
		final AutomationView automationView = registry.getOrCreateAutomationView(null, note);

		// Releases the track's view and the first device's view, but not the other track's device
		// view.
		registry.disposeForTrack(track);
		assertTrue(trackView.isReleased() && deviceView.isReleased());
		assertFalse(otherView.isReleased());
		// After disposal, a request for the same device makes a new view.
		assertNotSame(deviceView, registry.getOrCreateDeviceView(null, device, null));
		registry.disposeForDevice(device);
		assertTrue(noteView.isReleased() && automationView.isReleased());

		final ClipRootView clipView = registry.getOrCreateClipRootView(null, lane);
		final NoteView laneNote = registry.getOrCreateNoteView(null, new NoteKey() {
			public PaintState getPaintState() {
				return lane;
			}

			public DeviceKey getDevice() {
				return otherDevice;
			}
		});
		// Disposing the lane releases its clip view and the note painted in it, even though that
		// note belongs to the other device.
		registry.disposeForTrackHandle(lane);
		assertTrue(clipView.isReleased() && laneNote.isReleased());
		// The other device's view outlived every dispose so far, and the editor's view disposal
		// releases it.
		editor.disposeViews();
		assertTrue(otherView.isReleased());
	}
}
