/*
 * Builds and runs one SQL string against a Bootstrap, opening and closing a new connection and
 * prepared statement on each call. Parameters collected by addParamer are bound by prepare. Every
 * query goes through rows, which records each column's table-qualified name and label into a
 * caller-supplied list and keys each row map by one of them. list() and entities key rows by
 * qualified name; maps, map, stream and list(Class) key them by label. Cdm.toEntity turns rows
 * into entities, and SQLException becomes CDMConnectionException carrying only the driver message.
 */
package online.pritalia.cdm.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import online.pritalia.cdm.api.basic.Cdm;
import online.pritalia.cdm.api.basic.DataField;
import online.pritalia.cdm.basic.CDMConnectionException;

public class QuerySqlImpl implements QuerySql {
	private final Bootstrap bootstrap;
	private final String sql;
	/**
	 * TreeMap keeps parameters ordered by index; adding the same index twice keeps only the last
	 * value.
	 */
	private final Map<Integer, Object> paramers = new TreeMap<>();

	QuerySqlImpl(Bootstrap bootstrap, String sql) {
		this.bootstrap = bootstrap;
		this.sql = sql;
	}

	public QuerySql addParamer(int index, Object value) {
		paramers.put(index, value);
		return this;
	}

	public int update() {
		try (Connection connection = bootstrap.connect(); PreparedStatement ps = prepare(connection)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new CDMConnectionException(e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> list() {
		// Rows are keyed by qualified name, such as BOOK.TITLE; the double cast only changes the
		// static type, so each element is a Map<String, Object> whatever T is.
		return (List<T>) (List<?>) rows(0, false, new ArrayList<>());
	}

	public <T> List<T> list(Class<T> entityClass) {
		// Rows are keyed by label here, so an entity field matches an unprefixed label ignoring
		// case, e.g. label AUTHORID fills field authorId.
		return maps().stream().map(Cdm.toEntity(entityClass, "")).collect(Collectors.toList());
	}

	public <T> List<T> entities(Class<T> entityClass) {
		// Keys are qualified names such as BOOK.ID, and the prefix made from the simple class name
		// picks only that table's columns, so one joined row can yield either entity.
		return rows(0, false, new ArrayList<>()).stream().map(Cdm.toEntity(entityClass, Cdm.getTableName(entityClass) + ".")).collect(Collectors.toList());
	}

	public List<Map<String, Object>> maps() {
		return stream(0);
	}

	public Map<String, Object> map() {
		// Runs the whole query and keeps the first row; returns null when there are no rows.
		return maps().stream().findFirst().orElse(null);
	}

	public List<Map<String, Object>> stream(int fetchSize) {
		return rows(fetchSize, true, new ArrayList<>());
	}

	public <T> T unique() {
		return one(list());
	}

	public <T> T unique(Class<T> resultClass) {
		return one(list(resultClass));
	}

	public List<DataField> getQueryColumns() {
		List<DataField> columns = new ArrayList<>();
		// Only the filled column list is wanted; the row maps built alongside it are discarded,
		// but the query still runs in full.
		rows(0, true, columns);
		return columns;
	}

	private static <T> T one(List<T> results) {
		// Zero rows give null, one row gives that row, and more than one throws; all rows are
		// fetched before this check.
		if (results.size() > 1) {
			throw new IllegalStateException("more than one result");
		}
		return results.isEmpty() ? null : results.get(0);
	}

	private PreparedStatement prepare(Connection connection) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(sql);
		for (Map.Entry<Integer, Object> paramer : paramers.entrySet()) {
			ps.setObject(paramer.getKey(), paramer.getValue());
		}
		return ps;
	}

	private List<Map<String, Object>> rows(int fetchSize, boolean byLabel, List<DataField> columns) {
		try (Connection connection = bootstrap.connect(); PreparedStatement ps = prepare(connection)) {
			// A fetch size of 0 leaves batching to the driver; stream can pass a larger hint.
			ps.setFetchSize(fetchSize);
			// The ResultSet closes with its statement when the try block ends.
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				String table = meta.getTableName(i);
				String column = meta.getColumnName(i);
				// The name is TABLE.COLUMN when the driver reports a table, else just the column;
				// e.g. id + 1 AS plus has no table, so its name is PLUS.
				columns.add(new DataField(table == null || table.isEmpty() ? column : table + "." + column, meta.getColumnLabel(i)));
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				// Every caller passes an empty list, so entry i matches result column i + 1.
				for (int i = 0; i < columns.size(); i++) {
					DataField field = columns.get(i);
					// Equal keys overwrite: two id columns in a join leave one entry when keyed by
					// label, while qualified names keep BOOK.ID and AUTHOR.ID apart.
					row.put(byLabel ? field.getLabel() : field.getName(), rs.getObject(i + 1));
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new CDMConnectionException(e.getMessage());
		}
	}
}
