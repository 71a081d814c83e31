package unnamed;

import java.util.ArrayList;

/** The items a search found, in order. */
public class SearchResults extends ArrayList {
}
