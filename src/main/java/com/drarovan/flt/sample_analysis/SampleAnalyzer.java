package com.drarovan.flt.sample_analysis;

/** Analyses audio samples (tempo, pitch, ...); the analysis comes with the library pieces of the program. */
public class SampleAnalyzer {
}
