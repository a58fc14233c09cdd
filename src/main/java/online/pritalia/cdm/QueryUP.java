/*
 * Declares an update builder. The table name, fields, excluded fields and conditions are set
 * through methods that each return a QueryUP, so calls can be chained until update() finishes with
 * an int result.
 */
package online.pritalia.cdm;

import java.util.List;
import java.util.function.Consumer;

import online.pritalia.cdm.condition.Condition;
import online.pritalia.cdm.condition.ConditionAble;

public interface QueryUP extends ConditionAble {

    QueryUP setTableName(String tableName);

    QueryUP setFields(String... fields);

    QueryUP addCondition(String column, Condition.Conditions conditions);
    QueryUP addCondition(String column, Condition.Conditions conditions,Object value);
    QueryUP addCondition(Consumer<List<Condition>> conditionSupplier);

    QueryUP setExceptFields(String... exceptFields);

    int update();
}
