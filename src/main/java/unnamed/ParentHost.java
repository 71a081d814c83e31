package unnamed;

public interface ParentHost {

}
