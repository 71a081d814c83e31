package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.flt.app.DocumentView;
import com.drarovan.flt.widget.theme.ThemeSet;
import com.drarovan.graphics.GraphicsContext;

/**
 * The view of an item of a device chain (a slot or a drum pad): the chain place it shows and the
 * device there, its fill colour under its root node and its own content painted over it, its
 * values bound to the model's, and its menu.
 */
public class ChainItemView extends LayoutItem {
	protected Device currentDevice;
	protected Observable deviceSlot;
	protected boolean active;
	protected boolean highlighted;
	protected Color textColor = Label.TEXT;
	private Observable chain;
	private Color fillColor;
	private LayoutItem rootNode;
	private boolean inSelection;
	private HoverOperation hover;
	private boolean dropHover;
	private final BooleanValue backgroundVisible = new BooleanValue(true);
	private final ObservableValue chainState = new ObservableValue(null);
	private final ObservableValue deviceState = new ObservableValue(null);
	private final TextValue title = new TextValue("");
	private final Map bindings = new HashMap();
	private final Map paths = new HashMap();

	/** Readies the view before its content is made: it starts with no chain and no device. */
	protected void setup() {
		chain = null;
		currentDevice = null;
	}

	/** The view lays its root node over its whole area. */
	protected void initLayout() {
		layoutChildren();
	}

	/** Lays out the content made so far. */
	protected void build() {
		layoutChildren();
	}

	protected boolean isConsistent() {
		return rootNode != null && getChildren().contains(rootNode) && deviceSlot == chain;
	}

	protected void setFillColor(final Color color) {
		fillColor = color;
		repaint();
	}

	protected ViewTheme theme() {
		return ViewTheme.DEFAULT;
	}

	public Object getThemeSet() {
		return ThemeSet.DEFAULT;
	}

	protected void setRootNode(final LayoutItem node) {
		if (rootNode != null) {
			remove(rootNode);
		}
		rootNode = node;
		add(node);
	}

	/** Keeps a value of the view set to a source's value (a changing value, or a reference whose owner is one). */
	protected void bind(final ObservableValue target, final Object source) {
		unbind(target);
		bindings.put(target, new Object[] { Bindings.observed(source), Bindings.bindValue(target, source) });
	}

	protected void unbind(final ObservableValue target) {
		final Object[] binding = (Object[]) bindings.remove(target);
		if (binding != null && binding[0] != null) {
			((ObservableValue) binding[0]).removeListener((ValueListener) binding[1]);
		}
	}

	/** Keeps a value of the view set to what a path of the chain's model names, such as "device_chain.devices.count". */
	protected void bindPath(final ObservableValue target, final String path) {
		paths.put(target, path);
		refreshPaths();
	}

	/** Sets the path-bound values again: the chain holds its own device chain, whose devices can be counted. */
	void refreshPaths() {
		for (final Object entry : paths.entrySet()) {
			Object node = chain;
			for (final String segment : ((String) ((Map.Entry) entry).getValue()).split("\\.")) {
				if (segment.equals("devices") && node instanceof Invoker) {
					node = ((Invoker) node).getDevices();
				} else if (segment.equals("count") && node instanceof List) {
					node = Integer.valueOf(((List) node).size());
				}
			}
			((ObservableValue) ((Map.Entry) entry).getKey()).setValue(node instanceof Observable ? null : node);
		}
	}

	/** True while the view shows no device. */
	protected ObservableValue backgroundVisibleRef() {
		return backgroundVisible;
	}

	protected boolean usesCustomBackground() {
		return false;
	}

	public void setChain(final Observable newChain) {
		if (chain != null) {
			onDetach(chain);
		}
		chain = newChain;
		deviceSlot = newChain;
		if (newChain != null) {
			onAttach(newChain);
		}
		refreshPaths();
	}

	public Observable getChain() {
		return chain;
	}

	protected void onAttach(final Observable newChain) {
	}

	protected void onDetach(final Observable oldChain) {
	}

