/*
 * Holds JDBC connection settings and hands out query builders. Each builder calls connect() to get
 * a new DriverManager connection for every execution, and the caller closes that connection when
 * the execution ends.
 */
package online.pritalia.cdm.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Bootstrap {
	private final String url, user, password;

	public Bootstrap(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public QuerySql sql(String sql) {
		return new QuerySqlImpl(this, sql);
	}

	Connection connect() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}
}
