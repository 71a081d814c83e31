package unnamed;

/** A strip of an editor: whether it shows and how tall it is. */
public interface Strip {
    BooleanValue visibility();

    ObservableValue height();
}