	protected void setDevice(final Device device) {
		if (device == currentDevice) {
			return;
		}
		if (currentDevice != null) {
			onDeviceDetached(currentDevice);
		}
		currentDevice = device;
		if (device != null) {
			onDeviceAttached(device);
		}
		backgroundVisible.setBoolValue(device == null);
		repaint();
	}

	protected void onDeviceAttached(final Device device) {
	}

	protected void onDeviceDetached(final Device device) {
	}

	protected void setTitle(final String text) {
		title.setValue(text);
	}

	public String getTitle() {
		return (String) title.getValue();
	}

	protected ObservableValue chainState() {
		return chainState;
	}

	protected ObservableValue deviceState() {
		return deviceState;
	}

	/** Makes the view the active one (the selected pad) or not. */
	protected void setSelectedPad(final boolean selected) {
		if (active != selected) {
			active = selected;
			onActiveChanged(selected);
		}
	}

	protected void setHighlighted(final boolean value) {
		highlighted = value;
		repaint();
	}

	protected void setInSelection(final boolean value) {
		inSelection = value;
		repaint();
	}

	public DragOperation createDragHandler(final double x, final double y, final InputEvent phase, final DoubleRectangle insets) {
		return null;
	}

	public HoverOperation createHoverHandler(final double x, final double y, final HoverEvent phase) {
		return null;
	}

	protected boolean allowsDragging() {
		return true;
	}

	protected boolean hasPopupMenu() {
		return true;
	}

	protected boolean acceptsDrop(final double x, final double y, final InputEvent phase) {
		return false;
	}

	protected void triggerAction(final ActionContext context) {
	}

	/** The window the item's device is edited in: no device has an editor window of its own here. */
	protected DocumentView getEditor() {
		return null;
	}

	protected void onFocusChanged(final boolean value) {
	}

	protected void onEnabledChanged(final boolean value) {
	}

	protected void onVisibilityChanged(final boolean value) {
	}

	protected void onActiveChanged(final boolean value) {
		repaint();
	}

	protected void onStyleChanged(final Color color) {
		textColor = color;
	}

	protected void buildContextMenu(final ContextMenu menu, final double x, final double y, final InputEvent phase) {
	}

	/** Shows the view's menu at a point of its window. */
	void showContextMenu(final double x, final double y) {
		final ContextMenu menu = ContextMenu.create(this);
		buildContextMenu(menu, x, y, null);
		menu.show(x, y);
	}

	/** Whether the view takes its device's colour: the device has one of its own. */
	protected boolean usesDeviceColor() {
		return currentDevice != null && currentDevice.colorInfo().value().getValue() != Color.DEFAULT;
	}

	/** Whether the pointer is over the view and its hover handler follows it. */
	protected boolean isHovered() {
		return hover != null;
	}

	/** Whether a device dragged over the view would drop on it. */
	protected boolean isDropHover() {
		return dropHover;
	}

	void setDropHover(final boolean value) {
		dropHover = value;
		repaint();
	}

	@Override
	protected void onPointerMoved(final PointerEvent event) {
		if (hover == null) {
			hover = createHoverHandler(event.x, event.y, null);
			if (hover != null) {
				repaint();
			}
		}
		super.onPointerMoved(event);
	}

	@Override
	protected void onPointerLeft() {
		if (hover != null) {
			hover = null;
			repaint();
		}
		super.onPointerLeft();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		if (fillColor != null) {
			graphics.setColor(fillColor);
			graphics.rectangle(0, 0, getWidth(), getHeight());
			graphics.fill();
		}
	}

	/** Paints over the view's content: its title, at the bottom left. */
	protected void paintContent(final GraphicsContext graphics) {
		graphics.setColor(textColor);
		graphics.drawText(getTitle(), 6, getHeight() - 6);
	}

	@Override
	void paintTree(final GraphicsContext graphics) {
		super.paintTree(graphics);
		final DoubleRectangle bounds = getBounds();
		graphics.save();
		graphics.translate(bounds.x, bounds.y);
		graphics.clip(0, 0, bounds.width, bounds.height);
		paintContent(graphics);
		graphics.restore();
	}
}
