/*
 * Adds deletion by any AND-joined conditions to the DAO, reusing where to build DELETE FROM table
 * WHERE ... and returning the number of rows removed.
 */
package online.pritalia.cdm.springSupport;

import java.util.List;
import java.util.function.Consumer;

import online.pritalia.cdm.api.Bootstrap;
import online.pritalia.cdm.api.condition.Condition;

public class GeneralServiceImpl<T> extends GeneralDaoImpl<T> implements GeneralService<T> {

    public GeneralServiceImpl(Bootstrap bootstrap, Class<T> entityClass) {
        super(bootstrap, entityClass);
    }

    public int delete(Consumer<List<Condition>> cons) {
        return where("DELETE", cons).update();
    }
}
