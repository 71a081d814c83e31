/*
 * An interface with no members, implemented by PrimarySection.
 */
package unnamed;

public interface PrimarySectionModel {

}
