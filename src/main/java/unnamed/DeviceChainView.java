package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.graphics.GraphicsContext;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;

/**
 * The selected document's target track's device chain, under the timeline: a row of device slots.
 * A click on an empty slot opens the popup browser beside the row, listing the devices of the
 * factory and user library; the chosen one goes in through the insert action whose target is that
 * slot. A click on a filled slot turns its device on or off; a filled slot shows its device's volume,
 * and the wheel over it steps the volume. The slots are the track's; each of these edits is one
 * change of the document's edit session.
 */
public class DeviceChainView extends RenderNode {
	static final int SLOT_COUNT = 4;
	static final double SLOT_WIDTH = 150;
	static final double SLOT_HEIGHT = 60;
	static final double ROW_HEIGHT = 18;
	static final double BROWSER_X = 16 + SLOT_COUNT * (SLOT_WIDTH + 10) + 24;
	static final Color BACKGROUND = new Color(0.85f, 0.87f, 0.9f);
	static final Color SLOT = new Color(1f, 1f, 1f);
	static final Color OFF = new Color(0.6f, 0.6f, 0.6f);
	static final double VOLUME_STEP = 0.05;

	private final MainWindow window;
	private final File libraryFolder;
	private BrowserActivity browser;
	private List browserItems;
	private final DeviceViewResolver resolver = new DeviceViewResolver();
	private final Map deviceViews = new HashMap();
	private RenderNode deviceView;

	public DeviceChainView(final MainWindow window, final File libraryFolder) {
		this.window = window;
		this.libraryFolder = libraryFolder;
	}

	/** The target track of the selected document (its first track when none is set), or null. */
	ProjectTrack getTrack() {
		if (!(window.getSelected() instanceof EditorContext)) {
			return null;
		}
		return ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent().getTargetTrack();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(BACKGROUND);
		graphics.rectangle(0, 0, getWidth(), getHeight());
		graphics.fill();
		final ProjectTrack track = getTrack();
		graphics.setColor(Label.TEXT);
		graphics.drawText(track == null ? "No track selected" : "Device chain of " + track.getName(), 16, 20);
		showDeviceView(track);
		if (track == null) {
			return;
		}
		for (int i = 0; i < Math.min(SLOT_COUNT, track.getSlots().size()); i++) {
			final Invoker slot = (Invoker) track.getSlots().get(i);
			final double x = 16 + i * (SLOT_WIDTH + 10);
			graphics.setColor(SLOT);
			graphics.rectangle(x, 32, SLOT_WIDTH, SLOT_HEIGHT);
			graphics.fill();
			graphics.setColor(slot.getDevice() != null && !slot.isEnabled() ? OFF : Label.TEXT);
			graphics.rectangle(x, 32, SLOT_WIDTH, SLOT_HEIGHT);
			graphics.stroke();
			graphics.drawText(slot.getDevice() == null ? "+ Empty slot" : slot.getDevice().getName() + (slot.isEnabled() ? "" : " (off)"), x + 8, 32 + SLOT_HEIGHT / 2 + 4);
			if (volume(slot) != null) {
				graphics.drawText(String.format("Volume %.2f", volume(slot).getNumber()), x + 8, 32 + SLOT_HEIGHT - 8);
			}
		}
		if (browser != null) {
			graphics.setColor(Label.TEXT);
			graphics.drawText(((PopupBrowserAction) PopupBrowserAction.offeredIn(browser).get(0)).getLabel() + ":", BROWSER_X, 20);
			for (int i = 0; i < browserItems.size(); i++) {
				graphics.drawText(((ResultItem) browserItems.get(i)).getName(), BROWSER_X + 8, 32 + (i + 0.8) * ROW_HEIGHT);
			}
			final StringBuilder collections = new StringBuilder("Collections:");
			for (final Object entry : browser.getCollections().getChildren()) {
				collections.append(' ').append(((BrowserEntry) entry).getName());
			}
			graphics.drawText(collections.toString(), BROWSER_X, 32 + (browserItems.size() + 1.5) * ROW_HEIGHT);
		}
	}

	/** The event's point in this view. */
	private double[] local(final PointerEvent event) {
		final double[] point = {event.x, event.y};
		for (RenderNode node = this; node != null; node = node.getParent()) {
			point[0] -= node.getBounds().x;
			point[1] -= node.getBounds().y;
		}
		return point;
	}

	/** The track's slot at a point of this view, or null. */
	private Invoker slotAt(final ProjectTrack track, final double x, final double y) {
		return y >= 32 && y < 32 + SLOT_HEIGHT && (x - 16) % (SLOT_WIDTH + 10) < SLOT_WIDTH && x >= 16 && x < BROWSER_X - 24
			? (Invoker) track.getSlots().get((int) ((x - 16) / (SLOT_WIDTH + 10))) : null;
	}

