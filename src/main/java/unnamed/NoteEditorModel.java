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
    private NoteContent notes;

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

    void setNotes(final NoteContent notes) {
        this.notes = notes;
    }

    /**
     * Presses on the editor select the note under the pointer; a press on an empty place adds a
     * note to the track there, at the beat and key under the pointer.
     */
    public PointerHandler createPointerHandler() {
        return event -> {
            final double[] point = notes.toLocal(event.x, event.y);
            final ProjectTrack track = (ProjectTrack) getTrack();
            final Note note = notes.noteAt(point[0], point[1]);
            if (note != null) {
                layerModel.setValue(Integer.valueOf(track.getNotes().indexOf(note)));
                notes.repaint();
            } else if (ApplicationRegistry.getCurrent() instanceof DocumentServices) {
                ((DocumentServices) ApplicationRegistry.getCurrent()).addNoteAt(track, Math.floor(notes.toBeats(point[0])), notes.keyAt(point[1]));
                if (notes.getHost() instanceof MainWindow) {
                    ((MainWindow) notes.getHost()).select(((MainWindow) notes.getHost()).getSelected());
                }
            }
        };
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
