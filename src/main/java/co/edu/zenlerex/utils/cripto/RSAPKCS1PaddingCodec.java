/*
 * RSACodec with PKCS#1 padding, and chunks 11 bytes smaller.
 */
package co.edu.zenlerex.utils.cripto;

public class RSAPKCS1PaddingCodec extends RSACodec {
	
	@Override
	protected String getRSAString() {
		return "RSA/ECB/PKCS1Padding"; // Modo + relleno
	}
}
