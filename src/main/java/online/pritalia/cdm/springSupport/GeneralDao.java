/*
 * Declares the data-access operations for entity type T: inserting single objects or lists,
 * optionally limited to named columns, deleting by key, updating, looking up by key or by
 * conditions, listing, counting, and a create operation.
 */
package online.pritalia.cdm.springSupport;

import java.util.List;
import java.util.function.Consumer;

import online.pritalia.cdm.api.Bootstrap;
import online.pritalia.cdm.api.condition.Condition;

public interface GeneralDao<T> {
    int insert(T instance);

    int insert(T instance, String... columns);

    int insert(List<T> instances);

    int insert(List<T> instances, String... columns);

    int delete(Object key);

    int update(T instance);

    int update(List<T> instance);

    T find(Object key);

    /**
     * Criteria come as a consumer of a List of Condition objects, so the caller adds to a list
     * handed to it rather than building one.
     */
    T find(Consumer<List<Condition>> cons);

    List<T> all();

    List<T> all(Consumer<List<Condition>> cons);

    int count();

    Bootstrap getBootStrap();

    /**
     * Implementations may fail through reflection, surfaced as the checked
     * ReflectiveOperationException.
     */
    boolean create() throws ReflectiveOperationException;

}
