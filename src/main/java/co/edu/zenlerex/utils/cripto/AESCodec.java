/*
 * Encrypts and decrypts text with the JCE "AES" cipher using a caller-supplied java.security.Key,
 * and turns the ciphertext into hex or Base64 text and back. Every public encode and decode
 * overload casts the Object key to Key and forwards to the five-argument encodeDecode, filling in
 * CodecFactory.charset and CodecFactory.HEXADECIMAL where the caller omits them. Text becomes
 * bytes through the chosen charset before encryption and is rebuilt with the same charset after
 * decryption, so both sides must agree on the charset and on the text form.
 */
package co.edu.zenlerex.utils.cripto;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

public class AESCodec implements Codec {
	
	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * Shortest path, with the default charset and hex text; the two-argument encode and decode use
	 * it.
	 */
	private String encodeDecode(String txt, Key key, int mode) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(txt, key, CodecFactory.charset, mode, CodecFactory.HEXADECIMAL);
	}

	private String encodeDecode(String txt, Key key, Charset charset, int mode, int tipoCadena) throws ZenleRexCriptoUtilsException {
		
		Cipher cipher = null;
		String result = "";
		
		try {
			log.debug(" * Tipo AES: " + this.getClass().getName()); 
			// Only the algorithm name is given, so the provider's default mode and padding for AES
			// apply; decoding only round-trips output made under the same defaults.
			cipher = Cipher.getInstance("AES");
			cipher.init(mode, key);
			
			switch(mode) {
			case Cipher.ENCRYPT_MODE:
				byte[] enc = cipher.doFinal(txt.getBytes(charset));
				// Any tipoCadena other than HEXADECIMAL selects Base64, not only BASE64.
				result = CodecFactory.HEXADECIMAL == tipoCadena ? Hex.encodeHexString(enc) : Base64.encodeBase64String(enc);
				break;
			case Cipher.DECRYPT_MODE:
				byte[] dec = cipher.doFinal(CodecFactory.HEXADECIMAL == tipoCadena ? Hex.decodeHex(txt.toCharArray()) : Base64.decodeBase64(txt));
				result = new String(dec, charset);
				break;
			default:
				throw new ZenleRexCriptoUtilsException("Unknow mode");
			}
			
		} catch (Exception ex) {
			// Every failure is rewrapped here, including malformed hex or Base64 and a bad key, so
			// the unknown-mode exception thrown just above reaches the caller wrapped inside
			// another one.
			throw new ZenleRexCriptoUtilsException(ex);
		}
		
		return result;
	}

	@Override
	public String encode(String clearData, Object key) throws ZenleRexCriptoUtilsException {
		// The cast runs outside the try block, so a key that is not a Key escapes as
		// ClassCastException instead of ZenleRexCriptoUtilsException.
		return this.encodeDecode(clearData, (Key)key , Cipher.ENCRYPT_MODE);
	}

	@Override
	public String decode(String encData, Object key) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(encData, (Key)key, Cipher.DECRYPT_MODE);
	}

	@Override
	public String encode(String clearData, Object key, int tipoCadena) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(clearData, (Key)key , CodecFactory.charset, Cipher.ENCRYPT_MODE, tipoCadena);
	}

	@Override
	public String decode(String encData, Object key, int tipoCadena) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(encData, (Key)key , CodecFactory.charset, Cipher.DECRYPT_MODE, tipoCadena);
	}

	@Override
	public String encode(String clearData, Object key, Charset encoding) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(clearData, (Key)key , encoding, Cipher.ENCRYPT_MODE, CodecFactory.HEXADECIMAL);
	}

	@Override
	public String encode(String clearData, Object key, Charset encoding, int tipoCadena) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(clearData, (Key)key , encoding, Cipher.ENCRYPT_MODE, tipoCadena);
	}

	@Override
	public String decode(String encData, Object key, Charset encoding) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(encData, (Key)key , encoding, Cipher.DECRYPT_MODE, CodecFactory.HEXADECIMAL);
	}

	@Override
	public String decode(String encData, Object key, Charset encoding, int tipoCadena) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(encData, (Key)key , encoding, Cipher.DECRYPT_MODE, tipoCadena);
	}
}
