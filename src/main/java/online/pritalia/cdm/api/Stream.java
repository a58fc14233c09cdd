/*
 * Declares reading a query's rows as column maps with a fetch-size hint.
 */
package online.pritalia.cdm.api;

import java.util.List;
import java.util.Map;

public interface Stream {
	List<Map<String, Object>> stream(int fetchSize);
}
