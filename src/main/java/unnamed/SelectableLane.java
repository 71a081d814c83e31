package unnamed;

import java.util.Collection;

import com.drarovan.base.geom.DoubleRectangle;

/** A lane whose items can be selected with a rectangle. */
public interface SelectableLane {
    Collection getItemsIn(DoubleRectangle area);
}
