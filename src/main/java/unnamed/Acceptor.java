package unnamed;

/** A visitor that takes the devices it visits. */
public interface Acceptor extends Visitor {

	void accept(com.drarovan.ramona.core.ChangeContext device);
}
