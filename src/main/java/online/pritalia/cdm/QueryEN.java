/*
 * Declares a builder for write operations on a table. The setters return a QueryEN, so calls can
 * be chained before insert, delete, update or create, each of which returns an int.
 */
package online.pritalia.cdm;

import java.util.List;
import java.util.function.Consumer;

import online.pritalia.cdm.condition.Condition;
import online.pritalia.cdm.condition.ConditionAble;

public interface QueryEN extends ConditionAble {


    QueryEN setTableName(String tableName);

    QueryEN setFields(String... fields);
    QueryEN setExceptFields(String... exceptFields);

    /**
     * All three addCondition overloads return a QueryUP rather than a QueryEN, so calls chained
     * after a condition use QueryUP's methods.
     */
    QueryUP addCondition(String column, Condition.Conditions conditions);
    QueryUP addCondition(String column, Condition.Conditions conditions,Object value);
    QueryUP addCondition(Consumer<List<Condition>> conditionSupplier);

    int insert();


    int delete();


    int update();

    int create();
}
