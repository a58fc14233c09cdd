package online.pritalia.cdm.api.basic;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 实体约定：表名为类名，列为非静态字段（按声明顺序），第一个字段为主键
 */
public class Cdm {

	public static String getTableName(Class<?> entityClass) {
		return entityClass.getSimpleName();
	}

	public static Object getPrimaryKey(Class<?> entityClass) {
		return getFields(entityClass).get(0).getName();
	}

	public static List<Field> getFields(Class<?> entityClass) {
		List<Field> fields = new ArrayList<>();
		for (Field field : entityClass.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * 按字段名（忽略大小写）从行中取值，生成新实例
	 */
	public static <T> T toEntity(Class<T> entityClass, Map<String, Object> row) {
		try {
			T entity = entityClass.getDeclaredConstructor().newInstance();
			for (Field field : getFields(entityClass)) {
				for (Map.Entry<String, Object> entry : row.entrySet()) {
					if (entry.getKey().equalsIgnoreCase(field.getName())) {
						field.set(entity, entry.getValue());
					}
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
