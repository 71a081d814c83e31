package unnamed;

public class BaseDevice extends com.drarovan.ramona.core.ChangeContext {

}
