package unnamed;

/** Builds the view of a selection: its root shows the selected devices, one a line. */
public class BaseBuilder {
    private Selection selection;
    private RenderNode root;

    protected void setSelection(final Selection selection) {
        this.selection = selection;
    }

    protected void initialize() {
        final StringBuilder text = new StringBuilder("Selected devices:");
        for (final Object device : selection.getSelectedDevices()) {
            text.append('\n').append(((com.drarovan.flt.document.core.master.device.ChannelDevice) device).getName());
        }
        root = Label.of(text.toString());
    }

    protected void complete() {
    }

    public RenderNode getRoot() {
        return root;
    }
}
