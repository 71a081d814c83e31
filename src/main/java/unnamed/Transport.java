package unnamed;

/** Whether the transport plays. */
public class Transport {

	private boolean playing;

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(final boolean playing) {
		this.playing = playing;
	}
}
