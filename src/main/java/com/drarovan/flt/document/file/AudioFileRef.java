package com.drarovan.flt.document.file;

import java.io.File;

/** An audio file that a take plays, with the tempo its metadata gives its length in (text, empty when none). */
public class AudioFileRef {
    private final File file;
    private final String length;

    public AudioFileRef(final File file, final String length) {
        this.file = file;
        this.length = length;
    }

    public File getFile() {
        return file;
    }

    public String getLength() {
        return length;
    }

    public boolean isMissing() {
        return !file.isFile();
    }
}
