package co.edu.zenlerex.utils.cripto.key;

import co.edu.zenlerex.utils.cripto.CodecFactory;
import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

/**
   * Propiedades de la fábrica de generadores de llaves para los
 * algoritmos.
 * 
 */
public final class KeyGenFactory {

  /** El nombre del archivo al que será escrita la llave Pública */
	public static String PUBLIC_KEY_FILE_NAME = "public.key";
  /** El nombre del archivo al que será escrita la llave Privada */
	public static String PRIVATE_KEY_FILE_NAME = "private.key";
  /** El nombre del archivo al que será escrita la llave usada para AES */
	public static String AES_KEY_FILE_NAME = "aes.key";

	/** Tamaño por defecto de las llaves (Asímetricas) */
	public static Integer KEY_SIZE = 2048;
	/** Tamaño por defecto de las llaves (simétricas) */
	public static Integer AES_KEY_SIZE = 128;

	/**
	 * Constructor por defecto es privado.
	 */
	private KeyGenFactory() {
	}

	/**
	 * Obtiene un generador de llaves a partir de un algoritmo.
	 * 
	 * @param algoritmo algoritmo del cual se quiere generar la llave
	 * @return keyGen generador de llaves, para el algoritmo solicitado
	 * @throws ZenleRexCriptoUtilsException in case of problems to prepare this task
	 */
	public static KeyGen instanceKeyGen(final String algoritmo) throws ZenleRexCriptoUtilsException {
		// Null and empty names are rejected before matching.
		if (algoritmo == null || algoritmo.length() <= 0)
			throw new ZenleRexCriptoUtilsException("No se definio el algoritmo a usar");

		// The match against the CodecFactory names ignores case, so "rsa" and "RSA" both select
		// RSAKeyGen. Any other name is rejected. Each call returns a new generator, and the
		// generators read the size and file name fields when they run.
		if (CodecFactory.RSA.equalsIgnoreCase(algoritmo))
			return new RSAKeyGen();
		else if (CodecFactory.AES.equalsIgnoreCase(algoritmo))
			return new AESKeyGen();
		else
			throw new ZenleRexCriptoUtilsException("El algoritmo solicitado no está soportado aun.");
	}

}
