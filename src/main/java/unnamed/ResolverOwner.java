package unnamed;

/** A resolver that the node and element resolvers hand back to for the views of the elements they reach. */
public interface ResolverOwner extends ViewResolver {
}
