package com.drarovan.flt.app;

/** Whether the application has started its audio engine. */
public class EngineRunningState extends Dispatcher {

	public EngineRunningState(final BaseApplication application, final boolean value) {
		super(application, value);
	}
}
