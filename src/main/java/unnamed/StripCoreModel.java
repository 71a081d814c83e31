package unnamed;

/** The automation lanes' model of a strip. */
public class StripCoreModel {
}
