package com.drarovan.flt.sample_analysis;

/** The setting an onset analysis runs with: how much louder a block must be than the one before to start a note. */
public class AnalysisConfig {
    private final double value;

    public AnalysisConfig(final double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
