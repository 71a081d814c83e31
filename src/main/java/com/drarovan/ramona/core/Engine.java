package com.drarovan.ramona.core;

/** The audio engine a document plays on. */
public class Engine {
}
