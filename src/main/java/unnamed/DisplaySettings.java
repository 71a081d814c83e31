package unnamed;

/** The settings of the displays the program draws on. */
public class DisplaySettings {
}
