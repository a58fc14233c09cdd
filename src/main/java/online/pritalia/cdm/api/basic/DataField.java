/*
 * Immutable pair of a column's qualified name, such as BOOK.TITLE, and its query label.
 */
package online.pritalia.cdm.api.basic;

public class DataField {
	private final String name, label;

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
