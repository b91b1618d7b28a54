import co.edu.zenlerex.utils.cripto.Codec;
import co.edu.zenlerex.utils.cripto.CodecFactory;
import co.edu.zenlerex.utils.cripto.CodecHelper;
import co.edu.zenlerex.utils.cripto.key.KeyGenFactory;

import java.io.File;
import java.nio.file.Files;

/**
 * Ejemplo de uso: genera las llaves RSA y AES en una carpeta, las carga
 * y cifra/descifra el texto dado con cada algoritmo de CodecFactory.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		// The default text has ñ, so every round trip also carries non-ASCII characters.
		String texto = args.length > 0 ? String.join(" ", args) : "Hola señor, el año 2026";
		// The path ends with the separator because the key file names are appended to it directly.
		String ruta = Files.createTempDirectory("llaves").toString() + File.separator;

		KeyGenFactory.instanceKeyGen(CodecFactory.RSA).generateKeyOrParKeysFiles(ruta);
		KeyGenFactory.instanceKeyGen(CodecFactory.AES).generateKeyOrParKeysFiles(ruta);
		Object publica = CodecHelper.loadKeyFile(ruta + KeyGenFactory.PUBLIC_KEY_FILE_NAME);
		Object privada = CodecHelper.loadKeyFile(ruta + KeyGenFactory.PRIVATE_KEY_FILE_NAME);
		Object aes = CodecHelper.loadKeyFile(ruta + KeyGenFactory.AES_KEY_FILE_NAME);
		System.out.println("Llaves en: " + ruta);

		// Algoritmo, llave para cifrar y llave para descifrar
		Object[][] casos = {
			{CodecFactory.AES, aes, aes}, {CodecFactory.DES, "clave123", "clave123"}, {CodecFactory.RC4, "clave", "clave"},
			{CodecFactory.RSA, publica, privada}, {CodecFactory.RSAPKCS1Padding, publica, privada}
		};
		// RSA encrypts with the public key and decrypts with the private one. The other algorithms
		// use the same key both ways.
		for (Object[] caso : casos) {
			String algoritmo = (String) caso[0];
			Codec codec = CodecFactory.instanceCodec(algoritmo);
			String cifrado = codec.encode(texto, caso[1]);
			System.out.println(algoritmo + " cifrado:    " + cifrado);
			System.out.println(algoritmo + " descifrado: " + codec.decode(cifrado, caso[2]));
		}
	}
}
