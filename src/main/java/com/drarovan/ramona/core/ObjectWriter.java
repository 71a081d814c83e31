package com.drarovan.ramona.core;

import com.drarovan.base.json.JsonWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.PropertyKey;
import unnamed.Value;

/**
 * Writes a document's tree of nodes as the project file's JSON: a header (format and version) and
 * the root as an object of {class, id, key, properties}. The properties are the node's fields:
 * values as they are (a parameter's value as its number), enums by name, the nodes it owns nested
 * (once: another field holding one refers to it), other nodes by their id. Fields of
 * other kinds (listeners, references, events) are not part of the document. A writer also takes
 * the ids of a list of references (write) and can be marked invalid when a list cannot be written.
 */
public class ObjectWriter {

	public static final String FORMAT = "Drarovan Studio project";
	public static final int VERSION = 1;

	private final List written = new ArrayList();
	private boolean invalid;

	public void write(final String id) {
		written.add(id);
	}

	public void markInvalid() {
		invalid = true;
	}

	public boolean isInvalid() {
		return invalid;
	}

	public List getWritten() {
		return written;
	}

	/** The bytes of the tree under {@code root}, as the project file holds it (the clipboard's form). */
	public byte[] toBytes(final ChangeContext root) {
		return writeDocument(root).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** The tree that {@link #toBytes} wrote. */
	public ChangeContext fromBytes(final byte[] data) throws com.drarovan.base.serial.SerializationException {
		return com.drarovan.ramona.serial.SerialReader.readDocument(new String(data, java.nio.charset.StandardCharsets.UTF_8));
	}

	/** The project file's text for the tree under {@code root}. */
	public static String writeDocument(final ChangeContext root) {
		return JsonWriter.write(document(root));
	}

	/** The project file's JSON for the tree under {@code root}: the header and the root. */
	public static Map document(final ChangeContext root) {
		final Map document = new LinkedHashMap();
		document.put("format", FORMAT);
		document.put("version", Long.valueOf(VERSION));
		document.put("root", object(root, new HashSet()));
		return document;
	}

	private static Map object(final ChangeContext node, final Set nested) {
		nested.add(node);
		final Map object = new LinkedHashMap();
		object.put("class", node.getClass().getName());
		object.put("id", node.getUid());
		object.put("key", node.getParentKey() instanceof PropertyKey ? node.getParentKey().toString() : null);
		final Map properties = new LinkedHashMap();
		for (final Object each : documentFields(node.getClass())) {
			final Field field = (Field) each;
			try {
				final Object value = value(node, field.get(node), nested);
				if (value != NOT_WRITTEN) {
					properties.put(field.getName(), value);
				}
			} catch (final IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		object.put("properties", properties);
		if (node.writeData() != null) {
			object.put("data", node.writeData());
		}
		return object;
	}

	private static final Object NOT_WRITTEN = new Object();

	private static Object value(final ChangeContext owner, final Object value, final Set nested) {
		if (value == null || value instanceof Boolean || value instanceof String) {
			return value;
		}
		if (value instanceof Number) {
			return value instanceof Float || value instanceof Double ? (Object) Double.valueOf(((Number) value).doubleValue())
				: (Object) Long.valueOf(((Number) value).longValue());
		}
		if (value instanceof Value) {
			return Double.valueOf(((Value) value).getNumber());
		}
		if (value instanceof Enum) {
			return ((Enum) value).name();
		}
		if (value instanceof ChangeContext) {
			final ChangeContext node = (ChangeContext) value;
			// Its owner is the node above it (a parameter's getParent gives its host, itself).
			if (node.findAncestor(ChangeContext.class) == owner && !nested.contains(node)) {
				return object(node, nested);
			}
			final Map ref = new LinkedHashMap();
			ref.put("ref", node.getUid());
			return ref;
		}
		if (value instanceof List) {
			final List list = new ArrayList();
			for (final Object item : (List) value) {
				final Object written = value(owner, item, nested);
				if (written == NOT_WRITTEN) {
					return NOT_WRITTEN;
				}
				list.add(written);
			}
			return list;
		}
		return NOT_WRITTEN;
	}

	/** Values, enums, lists and nodes; an interface or Object field may hold a node. */
	private static boolean isDocumentType(final Class type) {
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class
			|| type.isEnum() || List.class.isAssignableFrom(type) || ChangeContext.class.isAssignableFrom(type)
			|| type.isInterface() || type == Object.class || type == Value.class;
	}

	/** The fields a document holds of a node class: those of the classes below ChangeContext. */
	public static List documentFields(final Class type) {
		final List fields = new ArrayList();
		for (Class c = type; c != ChangeContext.class && c != Object.class; c = c.getSuperclass()) {
			for (final Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
					&& !field.isSynthetic() && isDocumentType(field.getType())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
