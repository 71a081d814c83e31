package unnamed;

/** A source of packs whose entries the application looks up by id. */
public interface PackageManager {

	/** Holds the {@link PackageEntry}s. */
	ObservableValue getEntries();
}
