package unnamed;

/** A part of a clip that places it in time (its onsets, its warp markers). */
public interface Timing {
}
