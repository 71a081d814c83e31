package unnamed;

/** An element (a note or point) that a value parameter's change is for. */
public interface ElementRef {
}
