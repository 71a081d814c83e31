/*
 * A change context implementing PrimarySectionModel that adds no members.
 */
package unnamed;

public class PrimarySection extends com.drarovan.ramona.core.ChangeContext implements unnamed.PrimarySectionModel {

}
