/*
 * Generic CRUD over one table per entity class, built on Bootstrap queries. The constructor reads
 * the table name, the first-field primary key and the field map from Cdm once. Writes bind field
 * values as positional parameters through bind, while reads and deletes get their text from where,
 * which collects conditions from a caller-supplied consumer. Table and column names are
 * concatenated into the SQL, and values go through placeholders. Each statement runs on its own
 * connection, and the list variants add up the per-statement counts.
 */
package online.pritalia.cdm.springSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Consumer;

import online.pritalia.cdm.api.Bootstrap;
import online.pritalia.cdm.api.QuerySql;
import online.pritalia.cdm.api.basic.Cdm;
import online.pritalia.cdm.api.condition.Condition;
import online.pritalia.cdm.api.condition.Condition.Conditions;

public class GeneralDaoImpl<T> implements GeneralDao<T> {
    private final Bootstrap bootstrap;
    private final Class<T> entityClass;
    private final String table, key;
    private final Map<String, Field> fields;

    public GeneralDaoImpl(Bootstrap bootstrap, Class<T> entityClass) {
        this.bootstrap = bootstrap;
        this.entityClass = entityClass;
        table = Cdm.getTableName(entityClass);
        key = Cdm.getPrimaryKey(entityClass);
        fields = Cdm.getFields(entityClass);
    }

    public int insert(T instance) {
        // Uses every field in declaration order, so a null field is inserted as NULL rather than
        // left to a column default.
        return insert(instance, fields.keySet().toArray(new String[0]));
    }

    public int insert(T instance, String... columns) {
        // Example: columns id, title give INSERT INTO Book (id, title) VALUES (?, ?), with id
        // bound at 1 and title at 2.
        return bind(bootstrap.sql("INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", Collections.nCopies(columns.length, "?")) + ")"), instance, columns).update();
    }

    public int insert(List<T> instances) {
        // Each element runs as its own statement; an empty list returns 0.
        return instances.stream().mapToInt(this::insert).sum();
    }

    public int insert(List<T> instances, String... columns) {
        return instances.stream().mapToInt(instance -> insert(instance, columns)).sum();
    }

    public int delete(Object key) {
        return where("DELETE", byKey(key)).update();
    }

    public int update(T instance) {
        // The array is one slot longer than the field list so the key can be appended as the final
        // parameter; for Book it becomes id, title, authorId, id.
        String[] columns = fields.keySet().toArray(new String[fields.size() + 1]);
        columns[fields.size()] = key;
        // Joining with " = ?, " gives UPDATE Book SET id = ?, title = ?, authorId = ? WHERE id =
        // ?, so the key is also set to its own value.
        return bind(bootstrap.sql("UPDATE " + table + " SET " + String.join(" = ?, ", fields.keySet()) + " = ? WHERE " + key + " = ?"),
                instance, columns).update();
    }

    public int update(List<T> instance) {
        return instance.stream().mapToInt(this::update).sum();
    }

    public T find(Object key) {
        return find(byKey(key));
    }

    public T find(Consumer<List<Condition>> cons) {
        return where("SELECT *", cons).unique(entityClass);
    }

    public List<T> all() {
        return all(cons -> { });
    }

    public List<T> all(Consumer<List<Condition>> cons) {
        return where("SELECT *", cons).list(entityClass);
    }

    public int count() {
        // COUNT(*) yields one row with one column whose numeric type depends on the driver, hence
        // the cast to Number.
        return ((Number) bootstrap.sql("SELECT COUNT(*) FROM " + table).map().values().iterator().next()).intValue();
    }

    public Bootstrap getBootStrap() {
        return bootstrap;
    }

    public boolean create() throws ReflectiveOperationException {
        // The table lookup ignores case, so an existing table returns false without running
        // CREATE.
        if (bootstrap.sql("SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE UPPER(TABLE_NAME) = UPPER(?)").addParamer(1, table).map() != null) {
            return false;
        }
        StringJoiner sql = new StringJoiner(", ", "CREATE TABLE " + table + " (", ")");
        for (Field field : fields.values()) {
            Class<?> type = field.getType();
            // Integer, Long, Double and Boolean and their primitives map to SQL types, and any
            // other type, e.g. String, becomes VARCHAR(255); only the key field gets PRIMARY KEY.
            sql.add(field.getName() + (type == Integer.class || type == int.class ? " INT"
                    : type == Long.class || type == long.class ? " BIGINT"
                    : type == Double.class || type == double.class ? " DOUBLE"
                    : type == Boolean.class || type == boolean.class ? " BOOLEAN" : " VARCHAR(255)")
                    + (field.getName().equals(key) ? " PRIMARY KEY" : ""));
        }
        bootstrap.sql(sql.toString()).update();
        return true;
    }

    protected QuerySql where(String statement, Consumer<List<Condition>> cons) {
        List<Condition> conditions = new ArrayList<>();
        cons.accept(conditions);
        statement += " FROM " + table;
        // setEmptyValue drops WHERE when no conditions were added, so all() yields SELECT * FROM
        // Book; two conditions give ... WHERE a = ? AND b IS NULL.
        StringJoiner sql = new StringJoiner(" AND ", statement + " WHERE ", "").setEmptyValue(statement);
        List<Object> values = new ArrayList<>();
        for (Condition condition : conditions) {
            Conditions operator = condition.getConditions();
            // Only valued operators add a parameter, so indexes count only those: [authorId IS
            // NULL, title = ?] binds title at index 1.
            boolean valued = operator != Conditions.IS_NULL && operator != Conditions.NOT_NULL;
            sql.add(condition.getColumn() + " " + operator.getValue() + (valued ? " ?" : ""));
            if (valued) {
                values.add(condition.getValue());
            }
        }
        QuerySql query = bootstrap.sql(sql.toString());
        for (int i = 0; i < values.size(); i++) {
            query.addParamer(i + 1, values.get(i));
        }
        return query;
    }

    private Consumer<List<Condition>> byKey(Object value) {
        // Matches on the column named after the first field, with EQ.
        return cons -> cons.add(new Condition(key, Conditions.EQ, value));
    }

    private QuerySql bind(QuerySql sql, T instance, String... columns) {
        try {
            for (int i = 0; i < columns.length; i++) {
                // Parameter i + 1 gets the reflected value of field columns[i]; a name that is not
                // a field makes fields.get return null, and the call throws NullPointerException.
                sql.addParamer(i + 1, fields.get(columns[i]).get(instance));
            }
            return sql;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
