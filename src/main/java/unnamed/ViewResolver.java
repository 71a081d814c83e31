package unnamed;

import com.drarovan.flt.document.core.iface.IElement;

/** Makes the view of a document element. */
public interface ViewResolver {

	RenderNode resolveView(IElement target, ResolveContext context);

	RenderNode resolveNode(Device device, ResolveContext context);

	RenderNode resolveElement(ElementItem element, ResolveContext context);
}
