package unnamed;

/** Resolves a device node through its resolver's view of the device. */
public final class NodeResolver {

	private NodeResolver() {
	}

	public static RenderNode resolve(final Device device, final ResolverOwner owner, final ResolveContext context) {
		return owner.resolveView(device, context);
	}
}
