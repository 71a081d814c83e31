package unnamed;

/** How a value is mapped to a controller. */
public class MappingOptions {
}
