package unnamed;

import java.io.File;

/** Says how a file's audio can be warped. */
public class WarpChecks {
    /** A file that isn't there can't be analysed or stretched: it plays raw. */
    public static boolean needsRaw(final File file) {
        return file == null || !file.isFile();
    }
}