	/** The volume of a slot's device, or null. */
	private static Host volume(final Invoker slot) {
		return slot.getDevice() == null || slot.getDevice().getMixer() == null ? null : slot.getDevice().getMixer().getVolume();
	}

	/** The wheel over a filled slot steps its device's volume: up raises it. */
	@Override
	protected void onWheel(final MouseWheelEvent event) {
		final double[] point = local(event);
		final ProjectTrack track = getTrack();
		final Invoker slot = track == null ? null : slotAt(track, point[0], point[1]);
		if (slot != null && volume(slot) != null) {
			edit(slot, () -> volume(slot).setStep(-event.amount * VOLUME_STEP));
			repaint();
		}
	}

	@Override
	protected void onPointerPressed(final PointerEvent event) {
		final double x = local(event)[0];
		final double y = local(event)[1];
		final ProjectTrack track = getTrack();
		if (track == null) {
			return;
		}
		if (browser != null && x >= BROWSER_X) {
			final int row = (int) ((y - 32) / ROW_HEIGHT);
			final BrowserActivity chosen = browser;
			if (y >= 32 && row < browserItems.size()) {
				final ResultItem item = (ResultItem) browserItems.get(row);
				chosen.select(item);
				new BrowserItemDrag(getHost(), item, () -> ((PopupBrowserAction) PopupBrowserAction.offeredIn(chosen).get(0)).insertDevice(chosen, item.getResource()), () -> {
					browser = null;
					repaint();
				});
			} else {
				browser = null;
			}
		} else if (slotAt(track, x, y) != null) {
			final Invoker slot = slotAt(track, x, y);
			if (slot.getDevice() == null) {
				openBrowser(slot);
			} else {
				edit(slot, () -> slot.setEnabled(!slot.isEnabled()));
			}
		}
		repaint();
	}

	/** Shows under the slots the view of the track's first drum machine (made once per device), or none. */
	private void showDeviceView(final ProjectTrack track) {
		RenderNode view = null;
		for (final Object slot : track == null ? Collections.emptyList() : track.getSlots()) {
			final Device device = ((Invoker) slot).getDevice();
			if (device != null && device.getMarker(GroupItem.class) instanceof GroupItem) {
				view = (RenderNode) deviceViews.get(device);
				if (view == null) {
					view = resolver.resolveView(device, new ResolveContext((EditorContext) window.getSelected()));
					deviceViews.put(device, view);
				}
				break;
			}
		}
		if (view != deviceView) {
			if (deviceView != null) {
				remove(deviceView);
			}
			deviceView = view;
			if (view != null) {
				add(view);
				view.setBounds(16, 32 + SLOT_HEIGHT + 8, DrumPadHandle.COLUMNS * (DrumPadHandle.PAD_WIDTH + 4), 2 * (DrumPadHandle.PAD_HEIGHT + 4));
			}
		}
	}

	/** Opens the popup browser for an empty slot: a chosen device goes in the slot, turned on. */
	private void openBrowser(final Invoker slot) {
		browser = window.getBrowserActivity().open();
		browser.setTarget("slot", description -> {
			final ChannelDevice device = (ChannelDevice) DrumMachine.createDevice(description);
			if (device.getMixer() != null) {
				device.getMixer().getVolume().addListener((ref, newValue, oldValue) -> repaint());
			}
			edit(slot, () -> {
				slot.insertDevices(Collections.singletonList(device), (Device) null, true);
				slot.setEnabled(true);
			});
		});
		listBrowserItems();
	}

	/**
	 * Makes a change of a node as one change of its document's edit session (opened at the first),
	 * so that it can be undone; the document is then modified.
	 */
	private void edit(final ChangeContext node, final Runnable change) {
		final EditSession session = EditSession.of(node) != null ? EditSession.of(node) : EditSession.open(node.getRoot());
		session.begin();
		change.run();
		session.end();
		((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).setModified(true);
	}

	/** Opens the popup browser for a drum pad: a chosen device is dropped on the pad. */
	void openPadBrowser(final DrumPadView pad) {
		browser = window.getBrowserActivity().open();
		browser.setTarget("drum_pad", description -> pad.findDropTarget(new BrowserItemPayload(description), new DropContext()).drop());
		listBrowserItems();
		repaint();
	}

	private void listBrowserItems() {
		browserItems = new ArrayList();
		for (final Object group : browser.getLibrary().getGroups()) {
			browserItems.addAll(((ResultGroup) group).getResults());
		}
	}
}
