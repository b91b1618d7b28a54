/*
 * Encrypts and decrypts text with the ARC4 stream cipher from the BouncyCastle provider, keyed by
 * a String. A stream cipher needs no blocks or padding, so cipher bytes match text bytes one for
 * one and decryption returns the text directly. Public overloads cast the key to String and
 * forward to the five-argument encodeDecode, using CodecFactory's charset and hex form when they
 * are omitted.
 */
package co.edu.zenlerex.utils.cripto;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.nio.charset.Charset;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RC4Codec implements Codec {

	/**
	 * Algorithm name looked up in the "BC" provider; it also labels the key spec.
	 */
	private static String RC4 = "ARC4";

	private String encodeDecode(String txt, String key, int mode) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(txt, key, CodecFactory.charset, mode, CodecFactory.HEXADECIMAL);
	}

	private String encodeDecode(String txt, String key, Charset charset, int mode, int tipoCadena) throws ZenleRexCriptoUtilsException {
		
		String result = "";
		
		try {
			// ARC4 se obtiene del proveedor BouncyCastle
			Security.addProvider(new BouncyCastleProvider());
			
			// Security.addProvider runs on every call but adds the provider only once, because it
			// returns -1 and changes nothing when a provider of the same name is already
			// installed; "BC" must be present for this lookup.
			Cipher cipher = Cipher.getInstance(RC4, "BC");
			// Key bytes use the charset argument, so both sides must pass the same charset for the
			// key to match.
			SecretKey rc4Key = new SecretKeySpec(key.getBytes(charset), "ARC4");
			cipher.init(mode, rc4Key);
			
			switch(mode) {
			case Cipher.ENCRYPT_MODE:
				// Example: 5 clear bytes give 5 cipher bytes, which become 10 hex digits or 8
				// Base64 characters.
				byte[] enc = cipher.doFinal(txt.getBytes(charset));
				result = CodecFactory.HEXADECIMAL == tipoCadena ? Hex.encodeHexString(enc) : Base64.encodeBase64String(enc);
				break;
			case Cipher.DECRYPT_MODE:
				// Hex input with an odd length or non-hex characters fails in Hex.decodeHex and is
				// wrapped below.
				byte[] dec = cipher.doFinal(CodecFactory.HEXADECIMAL == tipoCadena ? Hex.decodeHex(txt.toCharArray()) : Base64.decodeBase64(txt));
				result = new String(dec, charset);
				break;
			default:
				throw new ZenleRexCriptoUtilsException("Unknow mode");
			}
			
		} catch (Exception ex) {
			// Every failure, including the unknown-mode exception above, leaves wrapped in
			// ZenleRexCriptoUtilsException.
			throw new ZenleRexCriptoUtilsException(ex);
		}
		
		return result;
	}

	@Override
	public String encode(String clearData, Object key) throws ZenleRexCriptoUtilsException {
		// The cast runs outside the try block, so a key that is not a String escapes unwrapped as
		// ClassCastException.
		return this.encodeDecode(clearData, (String)key , Cipher.ENCRYPT_MODE);
	}

	@Override
	public String decode(String encData, Object key) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(encData, (String)key, Cipher.DECRYPT_MODE);
	}

	@Override
	public String encode(String clearData, Object key, int tipoCadena) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(clearData, (String)key , CodecFactory.charset, Cipher.ENCRYPT_MODE, tipoCadena);
	}

	@Override
	public String decode(String encData, Object key, int tipoCadena) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(encData, (String)key , CodecFactory.charset, Cipher.DECRYPT_MODE, tipoCadena);
	}

	@Override
	public String encode(String clearData, Object key, Charset encoding) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(clearData, (String)key , encoding, Cipher.ENCRYPT_MODE, CodecFactory.HEXADECIMAL);
	}

	@Override
	public String encode(String clearData, Object key, Charset encoding, int tipoCadena) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(clearData, (String)key , encoding, Cipher.ENCRYPT_MODE, tipoCadena);
	}

	@Override
	public String decode(String encData, Object key, Charset encoding) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(encData, (String)key , encoding, Cipher.DECRYPT_MODE, CodecFactory.HEXADECIMAL);
	}

	@Override
	public String decode(String encData, Object key, Charset encoding, int tipoCadena) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(encData, (String)key , encoding, Cipher.DECRYPT_MODE, tipoCadena);
	}
}
