package com.drarovan.flt.document.core.master.device;

/** A modulator of a device chain. */
public class Modulator extends com.drarovan.ramona.core.ChangeContext {

}
