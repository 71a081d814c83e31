/*
 * Subclasses unnamed.DocumentNode, not this package's DocumentNode, and adds no members.
 */
package com.drarovan.ramona.core;

public class DocumentObject extends unnamed.DocumentNode {

}
