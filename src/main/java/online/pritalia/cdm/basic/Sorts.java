/*
 * Two sort orders; each stores a string, returned by getValue.
 */
package online.pritalia.cdm.basic;

public enum Sorts {
	/**
	 * 升序
	 */
	ASCEND(""), DESC("DESC");
	String value;

	private Sorts(String v) {
		value = v;
	}
	public String getValue() {
		return value;
	}
}
