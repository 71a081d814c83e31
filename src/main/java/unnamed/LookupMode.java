package unnamed;

/** How far a lookup of a child by selection goes: the direct children, or the whole tree below. */
public enum LookupMode {
	DIRECT, DEEP
}
