/*
 * Unchecked exception for the crypto utilities: callers need not catch or declare it, and each
 * constructor passes its message and cause unchanged to RuntimeException.
 */
package co.edu.zenlerex.utils.cripto.exception;

/**
 * Excepción universal de las utilidades criptográficas.
 * 
 */
public class ZenleRexCriptoUtilsException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * The Default Exception
	 */
	public ZenleRexCriptoUtilsException() {
		super();
	}

	public ZenleRexCriptoUtilsException(String message) {
		super(message);
	}

	public ZenleRexCriptoUtilsException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * With only a cause, the message becomes the cause's toString, or null when the cause is null.
	 */
	public ZenleRexCriptoUtilsException(Throwable cause) {
		super(cause);
	}

}
