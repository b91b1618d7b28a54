/*
 * Encrypts and decrypts text with DES in CBC mode without padding, keyed by a String whose bytes
 * form the key. Before encryption the text bytes are extended with zero bytes to a multiple of the
 * 8-byte block, and after decryption trailing NUL characters are stripped, so these two steps must
 * stay paired. Public overloads cast the Object key to String and forward to the five-argument
 * encodeDecode, using CodecFactory defaults when the charset or text form is omitted.
 */
package co.edu.zenlerex.utils.cripto;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

public class DESCodec implements Codec {

	private static Logger log = Logger.getLogger(DESCodec.class);
	/**
	 * Full transformation name for Cipher.getInstance; the key spec below uses plain "DES".
	 */
	private static String DES = "DES/CBC/NoPadding";

	private String encodeDecode(String txt, String key, int mode) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(txt, key, CodecFactory.charset, mode, CodecFactory.HEXADECIMAL);
	}

	private String encodeDecode(String txt, String key, Charset charset, int mode, int tipoCadena) throws ZenleRexCriptoUtilsException {
		
		Cipher cifrado = null;
		String result = "";
		
		try {
			cifrado = Cipher.getInstance(DES);
			
			// Key bytes come from getBytes() with the platform default charset, not the charset
			// argument, so the same key string can yield different bytes on platforms with
			// different defaults.
			SecretKey desKey = new SecretKeySpec(key.getBytes(), "DES");

			// Encrypt and decrypt both build this same IV, so no IV travels with the ciphertext.
			IvParameterSpec iv = new IvParameterSpec(new byte[8]); // Crea arreglo de bytes de 64 bits
			cifrado.init(mode, desKey, iv);
			
			switch(mode) {
			case Cipher.ENCRYPT_MODE:
				
				// Arreglo de bytes para el texto
				byte[] bytes = txt.getBytes(charset);
				
				// Cuando se usa NoPadding en el cifrado
				// Este modo no especifica ninguna forma de rellenar
				// los bloques de bits cuando son menores a 64-bits
				
				// Cantidad de bytes faltantes para completer en bloques de 64
				int i = bytes.length % 8 == 0 ? 0 : 8 - bytes.length % 8;
								
				// Example: 13 text bytes give 13 % 8 = 5, so i = 3 zero bytes are appended and 16
				// bytes are encrypted; 16 text bytes give i = 0 and nothing is appended.
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				os.write(bytes);
				os.write(new byte[i]);
				byte[] btxt = os.toByteArray();
				
				if(log.isDebugEnabled()) log.debug(" >> Texto a encriptar: " + txt.length() + " (" + btxt.length + ")");
				
				byte[] enc = cifrado.doFinal(btxt);
				// Ciphertext length equals the padded length, so 16 bytes become 32 hex digits.
				result = CodecFactory.HEXADECIMAL == tipoCadena ? Hex.encodeHexString(enc) : Base64.encodeBase64String(enc);
				break;
			case Cipher.DECRYPT_MODE:
				// Without padding, decoded input whose length is not a multiple of 8 makes doFinal
				// throw, and that error is wrapped below.
				byte[] dec = cifrado.doFinal(CodecFactory.HEXADECIMAL == tipoCadena ? Hex.decodeHex(txt.toCharArray()) : Base64.decodeBase64(txt));
				result = new String(dec, charset);
				// Strips any run of trailing NUL characters, whether they were added as padding or
				// ended the original text.
				result = result.replaceAll("\0+$", ""); // Quita el relleno de ceros
				break;
			default:
				throw new ZenleRexCriptoUtilsException("Unknow mode");
			}
			
		} catch (Exception ex) {
			throw new ZenleRexCriptoUtilsException(ex);
		}
		
		return result;
	}

	@Override
	public String encode(String clearData, Object key) throws ZenleRexCriptoUtilsException {
		// The cast runs outside the try block, so a key that is not a String escapes as
		// ClassCastException instead of ZenleRexCriptoUtilsException.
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
