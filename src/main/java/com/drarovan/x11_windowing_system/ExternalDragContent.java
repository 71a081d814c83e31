package com.drarovan.x11_windowing_system;

import unnamed.DragContent;

/** What another program drags over the program's windows (XDND). */
public class ExternalDragContent implements DragContent {
    private final String[] files;
    private final boolean fileList;

    /** @param fileList whether the drag offers its data as a list of files (text/uri-list) */
    ExternalDragContent(final X11Display display, final String[] files, final boolean fileList) {
        this.files = files;
        this.fileList = fileList;
    }

    /** The dragged files; none when the data is not a file list. */
    public String[] getFiles() {
        return fileList ? files.clone() : new String[0];
    }
}
