package unnamed;

import java.util.ArrayList;

/** The {@link PackageManager}s whose entries the application looks up. */
public class PackageManagerList extends ArrayList {
}
