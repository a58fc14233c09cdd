/*
 * Declares the service-level operations for entity type T, matching GeneralDao except that it adds
 * deletion by conditions and has no Bootstrap accessor.
 */
package online.pritalia.cdm.springSupport;

import java.util.List;
import java.util.function.Consumer;

import online.pritalia.cdm.api.condition.Condition;

public interface GeneralService<T> {
    int insert(T instance);

    int insert(T instance, String... columns);

    int insert(List<T> instances);

    int insert(List<T> instances, String... columns);

    int delete(Object key);

    /**
     * Unlike GeneralDao, which deletes only by key, this selects rows through conditions the
     * consumer adds to the supplied list.
     */
    int delete(Consumer<List<Condition>> cons);

    int update(T instance);

    int update(List<T> instance);

    T find(Object key);

    T find(Consumer<List<Condition>> cons);

    List<T> all();

    List<T> all(Consumer<List<Condition>> cons);

    int count();

    boolean create() throws ReflectiveOperationException;
}
