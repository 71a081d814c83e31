/*
 * Holds a controller script's metadata (id, name, vendor, author, version, API version, MIDI port
 * counts, properties and description) together with its language and host. createFromFile picks
 * the language from the file name, and createWithLanguage builds the script, runs a session over
 * the source through a SourceLoader, then calls validate. validate rejects missing fields, logged
 * errors or a missing API version. The stream constructor and write use one fixed field order, so
 * a record written by write reads back through load. The help file lookup runs once and its result
 * is cached.
 */
package unnamed;

import com.drarovan.base.io.BinaryIO;
import com.drarovan.extension.api.PlatformType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.List;
import java.util.UUID;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

public class ControllerScript extends ScriptBase {

	/**
	 * Every argument is asserted non-null when assertions are enabled. Anything thrown while
	 * constructing, running the session or validating, ScriptError included, is rethrown wrapped
	 * in an IOException.
	 */
	public static ControllerScript createWithLanguage(ScriptFile file, ScriptLanguage scriptLanguage, 
			ScriptSource scriptSource, String linebreak, ScriptHost scriptHost,
			PlatformType platformType) throws IOException {
		if(!$assertionsDisabled && !Checks.check(file != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(scriptLanguage != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(scriptSource != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(linebreak != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(scriptHost != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(platformType != null)) {
			throw new AssertionError();
		}
		try {
			ControllerScript script = new ControllerScript(file, scriptLanguage, scriptHost);
			// The constructor leaves id, name, vendor and version unset and apiVersion at -1, so
			// validate fails unless the session run here stores them through the setters.
			script.createSession(new SourceLoader(script, scriptSource, linebreak, platformType));
			script.validate();
			return script;
		} catch(Throwable throwable) {
			throw new IOException(throwable);
		}
	}

	public static ControllerScript createFromFile(ScriptFile file, ScriptSource scriptSource,
			String linebreak, ScriptHost scriptHost, PlatformType platformType) {
		try {
			// A null language means no language matches the file name. That case and every other
			// failure are rethrown unchecked through sneakyThrow, because this method declares no
			// exceptions.
			ScriptLanguage scriptlanguage = ScriptLanguage.fromFileName(file.getName());
			if(scriptlanguage == null) {
				throw new IOException("No scripting language supported for file with name " + file.getName());
			}
			return createWithLanguage(file, scriptlanguage, scriptSource, linebreak, scriptHost, platformType);
		} catch(Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * The file path is the first string in the record; the constructor reads everything after it.
	 */
	public static ControllerScript load(ScriptHost scripthost, InputStream stream) throws IOException {
		ScriptFile scriptfile = ScriptFile.fromPath(BinaryIO.readString(stream));
		return new ControllerScript(scriptfile, scripthost, stream);
	}

	ControllerScript(ScriptFile scriptfile, ScriptLanguage scriptlanguage, ScriptHost scripthost) {
		super(scriptfile);
		if(!$assertionsDisabled && !Checks.check(scriptfile != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(scriptlanguage != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(scripthost != null)) {
			throw new AssertionError();
		}
		language = scriptlanguage;
		if(!$assertionsDisabled && !Checks.check(language != null)) {
			throw new AssertionError();
		} else {
			host = scripthost;
			return;
		}
	}

	public ControllerScript(ScriptFile file, ScriptHost scripthost, InputStream stream)
			throws IOException {
		super(file);
		if(!$assertionsDisabled && !Checks.check(file != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(scripthost != null)) {
			throw new AssertionError();
		}
		// Reads follow write's order exactly: language identifier, UUID, name, vendor, author,
		// version, API version, input count, output count, property count with its properties,
		// then description. An unknown identifier stops the read with an IOException.
		String s = BinaryIO.readString(stream);
		language = ScriptLanguage.fromIdentifier(s);
		if(language == null) {
			throw new IOException("No language found with identifier " + s);
		}
		if(!$assertionsDisabled && !Checks.check(language != null)) {
			throw new AssertionError();
		}
		host = scripthost;
		scriptId = BinaryIO.readUUID(stream);
		scriptName = BinaryIO.readString(stream);
		vendor = BinaryIO.readString(stream);
		author = BinaryIO.readString(stream);
		version = BinaryIO.readString(stream);
		apiVersion = BinaryIO.readInt(stream);
		midiInputCount = BinaryIO.readInt(stream);
		midiOutputCount = BinaryIO.readInt(stream);
		int propertyCount = BinaryIO.readInt(stream);
		for(int j = 0; j < propertyCount; j++) {
			addProperty(ScriptProperty.read(stream));
		}

		description = BinaryIO.readString(stream);
	}

	/**
	 * The path comes first, then the sequence the stream constructor reads; a script with two
	 * properties writes the count 2 followed by both. midiPortsSpecified, sysexIdentity, flagged
	 * and the error log are not written, so a loaded script starts with their defaults.
	 */
	public void write(OutputStream outputstream) throws IOException {
		BinaryIO.write(outputstream, getFile().toFile().getPath());
		BinaryIO.write(outputstream, language.getIdentifier());
		BinaryIO.write(outputstream, getScriptId());
		BinaryIO.write(outputstream, getName());
		BinaryIO.write(outputstream, getVendor());
		BinaryIO.write(outputstream, getAuthor());
		BinaryIO.write(outputstream, getVersion());
		BinaryIO.write(outputstream, getApiVersion());
		BinaryIO.write(outputstream, getMidiInputCount());
		BinaryIO.write(outputstream, getMidiOutputCount());
		List list = getProperties();
		BinaryIO.write(outputstream, list.size());
		for(ScriptProperty property : (List<ScriptProperty>) list) {
			property.write(outputstream);
		}
		BinaryIO.write(outputstream, description);
	}

	@Override
	public String getName() {
		return scriptName;
	}

	@Override
	public String getVendor() {
		return vendor;
	}

	@Override
	public String getDisplayName() {
		return scriptName;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public UUID getScriptId() {
		return scriptId;
	}

	@Override
	public boolean hasHelpFile() {
		// The lookup runs only on the first call. helpFile stays null when nothing is found, and
		// later calls return the cached answer.
		if(!helpLookupDone) {
			if(!$assertionsDisabled && !Checks.check(helpFile == null)) {
				throw new AssertionError();
			}
			helpLookupDone = true;
			ScriptFile scriptfile = getFile();
			if(scriptfile != null) {
				// The language extension in the script's name is replaced to form the candidate;
				// with an extension of ".js", "Pad.js" becomes "Pad.html". String.replace swaps
				// every occurrence, and an HTML file wins over a PDF.
				ScriptFile htmlFile = scriptfile.resolve(scriptfile.getName()
						.replace(language.getExtension(), ".html"));
				if(htmlFile.exists()) {
					helpFile = htmlFile;
				} else {
					ScriptFile pdfFile = scriptfile.resolve(scriptfile.getName()
							.replace(language.getExtension(), ".pdf"));
					if(pdfFile.exists()) {
						helpFile = pdfFile;
					}
				}
			}
		}
		if(!$assertionsDisabled && !Checks.check(helpLookupDone)) {
			throw new AssertionError();
		} else {
			return helpFile != null;
		}
	}

	@Override
	public ScriptFile getHelpFile(ScriptHost scripthost) {
		// Callers must have called hasHelpFile and received true; the assertions check this when
		// enabled.
		if(!$assertionsDisabled && !Checks.check(helpLookupDone)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(hasHelpFile())) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(helpFile != null)) {
			throw new AssertionError();
		} else {
			return helpFile;
		}
	}

	@Override
	public String getDescription() {
		return description;
	}

	void setDescription(String s) {
		// Null is stored as an empty string, so the description written by write is never null
		// after this setter.
		description = s == null ? "" : s;
	}

	@Override
	public int getMidiInputCount() {
		return midiInputCount;
	}

	@Override
	public int getMidiOutputCount() {
		return midiOutputCount;
	}

	void setName(String s) {
		scriptName = s;
	}

	void setVendor(String s) {
		vendor = s;
	}

	void setAuthor(String s) {
		author = s;
	}

	void setScriptId(UUID uuid) {
		scriptId = uuid;
	}

	protected void setVersion(String s) {
		if(s == null || s.isEmpty()) {
			throw new ScriptError("Version cannot be empty");
		}
		if(!$assertionsDisabled && !Checks.check(s != null && !s.isEmpty())) {
			throw new AssertionError();
		} else {
			version = s;
			return;
		}
	}

	@Override
	protected void setPortNames(String inputNames[], String outputNames[]) {
		super.setPortNames(inputNames, outputNames);
		// Port names fix the counts from the array lengths unless setMidiPorts already ran; for
		// example, two input names and one output name give 2 and 1.
		if(!midiPortsSpecified) {
			setMidiPorts(inputNames.length, outputNames.length);
		}
	}

	protected void setMidiPorts(int inputCount, int outputCount) {
		if(inputCount < 0) {
			throw new ScriptError("Number of MIDI inputs cannot be negative");
		}
		if(outputCount < 0) {
			throw new ScriptError("Number of MIDI outputs cannot be negative");
		}
		// A repeat call passes only with identical counts: after (2, 1), calling (2, 1) again
		// succeeds, while (1, 1) throws.
		if(midiPortsSpecified && (inputCount != midiInputCount || outputCount != midiOutputCount)) {
			throw new ScriptError("Number of midi ports already specified");
		}
		if(!$assertionsDisabled && !Checks.check(inputCount >= 0)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(outputCount >= 0)) {
			throw new AssertionError();
		} else {
			midiInputCount = inputCount;
			midiOutputCount = outputCount;
			midiPortsSpecified = true;
			return;
		}
	}

	@Override
	public String getSysexIdentity() {
		return sysexIdentity;
	}

	public void onIdentityReply(String s) {
		// The warning is issued on every call, before the reply is checked.
		warn(
				1,
				2,
				"Sysex discovery is not recommended because it is slow - use name based discovery instead",
				false);
		if(s == null) {
			throw new ScriptError("identity reply cannot be null");
		}
		if(s.isEmpty()) {
			throw new ScriptError("identity reply cannot be empty");
		}
		if(!$assertionsDisabled && !Checks.check(s != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(!s.isEmpty())) {
			throw new AssertionError();
		}
		// The reply is upper-cased so lowercase hex digits match the allowed character set. A
		// validator IOException becomes a ScriptError, and only a reply that passes is stored.
		s = s.toUpperCase();
		String s1 = "0123456789ABCDEF ?";
		try {
			HexValidator.validate(s, s1);
		} catch(IOException throwable) {
			throw new ScriptError(throwable);
		}
		sysexIdentity = s;
		return;
	}

	public ScriptHost getHost() {
		return host;
	}

	public ScriptLanguage getLanguage() {
		return language;
	}

	public ScriptEngine createScriptEngine() {
		// The engine must be non-null and Invocable, otherwise a ScriptError is thrown.
		ScriptEngine scriptengine = language.createEngine();
		if(!$assertionsDisabled && !Checks.check(scriptengine != null)) {
			throw new AssertionError();
		}
		if(scriptengine == null) {
			throw new ScriptError("Language did not create a script engine");
		}
		if(!(scriptengine instanceof Invocable)) {
			throw new ScriptError("Script engine is not invocable");
		} else {
			return scriptengine;
		}
	}

	public ScriptSession createSession(SessionConfig sessionconfig) {
		return new ScriptSession(this, sessionconfig);
	}

	protected FileLocator createFileLocator() {
		return new FileLocator(this);
	}

	/**
	 * Checks run in order and the first failure throws; logged errors are included in the message
	 * in full.
	 */
	protected void validate() {
		if(scriptId == null) {
			throw new ScriptError("Script UUID not provided");
		}
		if(scriptName == null || scriptName.isEmpty()) {
			throw new ScriptError("Script name not provided");
		}
		if(vendor == null || vendor.isEmpty()) {
			throw new ScriptError("Script vendor name not provided");
		}
		if(version == null || version.isEmpty()) {
			throw new ScriptError("Script version not provided");
		}
		if(hasErrors) {
			throw new ScriptError("Errors were reported while running the script:\n" + errorLog.toString());
		}
		if(apiVersion == -1) {
			throw new ScriptError(
					"Script did not call loadAPI to define the version of the API it wants to use");
		} else {
			return;
		}
	}

	@Override
	public int getApiVersion() {
		// When assertions are enabled, they require that loadAPI set a value from 1 to 4.
		if(!$assertionsDisabled && !Checks.check(apiVersion != -1)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(apiVersion >= 1)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !Checks.check(apiVersion <= 4)) {
			throw new AssertionError();
		} else {
			return apiVersion;
		}
	}

	void setApiVersion(int i) {
		// -1 marks the version as unset, so a second call throws even when it passes the same
		// value.
		if(apiVersion != -1) {
			throw new ScriptError(
					"Script specified API version more than once with multiple loadAPI calls");
		} else {
			apiVersion = i;
			return;
		}
	}

	@Override
	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flag) {
		flagged = flag;
	}

	/**
	 * Each message is appended with a trailing newline (character 10), and hasErrors makes
	 * validate fail.
	 */
	public void logError(String s) {
		errorLog.write(s);
		errorLog.write(10);
		hasErrors = true;
	}

	@Override
	public void reportError(Throwable throwable) {
		// If the language's handler throws a ScriptException, the original throwable, not the
		// ScriptException, is wrapped in a ScriptError.
		try {
			language.handleError(throwable);
		} catch(ScriptException scriptexception) {
			throw new ScriptError(throwable);
		}
	}

	/**
	 * Uses the same identifier lookup as the stream constructor.
	 */
	public static boolean isSupported(String s) {
		return ScriptLanguage.fromIdentifier(s) != null;
	}

	@Override
	protected LocatorBase createLocator() {
		return createFileLocator();
	}

	@Override
	public Session openSession(SessionConfig sessionconfig) {
		return createSession(sessionconfig);
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private final ScriptLanguage language;
	private final ScriptHost host;
	private String scriptName;
	private String vendor;
	private String author;
	private String version;
	private UUID scriptId;
	private String description = "";
	private int midiInputCount;
	private int midiOutputCount;
	/**
	 * Becomes true once setMidiPorts succeeds, and from then on the counts can no longer change.
	 */
	private boolean midiPortsSpecified;
	private String sysexIdentity;
	/**
	 * -1 means loadAPI has not been called.
	 */
	private int apiVersion = -1;
	private boolean flagged;
	private boolean hasErrors;
	private boolean helpLookupDone;
	private ScriptFile helpFile;
	protected final StringWriter errorLog = new StringWriter();
	static final boolean $assertionsDisabled = !ControllerScript.class.desiredAssertionStatus();

}
