package com.drarovan.flt.document.core.master.device;

/** The source of a device container's parameters. */
public class ParameterSource extends com.drarovan.ramona.core.ChangeContext {
}
