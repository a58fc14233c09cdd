/*
 * Unchecked exception with only a message; callers need not declare it.
 */
package online.pritalia.cdm.basic;

public class CDMConnectionException extends RuntimeException {

	private static final long serialVersionUID = 8759068581029735834L;

	public CDMConnectionException(String message) {
		super(message);
	}

}
