/*
 * Parses and evaluates a boolean expression by recursive descent over a token array, and evaluates
 * it again whenever a named value it reads changes. The constructor checks the characters, splits
 * the tokens, checks each name against the scope and listens to its observable, then evaluates
 * once. Each evaluation resets the shared cursor at, and the descent order conditional, or, and,
 * unary makes ?: bind loosest and ! tightest.
 */
package unnamed;

import com.drarovan.ramona.expression.ExpressionSemanticException;
import com.drarovan.ramona.expression.eval.ExpressionScope;
import com.drarovan.ramona.expression.parser.ExpressionParserException;
import com.drarovan.ramona.expression.scanner.ExpressionScannerException;

/**
 * A boolean expression over the names of a scope (names, true, false, !, &&, ||, ?: and
 * parentheses); its value follows the values of the names.
 */
public class CompiledExpression extends ObservableValue {

	/** Compiles expressions. */
	public static class Compiler {

		public CompiledExpression compile(final String source, final ExpressionScope scope)
				throws ExpressionSemanticException, ExpressionScannerException, ExpressionParserException {
			return new CompiledExpression(source, scope);
		}
	}

	private final String[] tokens;
	private final ExpressionScope scope;
	private int at;

	CompiledExpression(final String source, final ExpressionScope scope)
			throws ExpressionSemanticException, ExpressionScannerException, ExpressionParserException {
		super(null);
		if (!source.matches("[\\sA-Za-z_()!&|?:]*")) {
			throw new ExpressionScannerException("Unexpected character in " + source);
		}
		// Spaces go around each operator so split gives one token each: "a&&!b" becomes a, &&, !,
		// b.
		tokens = source.replaceAll("(&&|\\|\\||[()!?:])", " $1 ").trim().split("\\s+");
		this.scope = scope;
		for (final String token : tokens) {
			// Only tokens starting with a letter are checked as names; one starting with an
			// underscore passes here and is rejected later by unary.
			if (Character.isLetter(token.charAt(0)) && !token.equals("true") && !token.equals("false")) {
				if (!scope.isDefined(token)) {
					throw new ExpressionSemanticException("Unknown name " + token);
				}
				final ObservableValue value = Bindings.observed(scope.get(token));
				if (value != null) {
					value.addListener((oldValue, newValue) -> update());
				}
			}
		}
		try {
			update();
		} catch (IllegalStateException e) {
			throw new ExpressionParserException(e.getMessage());
		}
	}

	private void update() {
		at = 0;
		final boolean value = conditional();
		// Leftover tokens fail: for "a b", conditional stops with at at 1 of 2 tokens.
		if (at != tokens.length) {
			throw new IllegalStateException("Unexpected " + tokens[at]);
		}
		setValue(Boolean.valueOf(value));
	}

	private boolean conditional() {
		final boolean condition = or();
		if (at < tokens.length && tokens[at].equals("?")) {
			at++;
			final boolean yes = conditional();
			expect(":");
			final boolean no = conditional();
			return condition ? yes : no;
		}
		return condition;
	}

	private boolean or() {
		boolean value = and();
		while (at < tokens.length && tokens[at].equals("||")) {
			at++;
			// The non-short-circuit | runs and() even when value is already true, so the right
			// operand's tokens are still consumed; conditional likewise evaluates both branches.
			value = and() | value;
		}
		return value;
	}

	private boolean and() {
		boolean value = unary();
		while (at < tokens.length && tokens[at].equals("&&")) {
			at++;
			value = unary() & value;
		}
		return value;
	}

	private boolean unary() {
		if (at >= tokens.length) {
			throw new IllegalStateException("Unexpected end");
		}
		final String token = tokens[at++];
		if (token.equals("!")) {
			return !unary();
		} else if (token.equals("(")) {
			final boolean value = conditional();
			expect(")");
			return value;
		} else if (token.equals("true") || token.equals("false")) {
			return token.equals("true");
		} else if (Character.isLetter(token.charAt(0))) {
			final ObservableValue value = Bindings.observed(scope.get(token));
			// Uses the observable's current value if Bindings gives one, else the scope's value
			// itself; anything but Boolean.TRUE counts as false.
			return Boolean.TRUE.equals(value != null ? value.getValue() : scope.get(token));
		}
		throw new IllegalStateException("Unexpected " + token);
	}

	private void expect(final String token) {
		if (at >= tokens.length || !tokens[at++].equals(token)) {
			throw new IllegalStateException("Expected " + token);
		}
	}
}
