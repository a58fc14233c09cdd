/*
 * Lambda-friendly interface: one no-argument method, judget, returns a boolean.
 */
package online.pritalia.cdm;

@FunctionalInterface
public interface BooleanFunction {
	boolean judget();
}
