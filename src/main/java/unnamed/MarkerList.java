package unnamed;

import java.util.List;

/** A lane's markers. */
public interface MarkerList {
    List getItems();
}
