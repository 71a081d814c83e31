package unnamed;

/** Hears of the library locations the user adds ({@link com.drarovan.flt.prefs.LibraryPreferences}). */
public interface LibraryPreferencesListener {
}
