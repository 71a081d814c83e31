/*
 * Rebuilds the node tree in phases that share one reader's maps: readDocument checks the header,
 * object reads each node depth first and queues every reference as {owner, field, id, list index
 * or null}, then references are resolved against nodesById, nodes with data get readData again
 * with true, and afterRead runs on every node. Because a node is queued only after its children,
 * both later passes reach children before their parent.
 */
package com.drarovan.ramona.serial;

import com.drarovan.base.json.parser.JsonParser;
import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.base.serial.SerializationException;
import com.drarovan.base.serial.file.UnknownSerializationFormatException;
import com.drarovan.base.serial.file.UnsupportedFileFormatVersionException;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.PropertyKey;
import unnamed.Value;

/**
 * Reads a project file's JSON (see ObjectWriter) back into a tree of nodes: each object is made by
 * its class id, a node class of the program, its fields are set from its properties, the nodes it
 * owns are read and attached under their keys, and references are resolved by id once the whole
 * tree is read. Each node gets beforeRead before its fields are set and afterRead after; a node's
 * own data is read (readData) after its fields, and linked once the references are resolved.
 */
public class SerialReader implements DocumentInput, SerialContext, unnamed.LoadContext {

	/**
	 * Each node read, by its uid; a later object with the same id replaces the earlier one.
	 */
	private final Map nodesById = new HashMap();
	private final List pendingRefs = new ArrayList();
	/**
	 * Filled in post-order: a node is added after all nodes nested in its properties.
	 */
	private final List readNodes = new ArrayList();
	/**
	 * Insertion-ordered so the second readData pass follows the same child-before-parent order.
	 */
	private final Map readData = new java.util.LinkedHashMap();

	/**
	 * Readers are made only by readDocument, one per document.
	 */
	private SerialReader() {
	}

	public static ChangeContext readDocument(final String text) throws SerializationException {
		final Object parsed = JsonParser.parse(text);
		// A parse result that is not an object, such as an array, fails like a wrong format
		// string.
		if (!(parsed instanceof Map) || !ObjectWriter.FORMAT.equals(((Map) parsed).get("format"))) {
			throw new UnknownSerializationFormatException("Not a " + ObjectWriter.FORMAT + " file");
		}
		final Map document = (Map) parsed;
		// Long.equals is false for any other number type, so the version must parse as a Long
		// equal to VERSION.
		if (!Long.valueOf(ObjectWriter.VERSION).equals(document.get("version"))) {
			throw new UnsupportedFileFormatVersionException("Unsupported file version " + document.get("version"));
		}
		final SerialReader reader = new SerialReader();
		// A missing root gives null, which object rejects with UnexpectedObjectTypeException.
		final ChangeContext root = reader.object(document.get("root"));
		// Resolved only after the whole tree is read, so a reference may name a node that appears
		// later in the file.
		for (final Object pending : reader.pendingRefs) {
			final Object[] ref = (Object[]) pending;
			final Object target = reader.nodesById.get(ref[2]);
			if (target == null) {
				// One unknown id fails the whole read.
				throw new InvalidDocumentException("No object with the id " + ref[2]);
			}
			// A null index sets the field itself; an Integer fills the null slot reserved at that
			// list position.
			reader.set((ChangeContext) ref[0], (Field) ref[1], target, ref[3]);
		}
		// Data was read once with false in object; this call comes after references are resolved.
		for (final Object node : reader.readData.keySet()) {
			((ChangeContext) node).readData((Map) reader.readData.get(node), reader, true);
		}
		for (final Object node : reader.readNodes) {
			((ChangeContext) node).afterRead(reader);
		}
		return root;
	}

	private ChangeContext object(final Object json) throws SerializationException {
		if (!(json instanceof Map) || !(((Map) json).get("properties") instanceof Map)) {
			throw new UnexpectedObjectTypeException("Expected an object of {class, id, properties}: " + json);
		}
		final Map object = (Map) json;
		// A missing class gives create(null), whose Class.forName throws NullPointerException,
		// reported as an unknown class id.
		final ChangeContext node = create((String) object.get("class"));
		node.setUid((String) object.get("id"));
		nodesById.put(node.getUid(), node);
		// Runs before any field is set, so the node's constructed state is what it sees.
		node.beforeRead(this);
		final Map properties = (Map) object.get("properties");
		// Only fields that documentFields lists are set, matching the writer; unknown property
		// names are ignored and absent ones keep their constructed values.
		for (final Object each : ObjectWriter.documentFields(node.getClass())) {
			final Field field = (Field) each;
			if (properties.containsKey(field.getName())) {
				set(node, field, value(node, field, properties.get(field.getName())), null);
			}
		}
		if (object.get("data") instanceof Map) {
			node.readData((Map) object.get("data"), this, false);
			readData.put(node, object.get("data"));
		}
		// Added after the recursive reads above, which is what makes readNodes child-first.
		readNodes.add(node);
		return node;
	}

