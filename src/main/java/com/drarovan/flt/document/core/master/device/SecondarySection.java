/*
 * A change context implementing the secondary section model, with no members of its own.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public class SecondarySection extends com.drarovan.ramona.core.ChangeContext implements unnamed.SecondarySectionModel {

}
