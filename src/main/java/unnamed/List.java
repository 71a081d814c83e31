/*
 * An empty interface; in this package, the simple name List means this type unless java.util.List
 * is imported.
 */
package unnamed;

public interface List {

}
