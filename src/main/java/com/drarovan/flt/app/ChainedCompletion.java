/*
 * Runs a step on success and then passes the success on; a failed close skips the step.
 */
package com.drarovan.flt.app;

import unnamed.Completion;

/** Runs the step, then tells the completion. */
public class ChainedCompletion implements Completion {

	private final Completion completion;
	private final Runnable step;

	public ChainedCompletion(final MainApplication application, final Completion completion, final Runnable step) {
		this.completion = completion;
		this.step = step;
	}

	@Override
	public void complete() {
		step.run();
		// A null completion is allowed: then only the step runs.
		if (completion != null) {
			completion.complete();
		}
	}

	@Override
	public void onCloseFailed(final String reason) {
		if (completion != null) {
			completion.onCloseFailed(reason);
		}
	}
}
