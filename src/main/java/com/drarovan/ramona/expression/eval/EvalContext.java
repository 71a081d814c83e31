package com.drarovan.ramona.expression.eval;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Where expressions look up names: its roots and defined names. */
public class EvalContext {

	private final Scope scope = new Scope();
	private final Map definitions = new HashMap();

	public Scope getScope() {
		return scope;
	}

	public void define(final String name, final Object value) {
		definitions.put(name, value);
	}

	public Object lookup(final String name) {
		return definitions.get(name);
	}

	/** The objects whose members expressions can name. */
	public static class Scope {

		private final List roots = new ArrayList();

		public void addRoot(final Object root) {
			roots.add(root);
		}
	}
}
