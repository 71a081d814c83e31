/*
 * Extends ChangeContext without adding or overriding any member.
 */
package unnamed;

public class DeviceSettings extends com.drarovan.ramona.core.ChangeContext {

}
