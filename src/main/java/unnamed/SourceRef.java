package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A clip's reference to the sample it plays; its listeners are told when it is pointed at another take. */
public class SourceRef implements com.drarovan.flt.document.core.iface.DocumentNode {
    private final List listeners = new ArrayList();
    private final SampleClip sampleClip;
    private int revision;

    private SourceRef(final SampleClip sampleClip) {
        this.sampleClip = sampleClip;
    }

    public static SourceRef of(final SampleClip sampleClip) {
        return new SourceRef(sampleClip);
    }

    public SampleClip getSampleClip() {
        return sampleClip;
    }

    public void addListener(final ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(final ChangeListener listener) {
        listeners.remove(listener);
    }

    /** Notes that the sample's state changed, so what shows it is drawn anew. */
    public void refresh() {
        revision++;
    }

    public int getRevision() {
        return revision;
    }
}
