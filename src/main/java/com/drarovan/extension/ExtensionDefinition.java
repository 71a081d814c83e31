package com.drarovan.extension;

/** An extension that the program brings with it. */
public class ExtensionDefinition {
}