	private Object value(final ChangeContext owner, final Field field, final Object json) throws SerializationException {
		// The field gets null for now; the queued entry fills it once every id is known.
		if (json instanceof Map && ((Map) json).containsKey("ref")) {
			pendingRefs.add(new Object[] {owner, field, ((Map) json).get("ref"), null});
			return null;
		}
		if (json instanceof Map) {
			final Map object = (Map) json;
			final ChangeContext child = object(object);
			// A null key, written when the parent key was not a PropertyKey, attaches the child
			// with no key.
			child.attachTo(object.get("key") == null ? null : new PropertyKey((String) object.get("key")), owner);
			return child;
		}
		if (json instanceof List) {
			final List list = new ArrayList();
			for (final Object item : (List) json) {
				if (item instanceof Map && ((Map) item).containsKey("ref")) {
					// The index is the slot the null takes next, so [{"ref":"a"}, 3] queues index
					// 0.
					pendingRefs.add(new Object[] {owner, field, ((Map) item).get("ref"), Integer.valueOf(list.size())});
					list.add(null);
				} else {
					list.add(value(owner, field, item));
				}
			}
			return list;
		}
		// Strings, booleans, numbers and null pass through; set converts numbers and enum names to
		// the field's type.
		return json;
	}

	/** Sets a field, or one item of a list field when {@code index} is given. */
	private void set(final ChangeContext node, final Field field, final Object value, final Object index)
		throws InvalidDocumentException {
		try {
			final Class type = field.getType();
			// For a final collection field the index points into the existing collection, refilled
			// in order below, so slots keep their positions.
			if (index != null) {
				((List) field.get(node)).set(((Integer) index).intValue(), value);
			} else if (value instanceof List && Modifier.isFinal(field.getModifiers()) && field.get(node) instanceof Collection) {
				((Collection) field.get(node)).clear();
				((Collection) field.get(node)).addAll((List) value);
			} else if (value instanceof Number && type != Object.class && type != Number.class) {
				// A number is narrowed to the field's type, e.g. 3.0 into an int field gives 3;
				// Object and Number fields take it unconverted.
				final Number number = (Number) value;
				field.set(node, type == int.class || type == Integer.class ? (Object) Integer.valueOf(number.intValue())
					: type == long.class || type == Long.class ? (Object) Long.valueOf(number.longValue())
					: type == float.class || type == Float.class ? (Object) Float.valueOf(number.floatValue())
					: type == byte.class || type == Byte.class ? (Object) Byte.valueOf(number.byteValue())
					: type == short.class || type == Short.class ? (Object) Short.valueOf(number.shortValue())
					: type == Value.class ? (Object) new Value(number.doubleValue())
					: (Object) Double.valueOf(number.doubleValue()));
			} else if (value instanceof String && type.isEnum()) {
				// An unknown enum name throws IllegalArgumentException, caught below.
				field.set(node, Enum.valueOf(type, (String) value));
			} else if (!Modifier.isFinal(field.getModifiers())) {
				// Final fields not refilled as collections keep their constructed values.
				field.set(node, value);
			}
		} catch (final IllegalAccessException | IllegalArgumentException | ClassCastException e) {
			throw new InvalidDocumentException("Cannot set " + field.getName() + " of " + node.getClass().getName()
				+ ": " + e.getMessage());
		}
	}

	private static ChangeContext create(final String classId) throws SerializationException {
		final Class type;
		try {
			// Loads without initializing; initialization happens when newInstance runs.
			type = Class.forName(classId, false, SerialReader.class.getClassLoader());
		} catch (final ClassNotFoundException | RuntimeException e) {
			throw new UnknownClassIDException("Unknown class id: " + classId);
		}
		// Only concrete ChangeContext subclasses can be read.
		if (!ChangeContext.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
			throw new UnknownClassIDException("Unknown class id: " + classId);
		}
		try {
			// Needs a no-argument constructor of any visibility; without one the read fails below.
			final Constructor constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return (ChangeContext) constructor.newInstance();
		} catch (final ReflectiveOperationException e) {
			throw new CannotReadAbstractObjectException("Cannot make a " + classId + ": " + e);
		}
	}
}
