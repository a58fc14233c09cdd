/*
 * Asks Cdm for the primary key of an object's runtime class, not its declared type.
 */
package online.pritalia.cdm.springSupport;

import online.pritalia.cdm.api.basic.Cdm;

public class GenaralAnalyse {
    public static Object processPrimaryKey(Object instance){
        return Cdm.getPrimaryKey(instance.getClass());
    }
}
