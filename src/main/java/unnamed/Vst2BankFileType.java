/*
 * Single file type named "VST2 Bank" for the fxb extension, reached through instance().
 */
package unnamed;

/** A VST2 bank of programs. */
public class Vst2BankFileType extends FileType {

	private static final Vst2BankFileType INSTANCE = new Vst2BankFileType();

	private Vst2BankFileType() {
		super("VST2 Bank", "fxb");
	}

	public static Vst2BankFileType instance() {
		return INSTANCE;
	}
}
