/*
 * Adds nothing to ChangeContext: parent links, ids and change recording all come from it.
 */
package com.drarovan.ramona.core;

public class DocumentNode extends com.drarovan.ramona.core.ChangeContext {

}
