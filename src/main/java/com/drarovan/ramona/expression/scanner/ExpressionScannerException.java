package com.drarovan.ramona.expression.scanner;

/** An expression that cannot be compiled. */
public class ExpressionScannerException extends Exception {

	public ExpressionScannerException(final String message) {
		super(message);
	}
}
