package unnamed;

/** How a clip's audio follows the tempo: played as it is (raw), or stretched between its warp markers. */
public enum WarpMode {
    RAW, STRETCH
}
