package unnamed;

import com.drarovan.flt.app.BaseApplication;

/** The metronome that clicks with playback and recording. */
public class Metronome {

	public Metronome(final BaseApplication application) {
	}
}
