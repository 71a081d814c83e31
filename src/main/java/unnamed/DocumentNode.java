/*
 * Adds nothing to DocumentElement and keeps all its defaults.
 */
package unnamed;

public class DocumentNode extends DocumentElement {

}
