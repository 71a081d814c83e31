package unnamed;

/** The settings of the displays the program draws on. */
public class DisplaySettings {

	/** How beat times show: bars, beats and ticks. */
	public String getBeatTimeDisplay() {
		return "bars-beats-ticks";
	}
}
