package com.drarovan.flt.sample_analysis;

/** An audio file's onsets could not be found: it could not be read as audio. */
public class CouldNotAnalyzeOnsetsException extends Exception {
    public CouldNotAnalyzeOnsetsException(final Throwable cause) {
        super(cause);
    }
}
