package unnamed;

public interface SelectableItem {

}
