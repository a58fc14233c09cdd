/*
 * Declares a query where addParamer and addEntry return a QuerySQL for chaining. Then update,
 * list, maps, map, unique or stream(fetchSize) produce the result.
 */
package online.pritalia.cdm;

import java.util.List;
import java.util.Map;

import online.pritalia.cdm.basic.BasicBean;
import online.pritalia.cdm.basic.DataField;

public interface QuerySQL extends Stream {

    QuerySQL addParamer(int index, Object value);


    QuerySQL addEntry(Class<? extends BasicBean> entryClass);

    int update();

    <T> List<T> list();

    List<Map<String,Object>> maps();

    Map<String,Object> map();

    <T> T unique();

    List<DataField> getQueryColumns();

    List<Map<String,Object>> stream(int fetchSize);


}
