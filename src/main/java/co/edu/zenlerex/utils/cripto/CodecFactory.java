/*
 * Maps an algorithm name, compared case-insensitively, to a new Codec instance. Also holds the
 * shared settings that the codecs read as defaults: the charset and the two text-form codes.
 */
package co.edu.zenlerex.utils.cripto;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.nio.charset.Charset;

public final class CodecFactory {
	
	public static String RSA = "RSA";
	
	// Relleno de octetos aleatoreos
	public static String RSAPKCS1Padding = "RSAPKCS1Padding";
	public static String DES = "DES";
	public static String RC4 = "RC4";
	public static String AES = "AES";
	/**
	 * Default charset for overloads that take none; it maps each byte to exactly one char.
	 */
	public static Charset charset = Charset.forName("ISO-8859-1");
	
	public static int HEXADECIMAL = 0;
	public static int BASE64 = 1;
	
	private CodecFactory() {}
	
	/**
	 * Returns a fresh instance on each call; a null name, an empty name or any unmatched name
	 * throws.
	 */
	public static Codec instanceCodec(String algoritmo) throws ZenleRexCriptoUtilsException {
		
		if(algoritmo == null || algoritmo.length() <= 0)
			throw new ZenleRexCriptoUtilsException("No se definio el algoritmo a usar");
		
		if(RSA.equalsIgnoreCase(algoritmo))
			return new RSACodec();
		else if(DES.equalsIgnoreCase(algoritmo))
			return new DESCodec();
		else if(RC4.equalsIgnoreCase(algoritmo))
			return new RC4Codec();
		else if(RSAPKCS1Padding.equalsIgnoreCase(algoritmo))
			return new RSAPKCS1PaddingCodec();
		else if(AES.equalsIgnoreCase(algoritmo))
			return new AESCodec();
		else
			throw new ZenleRexCriptoUtilsException("El algoritmo solicitado no está soportado aun.");
	}
}
