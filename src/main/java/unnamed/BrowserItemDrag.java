package unnamed;

import com.drarovan.flt.app.App;

/**
 * A press on an item of the popup browser, followed until the button is let go: released without a
 * drag, the item is chosen (the click); dragged, its device (a sample or MIDI file has none) drops on the view under the pointer that
 * takes drops (a drum pad) and accepts it. Either way the browser then closes.
 */
public class BrowserItemDrag implements GestureListener {
    private final ViewHost host;
    private final ResultItem item;
    private final Runnable click;
    private final Runnable close;
    private boolean dragging;
    private ChainItemView dropHover;

    public BrowserItemDrag(final ViewHost host, final ResultItem item, final Runnable click, final Runnable close) {
        this.host = host;
        this.item = item;
        this.click = click;
        this.close = close;
        host.addGestureListener(this);
    }

    @Override
    public void handleEvent(final InputEvent event) {
        if (dragging && event instanceof MouseMovedEvent) {
            showDropHover(host.hitTest(((PointerEvent) event).x, ((PointerEvent) event).y));
        }
        if (!(event instanceof ReleaseEvent)) {
            return;
        }
        showDropHover(null);
        host.removeGestureListener(this);
        close.run();
        if (!dragging) {
            click.run();
            return;
        } else if (item.getType() == ResultType.SAMPLE || item.getType() == ResultType.MIDI_FILE) {
            return;
        }
        final RenderNode node = host.hitTest(((PointerEvent) event).x, ((PointerEvent) event).y);
        final DropHandler handler = node == null ? null : (DropHandler) node.findAncestor(DropHandler.class);
        final DragPayload payload = new BrowserItemPayload((DeviceDescription) BrowserTarget.decode(App.getInstance().getResourceData(item.getResource())));
        final DropTarget target = handler != null && handler.canAccept(payload) ? handler.findDropTarget(payload, new DropContext()) : null;
        if (target != null) {
            target.drop();
        }
    }

    /** Shows the drop hover on the item under the pointer that takes drops, and on no other. */
    private void showDropHover(final RenderNode node) {
        final ChainItemView item = node == null ? null : (ChainItemView) node.findAncestor(ChainItemView.class);
        final ChainItemView target = item != null && item.acceptsDrop(0, 0, null) ? item : null;
        if (target != dropHover) {
            if (dropHover != null) {
                dropHover.setDropHover(false);
            }
            dropHover = target;
            if (target != null) {
                target.setDropHover(true);
            }
        }
    }

    @Override
    public void dragStarted(final DragGesture gesture) {
        dragging = true;
    }

    @Override
    public void dragEnded(final DragGesture gesture, final boolean cancelled) {
    }
}
