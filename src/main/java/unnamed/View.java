package unnamed;

import java.util.List;

/** A node of the view tree under its view name; {@link RenderNode} is the node. */
public interface View {

	List getChildViews();

	void setTouchMode(boolean touchMode);
}
