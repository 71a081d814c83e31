/*
 * A document node that adds no members beyond those of DocumentNode and its three interfaces.
 */
package com.drarovan.flt.document.core.master.device;

public class RouteSnapshot extends DocumentNode implements com.drarovan.ramona.core.ModelObject, unnamed.RouteModel, unnamed.RouteElement {

}
