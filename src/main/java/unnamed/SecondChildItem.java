/*
 * Declares no members; types implement it only to carry this type.
 */
package unnamed;

public interface SecondChildItem {

}
