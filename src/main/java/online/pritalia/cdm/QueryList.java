/*
 * Declares a chainable query: limit and sort return a QueryList, and list or maps yield the rows.
 */
package online.pritalia.cdm;

import java.util.List;
import java.util.Map;

import online.pritalia.cdm.basic.Sorts;

public interface QueryList {

	QueryList limit(Integer... i);

	QueryList sort(Sorts sort, String... columns);

	<T> List<T> list();

	List<Map<String,Object>> maps();
	
}
