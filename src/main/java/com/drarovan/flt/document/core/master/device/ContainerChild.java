/*
 * A ChangeContext subtype that adds no members of its own.
 */
package com.drarovan.flt.document.core.master.device;

public class ContainerChild extends com.drarovan.ramona.core.ChangeContext {

}
