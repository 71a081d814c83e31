package com.drarovan.ramona.core;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Records the changes of one document so that they can be undone and redone. A change opens with
 * one of the begin calls (record, beginSet, ...) and closes with the matching end call (commit,
 * finish, ...); the nodes touched in between are compared before and after, and each field that
 * differs becomes one step (old and new value; an insert or remove is the list before and after).
 * A change made with no begin call is closed by the next call. With no session open on the
 * document, {@link #of} gives null and changes apply directly.
 */
public class EditSession implements ChangeRecorder {

	/** One change: the fields of the nodes it touched, before and after. */
	private static class Step {
		final List nodes = new ArrayList();
		final List fields = new ArrayList();
		final List oldValues = new ArrayList();
		final List newValues = new ArrayList();
		final List stores = new ArrayList();
	}

	private final ChangeContext document;
	private final List undoSteps = new ArrayList();
	private final List redoSteps = new ArrayList();
	private final Map before = new LinkedHashMap();
	private final Map storeMethods = new LinkedHashMap();
	private int depth;
	private boolean replaying;

	private EditSession(final ChangeContext document) {
		this.document = document;
	}

	/** Opens the session of a document (its root node); its changes are recorded from now on. */
	public static EditSession open(final ChangeContext document) {
		document.editSession = new EditSession(document);
		return document.editSession;
	}

	/** Closes the session: later changes apply directly and are not recorded. */
	public void close() {
		flush();
		document.editSession = null;
	}

	/** The session of the document that holds the node, or null when none is open. */
	public static EditSession of(final ChangeContext node) {
		return node == null ? null : node.getRoot().editSession;
	}

	/** The session of the document that holds the node, opened at the first change. */
	public static EditSession opened(final ChangeContext node) {
		return of(node) != null ? of(node) : open(node.getRoot());
	}

	public static EditSession current(final ChangeContext node) {
		return of(node);
	}

	public static EditSession find(final ChangeContext node) {
		return of(node);
	}

	public static EditSession forObject(final ChangeContext node) {
		return of(node);
	}

	public boolean isActive() {
		return depth > 0;
	}

	// Begin calls: the reference and value tell what is about to change.

	public void record(final ValueRef ref, final Object newValue) {
		begin();
	}

	public void recordChange(final ValueRef ref, final Object newValue) {
		begin();
	}

	public void recordValue(final ValueRef ref, final Object newValue) {
		begin();
	}

	public void beginSet(final ValueRef ref, final Object newValue) {
		begin();
	}

	public void beginChange(final ValueRef ref, final Object newValue) {
		begin();
	}

	public void beginAction(final ValueRef ref, final Object... arguments) {
		begin();
	}

	public void beginCall(final ValueRef ref, final Object... arguments) {
		begin();
	}

	public void recordEvent(final ValueRef ref, final Object[] arguments) {
		begin();
	}

	public void begin(final ValueRef ref, final Object newValue) {
		begin();
	}

	public void begin() {
		if (depth == 0) {
			flush();
		}
		depth++;
	}

	// End calls: the change is complete.

	public void commit() {
		if (depth > 0 && --depth == 0) {
			flush();
		}
	}

	public void commitValue() {
		commit();
	}

	public void finish() {
		commit();
	}

	public void finishChange() {
		commit();
	}

	public void end() {
		commit();
	}

	public void endChange() {
		commit();
	}

	public void endAction() {
		commit();
	}

	public void endCall() {
		commit();
	}

	public void endSet() {
		commit();
	}

	/** Notes the state of a node about to change, once for each change. */
	void touch(final ChangeContext node) {
		if (node == null || replaying || before.containsKey(node)) {
			return;
		}
		before.put(node, snapshot(node));
	}

	/**
	 * Notes the method that stores a node's new value, so that undo and redo store the value
	 * through it and its listeners are told.
	 */
	void storing(final ChangeContext node, final Method store) {
		if (!replaying) {
			touch(node);
			final List stores = (List) storeMethods.computeIfAbsent(node, k -> new ArrayList());
			if (store != null && !stores.contains(store)) {
				stores.add(store);
			}
		}
	}

	public boolean canUndo() {
		flush();
		return !undoSteps.isEmpty();
	}

	public boolean canRedo() {
		flush();
		return !redoSteps.isEmpty();
	}

	public void undo() {
		flush();
		final Step step = (Step) undoSteps.remove(undoSteps.size() - 1);
		apply(step, step.oldValues);
		redoSteps.add(step);
	}

	public void redo() {
		flush();
		final Step step = (Step) redoSteps.remove(redoSteps.size() - 1);
		apply(step, step.newValues);
		undoSteps.add(step);
	}

	private void flush() {
		if (before.isEmpty()) {
			return;
		}
		final Step step = new Step();
		for (final Object entry : before.entrySet()) {
			final ChangeContext node = (ChangeContext) ((Map.Entry) entry).getKey();
			final Map old = (Map) ((Map.Entry) entry).getValue();
			final Map now = snapshot(node);
			final List stores = (List) storeMethods.get(node);
			final int first = step.fields.size();
			for (final Object field : old.keySet()) {
				if (!Objects.equals(old.get(field), now.get(field))) {
					step.nodes.add(node);
					step.fields.add(field);
					step.oldValues.add(old.get(field));
					step.newValues.add(now.get(field));
					step.stores.add(null);
				}
			}
			// One value changed by one store method: undo and redo go through that method.
			if (step.fields.size() == first + 1 && stores != null && stores.size() == 1
				&& ((Method) stores.get(0)).getParameterCount() == 1
				&& !(step.oldValues.get(first) instanceof Collection)) {
				step.stores.set(first, stores.get(0));
			}
		}
		before.clear();
		storeMethods.clear();
		if (!step.fields.isEmpty()) {
			undoSteps.add(step);
			redoSteps.clear();
		}
	}

	private void apply(final Step step, final List values) {
		replaying = true;
		try {
			for (int i = 0; i < step.fields.size(); i++) {
				final Field field = (Field) step.fields.get(i);
				final Object node = step.nodes.get(i);
				final Object value = values.get(i);
				final Object current = field.get(node);
				if (step.stores.get(i) != null && (value != null || !field.getType().isPrimitive())) {
					((Method) step.stores.get(i)).invoke(node, value);
				} else if (current instanceof Collection && value instanceof Collection && Modifier.isFinal(field.getModifiers())) {
					((Collection) current).clear();
					((Collection) current).addAll((Collection) value);
				} else {
					field.set(node, value instanceof List ? new ArrayList((List) value) : value);
				}
			}
		} catch (final IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		} finally {
			replaying = false;
		}
	}

	/** The node's fields and their values; lists are copied. */
	private static Map snapshot(final ChangeContext node) {
		final Map values = new LinkedHashMap();
		for (Class type = node.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (final Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.getType() == EditSession.class) {
					continue;
				}
				field.setAccessible(true);
				try {
					final Object value = field.get(node);
					values.put(field, value instanceof Collection ? new ArrayList((Collection) value) : value);
				} catch (final IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return values;
	}
}
