package com.drarovan.ramona.expression;

/** An expression that cannot be compiled. */
public class ExpressionSemanticException extends Exception {

	public ExpressionSemanticException(final String message) {
		super(message);
	}
}
