/*
 * Reflection helpers that map an entity class to a table and turn row maps into instances. The
 * table name is the simple class name, and the fields are the non-static declared fields in the
 * order getDeclaredFields returns them. The first of those fields is taken as the primary key.
 * toEntity resolves the fields once, then builds and fills a new instance for each row.
 */
package online.pritalia.cdm.api.basic;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class Cdm {

	public static String getTableName(Class<?> entityClass) {
		return entityClass.getSimpleName();
	}

	public static String getPrimaryKey(Class<?> entityClass) {
		// Throws NoSuchElementException when the class has no instance fields.
		return getFields(entityClass).keySet().iterator().next();
	}

	public static Map<String, Field> getFields(Class<?> entityClass) {
		Map<String, Field> fields = new LinkedHashMap<>();
		for (Field field : entityClass.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				// Made accessible so private fields can be read by DAO binding and written by
				// toEntity.
				field.setAccessible(true);
				fields.put(field.getName(), field);
			}
		}
		return fields;
	}

	/** 把一行转为实体的函数：各字段取 key 为 prefix + 字段名（忽略大小写）的值 */
	public static <T> Function<Map<String, Object>, T> toEntity(Class<T> entityClass, String prefix) {
		Map<String, Field> fields = getFields(entityClass);
		return row -> {
			try {
				// Needs a no-argument constructor, which may be private; without one the
				// reflective exception is rethrown as IllegalStateException.
				Constructor<T> constructor = entityClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				T entity = constructor.newInstance();
				for (Field field : fields.values()) {
					// Every row key is checked against the field, e.g. prefix Book. with field id
					// matches key BOOK.ID; if two keys differ only in case, the later one in row
					// order wins, and unmatched fields keep their defaults.
					for (Map.Entry<String, Object> entry : row.entrySet()) {
						if (entry.getKey().equalsIgnoreCase(prefix + field.getName())) {
							field.set(entity, entry.getValue());
						}
					}
				}
				return entity;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		};
	}
}
