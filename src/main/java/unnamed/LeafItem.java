package unnamed;

import com.drarovan.flt.document.core.iface.IElement;

/** An element with no devices below it, such as a track. */
public interface LeafItem extends IElement {
}
