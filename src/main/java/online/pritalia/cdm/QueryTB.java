/*
 * Declares a table query builder that also extends ConditionAble and Stream. The entry class,
 * condition, field, sort and limit methods return a QueryTB, so they can be chained before unique,
 * list or maps read the rows. The remaining methods act on the table and return an int, a boolean
 * or a String.
 */
package online.pritalia.cdm;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import online.pritalia.cdm.basic.BasicBean;
import online.pritalia.cdm.basic.Sorts;
import online.pritalia.cdm.condition.Condition;
import online.pritalia.cdm.condition.ConditionAble;

public interface QueryTB extends ConditionAble,Stream {

    QueryTB addEntry(Class<? extends BasicBean> entryClass);

    QueryTB addCondition(String column, Condition.Conditions conditions);

    QueryTB addCondition(String column, Condition.Conditions conditions, Object value);

    QueryTB addCondition(Consumer<List<Condition>> conditionSupplier);


    QueryTB setFields(String... fields);

    QueryTB setExceptFields(String... exceptFields);

    QueryTB sort(Sorts sorts, String... fields);

    <T> T unique();

    <T> List<T> list();

    List<Map<String, Object>> maps();

    /**
     * Takes any number of Integer values, including none.
     */
    QueryTB limit(Integer... limits);

    int delete();
    /**
     * 判断表是否存在
     *
     * @return boolean：true存在，false:不存在。
     */
    boolean isExsites();

    /**
     * 清空表
     */
    int clear();

    /**
     * 删除表。
     */
    int drop();

    int updateName(String name);

    int addColumn(String columnName, String columnType);

    /**
     * Unlike the other table operations, this returns a String rather than an int.
     */
    String createAndInsert(String name);
}
