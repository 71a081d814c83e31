/*
 * Fades a drum pad's press level: the constructor sets it, start runs step every STEP ms through
 * the application's invokeLater, and each step lowers it by FADE, clamped at zero, cancelling once
 * zero is reached.
 */
package unnamed;

import java.util.TimerTask;

/** A drum pad's flash after a press: its press level fades from where it starts to nothing. */
public class DrumPadFlashAnimation {
	static final long STEP = 30;
	static final float FADE = 0.1f;

	private final DrumPadView view;
	private TimerTask task;

	public DrumPadFlashAnimation(final DrumPadView view, final float level) {
		this.view = view;
		view.pressLevel = level;
	}

	public void start() {
		task = Scheduler.getInstance().schedule(new TimerTask() {
			@Override
			public void run() {
				ApplicationRegistry.getCurrent().invokeLater(DrumPadFlashAnimation.this::step);
			}
		}, STEP, STEP);
	}

	private void step() {
		// A newer animation has taken this one's place in the view, so this step leaves the level
		// alone.
		if (view.flashAnimation != this) {
			return;
		}
		view.pressLevel = Math.max(0f, view.pressLevel - FADE);
		if (view.pressLevel == 0f) {
			cancel();
		}
		view.repaint();
	}

	public void cancel() {
		task.cancel();
		if (view.flashAnimation == this) {
			view.flashAnimation = null;
		}
	}
}
