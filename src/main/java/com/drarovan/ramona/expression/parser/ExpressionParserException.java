package com.drarovan.ramona.expression.parser;

/** An expression that cannot be compiled. */
public class ExpressionParserException extends Exception {

	public ExpressionParserException(final String message) {
		super(message);
	}
}
