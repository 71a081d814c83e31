/*
 * Caches one view per key in six maps (tracks, clips, clip slots, devices, notes, automation), so
 * views are reused across rebuilds. The getOrCreate methods return the cached view, calling
 * reuse() on track, clip and clip-slot views, or build and store a new one. The disposeFor methods
 * release views tied to a track, track handle or device, matching owners by identity. dispose()
 * releases everything and nulls the maps, so any later call would throw a NullPointerException.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ElementRegistry {
    public ElementRegistry(EditorContext context) {
        assert Assertions.check(context != null);
        this.context = context;
    }

    /**
     * Track, clip and clip-slot views are released, while device, note and automation views are
     * disposed.
     */
    public void dispose() {
        for (Iterator ite = trackStates.values().iterator(); ite.hasNext();)
            ((TrackView) ite.next()).release();

        for (Iterator ite = clipStates.values().iterator(); ite.hasNext();)
            ((ClipRootView) ite.next()).release();

        for (Iterator ite = clipSlotStates.values().iterator(); ite.hasNext();)
            ((ClipSlotView) ite.next()).release();

        for (Iterator ite = deviceStates.values().iterator(); ite.hasNext();)
            ((DeviceView) ite.next()).dispose();

        for (Iterator ite = noteStates.values().iterator(); ite.hasNext();)
            ((NoteView) ite.next()).dispose();

        for (Iterator ite = automationStates.values().iterator(); ite.hasNext();)
            ((AutomationView) ite.next()).dispose();

        trackStates = null;
        clipStates = null;
        clipSlotStates = null;
        deviceStates = null;
        noteStates = null;
        automationStates = null;
    }

    /**
     * The track is both the key in the track map and the owner matched by identity among device
     * views. Removal goes through the iterator so the map can shrink while it is being walked.
     */
    public void disposeForTrack(LeafItem track) {
        assert Assertions.check(track != null);
        TrackView trackView = (TrackView) trackStates.remove(track);
        if (trackView != null)
            trackView.release();
        Iterator ite = deviceStates.values().iterator();
        do {
            if (!ite.hasNext())
                break;
            DeviceView deviceView = (DeviceView) ite.next();
            if (deviceView.getTrack() == track) {
                deviceView.dispose();
                ite.remove();
            }
        } while (true);
    }

    /**
     * The handle keys the clip and clip-slot maps directly; note and automation views are found by
     * a scan for the same paint state instance.
     */
    public void disposeForTrackHandle(PaintState trackHandle) {
        assert Assertions.check(trackHandle != null);
        ClipRootView clipView = (ClipRootView) clipStates.remove(trackHandle);
        if (clipView != null)
            clipView.release();
        ClipSlotView slotView = (ClipSlotView) clipSlotStates.remove(trackHandle);
        if (slotView != null)
            slotView.release();
        Iterator ite = noteStates.values().iterator();
        do {
            if (!ite.hasNext())
                break;
            NoteView noteView = (NoteView) ite.next();
            if (noteView.getPaintState() == trackHandle) {
                noteView.dispose();
                ite.remove();
            }
        } while (true);
        for (Iterator automationIterator = automationStates.values().iterator(); automationIterator.hasNext();) {
            AutomationView automationView = (AutomationView) automationIterator.next();
            if (automationView.getPaintState() == trackHandle) {
                automationView.dispose();
                automationIterator.remove();
            }
        }

    }

    /**
     * Scans all device, note and automation views and disposes and removes each whose device is
     * the same instance.
     */
    public void disposeForDevice(DeviceKey device) {
        assert Assertions.check(device != null);
        Iterator ite = deviceStates.values().iterator();
        do {
            if (!ite.hasNext())
                break;
            DeviceView deviceView = (DeviceView) ite.next();
            if (deviceView.getDevice() == device) {
                deviceView.dispose();
                ite.remove();
            }
        } while (true);

        Iterator noteIterator = noteStates.values().iterator();
        do {
            if (!noteIterator.hasNext())
                break;
            NoteView noteView = (NoteView) noteIterator.next();
            if (noteView.getDevice() == device) {
                noteView.dispose();
                noteIterator.remove();
            }
        } while (true);
        for (Iterator automationIterator = automationStates.values().iterator(); automationIterator.hasNext();) {
            AutomationView automationView = (AutomationView) automationIterator.next();
            if (automationView.getDevice() == device) {
                automationView.dispose();
                automationIterator.remove();
            }
        }

    }

    /**
     * A cached view is reused and returned with the parent argument ignored; otherwise a new view
     * is built with the editor context and stored under the track.
     */
    public TrackView getOrCreateTrackView(NodeParent parent, LeafItem track) {
        do {
            if (!trackStates.containsKey(track))
                break;
            TrackView trackView = (TrackView) trackStates.get(track);
            trackView.reuse();
            return trackView;
        } while (true);
        TrackView newTrackView = new TrackView(context, parent, track);
        trackStates.put(track, newTrackView);
        return newTrackView;
    }

    public ClipRootView getOrCreateClipRootView(NodeParent parent, ClipKey clip) {
        do {
            if (!clipStates.containsKey(clip))
                break;
            ClipRootView clipView = (ClipRootView) clipStates.get(clip);
            clipView.reuse();
            return clipView;
        } while (true);
        ClipRootView newClipView = new ClipRootView(context, clip, parent);
        clipStates.put(clip, newClipView);
        return newClipView;
    }

    public ClipSlotView getOrCreateClipSlotView(NodeParent parent, ClipKey clip) {
        do {
            if (!clipSlotStates.containsKey(clip))
                break;
            ClipSlotView slotView = (ClipSlotView) clipSlotStates.get(clip);
            slotView.reuse();
            return slotView;
        } while (true);
        ClipSlotView newSlotView = new ClipSlotView(context, parent, clip);
        clipSlotStates.put(clip, newSlotView);
        return newSlotView;
    }

    /**
     * Unlike the track and clip lookups, device, note and automation views are returned without
     * reuse(), and the parent and style only matter on first creation.
     */
    public DeviceView getOrCreateDeviceView(ViewParent parent, DeviceKey device,
                                            DeviceViewStyle colorScheme) {
        do {
            if (!deviceStates.containsKey(device))
                break;
            return (DeviceView) deviceStates.get(device);
        } while (true);
        DeviceView deviceView = new DeviceView(parent, device, colorScheme);
        deviceStates.put(device, deviceView);
        return deviceView;
    }

    public NoteView getOrCreateNoteView(NoteParent parent, NoteKey note) {
        do {
            if (!noteStates.containsKey(note))
                break;
            return (NoteView) noteStates.get(note);
        } while (true);
        NoteView noteView = new NoteView(parent, note);
        noteStates.put(note, noteView);
        return noteView;
    }

    public AutomationView getOrCreateAutomationView(AutomationParent parent,
                                                    NoteKey note) {
        do {
            if (!automationStates.containsKey(note))
                break;
            return (AutomationView) automationStates.get(note);
        } while (true);
        AutomationView automationView = new AutomationView(parent, note);
        automationStates.put(note, automationView);
        return automationView;
    }

    /**
     * Raw maps: each method casts values to the view type kept in that map.
     */
    private Map trackStates = new HashMap<>();
    private Map clipStates = new HashMap<>();
    private Map clipSlotStates = new HashMap<>();
    private Map deviceStates = new HashMap<>();
    private Map noteStates = new HashMap<>();
    private Map automationStates = new HashMap<>();
    private final EditorContext context;
}
