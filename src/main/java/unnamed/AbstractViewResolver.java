/*
 * Turns document elements into RenderNode views. Leaves go to createLeafView, devices whose
 * ItemMarker is a GroupItem go to createSpecialView, and other devices go to createNodeView, with
 * all three left to subclasses. Node and element resolution are handed to NodeResolver and
 * ElementResolver, which receive this object as their resolver so they can call back into it.
 */
package unnamed;

import com.drarovan.flt.document.core.iface.IElement;

public abstract class AbstractViewResolver implements ViewResolver, ResolverOwner {

    @Override
    public RenderNode resolveView(IElement target, ResolveContext resolveContext) {
        if (target instanceof LeafItem) {
            return createLeafView((LeafItem) target);
        }
        // Any target that is not a LeafItem is assumed to be a Device, and the cast fails for
        // anything else.
        final Device device = (Device) target;
        ItemMarker marker = device.getMarker(ItemMarker.class);
        // A null marker fails instanceof, so a device without an ItemMarker takes the plain node
        // path.
        if (marker instanceof GroupItem) {
            return createSpecialView(device);
        }
        return createNodeView(device);
    }

    @Override
    public RenderNode resolveNode(Device device, ResolveContext context) {
        return NodeResolver.resolve(device, this, context);
    }

    abstract protected RenderNode createLeafView(LeafItem item);

    @Override
    public RenderNode resolveElement(ElementItem element, ResolveContext resolveContext) {
        if (element instanceof GroupItem) {
            return resolveGroup((GroupItem) element, resolveContext);
        }
        return resolveDefault(element, resolveContext);
    }

    protected RenderNode resolveDefault(ElementItem element, ResolveContext resolveContext) {
        return ElementResolver.resolve(element, this, resolveContext);
    }

    abstract protected RenderNode createNodeView(Device device);

    protected RenderNode resolveGroup(GroupItem resource, ResolveContext resolveContext) {
        return ElementResolver.resolve(resource, this, resolveContext);
    }

    abstract protected RenderNode createSpecialView(Device device);
}
