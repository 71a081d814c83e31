package unnamed;

/** Its default content, with the content its factory makes for its model (if any) over it. */
public class StackPanel extends LayoutItem {
	private DrumPadContentFactory factory;
	private RenderNode modelContent;

	public static StackPanel create() {
		return new StackPanel();
	}

	public void setFactory(final DrumPadContentFactory factory) {
		this.factory = factory;
	}

	public void setDefaultContent(final LayoutItem content) {
		add(content);
	}

	public void setModel(final Object model) {
		if (modelContent != null) {
			remove(modelContent);
			modelContent = null;
		}
		if (model != null) {
			modelContent = factory.create(model);
			add(modelContent);
		}
	}
}
