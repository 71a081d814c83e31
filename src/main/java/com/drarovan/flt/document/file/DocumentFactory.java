package com.drarovan.flt.document.file;

/** Creates the documents and devices that files name. */
public interface DocumentFactory {
}
