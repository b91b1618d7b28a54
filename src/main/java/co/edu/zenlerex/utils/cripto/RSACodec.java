/*
 * Encrypts and decrypts text with RSA in ECB mode by splitting it into chunks that each fit one
 * RSA block. On encryption the text is URL-encoded and cut into chunks of at most the modulus byte
 * length, minus 11 under the PKCS#1 subclass. Each chunk is encrypted to one modulus-sized block,
 * and the blocks are joined before hex or Base64 encoding. Decryption reverses this: decode, cut
 * into modulus-sized blocks, decrypt and trim each block, join, and URL-decode. getRSAString is
 * the hook a subclass overrides to change the padding.
 */
package co.edu.zenlerex.utils.cripto;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.net.URLCodec;
import org.apache.log4j.Logger;

public class RSACodec implements Codec {

	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * Overridden by RSAPKCS1PaddingCodec; the size adjustment in encodeDecode tests for that class
	 * by name, so another padded subclass would also need a branch there.
	 */
	protected String getRSAString () {
		return "RSA/ECB/NoPadding"; // Modo + relleno
	}
	
	// Parte el texto en trozos de a lo sumo size caracteres
	private String[] partirCadena (String txt, int size) {

		if(txt.length() <= size)
			return new String[] {txt};

		// Example: 250 characters with size 117 give n = 2 and residuo = 16, so three chunks cover
		// 0-116, 117-233 and 234-249.
		int n = txt.length() / size;
		int residuo = txt.length() % size;
		String[] res = new String[n + (residuo > 0 ? 1 : 0)];

		for(int i = 0; i < n; i++) {

			res[i] = txt.substring(size * i, size * (i + 1));
			log.debug(" >> " + res[i].length());
		}

		if(residuo > 0) {
			res[res.length - 1] = txt.substring(txt.length() - residuo, txt.length());
			log.debug(" >> " + res[res.length - 1].length());
		}

		return res;
	}
	
	private byte[][] partirBytes (byte[] bytes, int size) {
		
		// Input of size bytes or fewer becomes one block without a check; longer input must be an
		// exact multiple of size.
		if(bytes.length <= size) {
			return new byte[][] {bytes};
		} else if(bytes.length % size != 0) {
			// No se puede partir
			throw new ZenleRexCriptoUtilsException("El texto cifrado no se puede partir en bloques de " + size + " bytes");
		}
		
		int n = bytes.length / size;
		byte[][] bytesBlocks = new byte[n][size];

		for(int i = 0; i < n; i++) {
			byte[] b = new byte[size];
			for(int j = 0; j < size; j++) {
				b[j] = bytes[size * i + j];
			}
			bytesBlocks[i] = b;
			log.debug(" >> " + Hex.encodeHexString(b));
		}
		
		return bytesBlocks;
	}
	
	private String encodeDecode(String txt, Key key, int mode) throws ZenleRexCriptoUtilsException {
		return this.encodeDecode(txt, key, CodecFactory.charset, mode, CodecFactory.HEXADECIMAL);
	}

	private String encodeDecode(String txt, Key key, Charset charset, int mode, int tipoCadena) throws ZenleRexCriptoUtilsException {
				
		Cipher cipher = null;
		String result = "";
		
		try {
			log.debug(" * Tipo RSA: " + this.getClass().getName()); 
			
			cipher = Cipher.getInstance(this.getRSAString());
			cipher.init(mode, key);
			
			switch(mode) {
			case Cipher.ENCRYPT_MODE:
				// Comprobacion de tamaño
				
				int maxInputSize = ((RSAKey)key).getModulus().bitLength() / 8;							// Tamaño maximo del bloque
				// Example: a 1024-bit modulus gives 128 bytes, cut to 117 under PKCS#1 padding;
				// with NoPadding the full 128 is used.
				maxInputSize -= this instanceof RSAPKCS1PaddingCodec ? 11 : 0;									// Ajuste por Padding
				// URL encoding leaves only ASCII characters, so with an ASCII-compatible charset
				// each character becomes one byte and the character limit also bounds the bytes.
				String[] input = partirCadena(URLEncoder.encode(txt, charset.name()), maxInputSize);	// Partir el texto con URLEncode
				// Each chunk yields exactly one modulus-sized block, so the buffer holds chunk
				// count times modulus bytes.
				byte[] bytes = new byte[input.length * ((RSAKey)key).getModulus().bitLength() / 8];		// buffer
				
				int k = 0;
				
				for(String in : input) {
					byte [] enc = cipher.doFinal(in.getBytes(charset));
					// Block k is written at offset k times the block length, right after the
					// previous block.
					System.arraycopy(enc, 0, bytes, enc.length * k, ((RSAKey)key).getModulus().bitLength() / 8 );
					k++;
				}
				result = CodecFactory.HEXADECIMAL == tipoCadena ? Hex.encodeHexString(bytes) : Base64.encodeBase64String(bytes);
				
				break;
			case Cipher.DECRYPT_MODE:
				
				byte[] enc = CodecFactory.HEXADECIMAL == tipoCadena ? Hex.decodeHex(txt.toCharArray()) : Base64.decodeBase64(txt);
				
				int maxBlockSize = ((RSAKey)key).getModulus().bitLength() / 8;
				
				// Example: 256 decoded bytes with a 128-byte modulus split into two blocks, while
				// 200 bytes throw.
				byte[][] blocks = this.partirBytes(enc, maxBlockSize);
				
				for(int i = 0; i < blocks.length; i++) {
					byte[] dec = cipher.doFinal(blocks[i]);
					// trim removes characters at or below space from each end of the chunk.
					// URL-encoded text has none of these, since spaces became '+' and control
					// characters became %XX, so only bytes added around the chunk are removed.
					result += new String(dec, charset).trim();
				}
				
				// Reverses the URLEncoder step once all chunks are joined, so a %XX escape split
				// across two chunks is still decoded whole.
				result = new String(URLCodec.decodeUrl(result.getBytes(charset)), charset);
				break;
			default:
				throw new ZenleRexCriptoUtilsException("Unknow mode");
			}
			
		} catch (Exception ex) {
			// Also wraps the split error from partirBytes, so the caller sees it inside another
			// ZenleRexCriptoUtilsException.
			throw new ZenleRexCriptoUtilsException(ex);
		}
		
		return result;
	}

	@Override
	public String encode(String clearData, Object key) throws ZenleRexCriptoUtilsException {
		// The cast runs outside the try block, so a key that is not a Key escapes unwrapped as
		// ClassCastException.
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
