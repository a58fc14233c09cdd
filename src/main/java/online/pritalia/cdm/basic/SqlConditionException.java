/*
 * Checked exception: throwing methods must declare it; it carries only a message.
 */
package online.pritalia.cdm.basic;

/**
 * sql语句条件异常类
 */
public class SqlConditionException extends Exception {

	private static final long serialVersionUID = -3812288272968494908L;

	public SqlConditionException(String message) {
		super(message);
	}

}
