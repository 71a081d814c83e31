/*
 * A ChangeContext subclass that declares no fields or methods of its own.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.ramona.core.ChangeContext;

import unnamed.ParentHost;

import unnamed.PropertyKey;

public class EnabledParameter extends com.drarovan.ramona.core.ChangeContext {

}
