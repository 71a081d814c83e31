package com.drarovan.base.io;

/** {@link FileUtil} under another name. */
public class FileTools extends FileUtil {
}
