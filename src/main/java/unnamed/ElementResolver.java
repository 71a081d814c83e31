package unnamed;

/** Resolves an item through its resolver's view of the element it stands for. */
public final class ElementResolver {

	private ElementResolver() {
	}

	public static RenderNode resolve(final ElementItem element, final ResolverOwner owner, final ResolveContext context) {
		return owner.resolveView(element.getElement(), context);
	}
}
