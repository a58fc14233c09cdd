package online.pritalia.cdm.api.basic;

/**
 * name 为 表名.列名（无表时为列名），label 为别名
 */
public class DataField {
	private final String name;
	private final String label;

	public DataField(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}
}
