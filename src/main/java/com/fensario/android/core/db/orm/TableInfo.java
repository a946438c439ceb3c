/*
 * Derives, per model class, the table the ORM uses by reflecting over @Column fields, and converts
 * between models and rows. Database.open asks for createSql on a class's first use, Model.save
 * gets ContentValues from values, and ModelAccess.read rebuilds a model from a cursor row through
 * read. Each description is built once per class and kept in a map shared across threads.
 */
package com.fensario.android.core.db.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.fensario.android.core.db.orm.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of a model class: named after the class, an "id" key, and one column per
 * {@link Column} field.
 */
final class TableInfo {

	static final String ID = "id";
	private static final Map<Class<?>, TableInfo> sInfos = new ConcurrentHashMap<Class<?>, TableInfo>();

	final String name;
	/**
	 * Maps column name to field in insertion order, so the CREATE statement and ContentValues list
	 * the subclass's fields first, then each superclass's.
	 */
	final Map<String, Field> columns = new LinkedHashMap<String, Field>();

	static TableInfo get(Class<?> type) {
		TableInfo info = sInfos.get(type);
		if (info == null) {
			info = new TableInfo(type);
			sInfos.put(type, info);
		}
		return info;
	}

	private TableInfo(Class<?> type) {
		name = type.getSimpleName();
		// Walks from the class up to, but not including, Model, subclass first. Together with the
		// containsKey test below, a column name declared again in a superclass keeps the
		// subclass's field.
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Column column = f.getAnnotation(Column.class);
				if (column != null && !Modifier.isStatic(f.getModifiers()) && !columns.containsKey(column.value())) {
					f.setAccessible(true);
					columns.put(column.value(), f);
				}
			}
		}
	}

	String quotedName() {
		return '"' + name + '"';
	}

	String createSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName())
				.append(" (\"").append(ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Map.Entry<String, Field> e : columns.entrySet()) {
			Column column = e.getValue().getAnnotation(Column.class);
			sb.append(", \"").append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
			if (column.notNull()) {
				sb.append(" NOT NULL");
			}
			if (column.unique()) {
				sb.append(" UNIQUE");
			}
		}
		return sb.append(')').toString();
	}

	/**
	 * Booleans and all integer widths map to INTEGER, float and double to REAL, byte[] to BLOB,
	 * and every other type, String included, to TEXT.
	 */
	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		if (t == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}

	ContentValues values(Model model) {
		ContentValues values = new ContentValues();
		try {
			for (Map.Entry<String, Field> e : columns.entrySet()) {
				Object v = e.getValue().get(model);
				String key = e.getKey();
				if (v == null) {
					values.putNull(key);
				} else if (v instanceof Boolean) {
					// Booleans are written as 1 or 0, which matches the INTEGER column and the !=
					// 0 test in read.
					values.put(key, ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
					values.put(key, ((Number) v).intValue());
				} else if (v instanceof Long) {
					values.put(key, (Long) v);
				} else if (v instanceof Float || v instanceof Double) {
					values.put(key, ((Number) v).doubleValue());
				} else if (v instanceof byte[]) {
					values.put(key, (byte[]) v);
				} else {
					// Any other value is stored as the text its toString returns.
					values.put(key, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	/** Makes a model from the cursor's current row. */
	<T extends Model> T read(Class<T> type, Cursor c) {
		try {
			// Needs an accessible no-argument constructor; a failure here, like a failed field
			// access, comes out as IllegalStateException.
			T model = type.newInstance();
			int idIndex = c.getColumnIndex(ID);
			if (idIndex >= 0) {
				model.mId = c.getLong(idIndex);
			}
			for (Map.Entry<String, Field> e : columns.entrySet()) {
				int i = c.getColumnIndex(e.getKey());
				// A column missing from the cursor, such as one left out of a query's projection,
				// leaves the field as the constructor set it.
				if (i < 0) {
					continue;
				}
				Field f = e.getValue();
				Class<?> t = f.getType();
				boolean isNull = c.isNull(i);
				// Primitive fields are handled before the isNull test, since they cannot hold
				// null; boxed fields, tested after it, get null for an SQL NULL.
				if (t == int.class) {
					f.setInt(model, c.getInt(i));
				} else if (t == long.class) {
					f.setLong(model, c.getLong(i));
				} else if (t == short.class) {
					f.setShort(model, c.getShort(i));
				} else if (t == byte.class) {
					f.setByte(model, (byte) c.getInt(i));
				} else if (t == boolean.class) {
					f.setBoolean(model, c.getInt(i) != 0);
				} else if (t == float.class) {
					f.setFloat(model, c.getFloat(i));
				} else if (t == double.class) {
					f.setDouble(model, c.getDouble(i));
				} else if (isNull) {
					f.set(model, null);
				} else if (t == Integer.class) {
					f.set(model, c.getInt(i));
				} else if (t == Long.class) {
					f.set(model, c.getLong(i));
				} else if (t == Short.class) {
					f.set(model, c.getShort(i));
				} else if (t == Byte.class) {
					f.set(model, (byte) c.getInt(i));
				} else if (t == Boolean.class) {
					f.set(model, c.getInt(i) != 0);
				} else if (t == Float.class) {
					f.set(model, c.getFloat(i));
				} else if (t == Double.class) {
					f.set(model, c.getDouble(i));
				} else if (t == byte[].class) {
					f.set(model, c.getBlob(i));
				} else if (t == String.class) {
					// A field of any other type is not set here and keeps the value the
					// no-argument constructor gave it.
					f.set(model, c.getString(i));
				}
			}
			return model;
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
