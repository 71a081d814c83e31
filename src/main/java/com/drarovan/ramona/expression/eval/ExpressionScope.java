package com.drarovan.ramona.expression.eval;

import java.util.HashMap;
import java.util.Map;

/** The names an expression may use, each with its value (a value that changes, or a constant). */
public class ExpressionScope {
	private final Map values = new HashMap();

	public void define(final String name, final Object value) {
		values.put(name, value);
	}

	public boolean isDefined(final String name) {
		return values.containsKey(name);
	}

	public Object get(final String name) {
		return values.get(name);
	}
}
