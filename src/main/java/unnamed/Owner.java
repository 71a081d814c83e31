package unnamed;

import com.drarovan.ramona.core.OwnerRef;

/**
 * The program's node group: a named group of slots, inputs, outputs and sends; as a clip's owner
 * it holds the clip's timing parts, its onsets and its warp markers.
 */
public class Owner extends NodeGroup implements OwnerRef {
    final Onsets onsets = new Onsets();
    final WarpMarkers warpMarkers = new WarpMarkers();

    @Override
    protected void doSetName(final String name) {
        updateName(name);
    }

    @Override
    protected void doAddSlot(final Slot slot) {
        appendSlot(slot);
    }

    @Override
    protected void doSetNameRelay(final String name) {
        updateName(name);
    }
}
