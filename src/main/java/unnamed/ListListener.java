package unnamed;

public interface ListListener {

}
