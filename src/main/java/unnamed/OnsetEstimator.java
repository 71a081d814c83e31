package unnamed;

import com.drarovan.flt.sample_analysis.OnsetResult;

/** Estimates a clip's length in beats when nothing better is known. */
public class OnsetEstimator {
    /** The beats that the duration (seconds) lasts at the tempo; the result of an analysis, when there is one, is not used. */
    public static double estimate(final double duration, final double tempo, final OnsetResult result) {
        return duration * tempo / 60;
    }
}
