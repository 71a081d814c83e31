package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** The program's view resolver: a drum machine shows its pads, any other device or item its name. */
public class DeviceViewResolver extends AbstractViewResolver {

	@Override
	protected RenderNode createLeafView(final LeafItem item) {
		return createLabel(String.valueOf(item));
	}

	@Override
	protected RenderNode createNodeView(final Device device) {
		return createLabel(device.getName());
	}

	@Override
	protected RenderNode createSpecialView(final Device device) {
		return new DrumPadHandle((GroupItem) device.getMarker(GroupItem.class));
	}

	private static RenderNode createLabel(final String text) {
		return new LayoutItem() {
			@Override
			protected void paint(final GraphicsContext graphics) {
				graphics.setColor(Label.TEXT);
				graphics.drawText(text, 4, 14);
			}
		};
	}
}
