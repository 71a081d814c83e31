package com.drarovan.flt.sample_analysis;

/** The onsets an analysis found, in seconds from the start of the file. */
public class OnsetResult {
    private final double[] times;

    public OnsetResult(final double[] times) {
        this.times = times;
    }

    public double[] getTimes() {
        return times;
    }
}
