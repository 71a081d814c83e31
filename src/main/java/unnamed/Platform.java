package unnamed;

/** {@link OperatingSystem} under another name. */
public class Platform extends OperatingSystem {
}
