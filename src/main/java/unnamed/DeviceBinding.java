/*
 * A ChangeContext subclass that adds no members of its own.
 */
package unnamed;

public class DeviceBinding extends com.drarovan.ramona.core.ChangeContext {

}
