/*
 * Common contract for every cipher in the package: encode turns clear text into a hex or Base64
 * string and decode reverses it. The key is typed Object because implementations cast it
 * differently: to Key for AES and RSA, and to String for DES and RC4.
 */
package co.edu.zenlerex.utils.cripto;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.nio.charset.Charset;

public interface Codec {
	public String encode(String clearData, Object key) throws ZenleRexCriptoUtilsException;
	public String encode(String clearData, Object key, Charset encoding) throws ZenleRexCriptoUtilsException;
	public String encode(String clearData, Object key, int tipoCadena) throws ZenleRexCriptoUtilsException;
	public String encode(String clearData, Object key, Charset encoding, int tipoCadena) throws ZenleRexCriptoUtilsException;
	public String decode(String encData, Object key) throws ZenleRexCriptoUtilsException;
	public String decode(String encData, Object key, Charset encoding) throws ZenleRexCriptoUtilsException;
	public String decode(String encData, Object key, int tipoCadena) throws ZenleRexCriptoUtilsException;
	public String decode(String encData, Object key, Charset encoding, int tipoCadena) throws ZenleRexCriptoUtilsException;
}
