package unnamed;

/** A view of the timeline that painters draw items for. */
public class ViewContext extends ViewModel {
}
