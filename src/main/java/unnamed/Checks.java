package unnamed;

/** The assertion helpers under the name the device model uses (see Assertions). */
public class Checks extends Assertions {
}
