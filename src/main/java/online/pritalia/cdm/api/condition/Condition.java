/*
 * Describes one WHERE predicate as a column, an operator and an optional value; the DAO joins
 * several of them with AND. Each Conditions constant carries its SQL operator text, and the
 * two-argument constructor leaves the value null for operators that take none.
 */
package online.pritalia.cdm.api.condition;

public class Condition {
	private final String column;
	private final Conditions conditions;
	private final Object value;

	public Condition(String column, Conditions conditions) {
		this(column, conditions, null);
	}

	public Condition(String column, Conditions conditions, Object value) {
		this.column = column;
		this.conditions = conditions;
		this.value = value;
	}

	public String getColumn() {
		return column;
	}

	public Conditions getConditions() {
		return conditions;
	}

	public Object getValue() {
		return value;
	}

	public enum Conditions {
		/**
		 * IS_NULL and NOT_NULL already hold their full predicate text, so the DAO adds no
		 * placeholder or parameter for them.
		 */
		EQ("="), NE("<>"), GT(">"), GE(">="), LT("<"), LE("<="), LIKE("LIKE"), IS_NULL("IS NULL"), NOT_NULL("IS NOT NULL");
		String value;

		private Conditions(String v) {
			value = v;
		}
		public String getValue() {
			return value;
		}
	}
}
