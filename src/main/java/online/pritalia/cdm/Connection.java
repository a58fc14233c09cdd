/*
 * One-method contract: receives an Obstract and returns an Obstract.
 */
package online.pritalia.cdm;

public interface Connection {
	/**
	 * <p>获取数据库连接
	 */
	Obstract connection(Obstract o);
}
