package unnamed;

import java.util.List;

/** Adds its items to an observer's list. */
public interface Contributor {
    void collect(List items);
}
