/*
 * Extends NodeChannelModel without adding any methods, so it is that type under another name.
 */
package unnamed;

public interface NodeChannel extends unnamed.NodeChannelModel {

}
