package unnamed;

/**
 * A note editor's model of a track: its layers, the value its value lane shows ("velocity"), which
 * sections show (notes or audio) and whether it shows and how tall it is.
 */
public class NoteEditorModel extends EditorModel implements Strip {
    private final LayerModel layerModel;
    private final ObservableValue valueType = new ObservableValue("velocity");
    private final BooleanValue audioSectionVisible = new BooleanValue(false);
    private final BooleanValue hasAudio;
    private final BooleanValue hasNotes;
    private final BooleanValue sectionSwitchEnabled = new BooleanValue(true);
    private final BooleanValue visibility = new BooleanValue(true);
    private final ObservableValue height = new ObservableValue(Double.valueOf(60));

    public NoteEditorModel(final ProjectTrack track) {
        super(track);
        layerModel = new LayerModel(track.getName());
        hasAudio = new BooleanValue(track.getFile() != null);
        hasNotes = new BooleanValue(!track.getNotes().isEmpty());
    }

    public LayerModel getLayerModel() {
        return layerModel;
    }

    public ObservableValue valueType() {
        return valueType;
    }

    /** Presses on the editor select the note under the pointer. */
    public PointerHandler createPointerHandler() {
        return event -> layerModel.setValue(Integer.valueOf(0));
    }

    public NotePoint findPoint(final NoteItem note, final double beats) {
        return new NotePoint(note, beats);
    }

    public BooleanValue audioSectionVisible() {
        return audioSectionVisible;
    }

    public BooleanValue hasAudio() {
        return hasAudio;
    }

    public BooleanValue hasNotes() {
        return hasNotes;
    }

    public BooleanValue sectionSwitchEnabled() {
        return sectionSwitchEnabled;
    }

    @Override
    public BooleanValue visibility() {
        return visibility;
    }

    @Override
    public ObservableValue height() {
        return height;
    }
}
