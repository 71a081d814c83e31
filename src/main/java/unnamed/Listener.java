package unnamed;

public interface Listener {

}
