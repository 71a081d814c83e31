package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public class ParameterTarget extends com.drarovan.ramona.core.ChangeContext {

}
