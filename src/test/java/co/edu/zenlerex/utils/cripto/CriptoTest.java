/*
 * Exercises the cipher library end to end with JUnit 4: a class-level setup writes an RSA key pair
 * into a temporary folder and keeps the loaded keys in static fields shared by every test. Each
 * algorithm is checked through one round-trip helper that encrypts, asserts the result differs
 * from the input, and decrypts back to the same text across output encodings and charsets. Other
 * tests pin the factories' case handling and exact error messages, and check that bad keys, bad
 * input and missing files surface as ZenleRexCriptoUtilsException.
 */
package co.edu.zenlerex.utils.cripto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;
import co.edu.zenlerex.utils.cripto.key.KeyGenFactory;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAKey;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CriptoTest {

	@ClassRule
	public static TemporaryFolder carpeta = new TemporaryFolder();

	private static final String TEXTO = "Hola señor, el año 2026";
	private static String ruta;
	private static Object publica;
	private static Object privada;

	@BeforeClass
	public static void generarLlaves() throws Exception {
		// The trailing separator is needed because file names are appended directly to this
		// prefix.
		ruta = carpeta.getRoot().getPath() + File.separator;
		KeyGenFactory.instanceKeyGen("rsa").generateKeyOrParKeysFiles(ruta);
		publica = CodecHelper.loadKeyFile(ruta + KeyGenFactory.PUBLIC_KEY_FILE_NAME);
		// Loads the private key through the stream overload rather than the path one, so both
		// loading routes are covered; try-with-resources closes the stream.
		try (FileInputStream flujo = new FileInputStream(ruta + KeyGenFactory.PRIVATE_KEY_FILE_NAME)) {
			privada = CodecHelper.loadKeyFile(flujo);
		}
	}

	// Cifra y descifra en hexadecimal y Base64, con el charset por defecto y con UTF-8
	private static void idaYVuelta(String algoritmo, Object llaveCifrar, Object llaveDescifrar, String texto) {
		Codec codec = CodecFactory.instanceCodec(algoritmo);
		String hex = codec.encode(texto, llaveCifrar);
		assertNotEquals(texto, hex);
		assertEquals(texto, codec.decode(hex, llaveDescifrar));
		String base64 = codec.encode(texto, llaveCifrar, CodecFactory.BASE64);
		assertEquals(texto, codec.decode(base64, llaveDescifrar, CodecFactory.BASE64));
		hex = codec.encode(texto, llaveCifrar, StandardCharsets.UTF_8);
		assertEquals(texto, codec.decode(hex, llaveDescifrar, StandardCharsets.UTF_8));
		base64 = codec.encode(texto, llaveCifrar, StandardCharsets.UTF_8, CodecFactory.BASE64);
		assertEquals(texto, codec.decode(base64, llaveDescifrar, StandardCharsets.UTF_8, CodecFactory.BASE64));
	}

	@Test
	public void rsaLlavesDeRutaYFlujoCifranYDescifran() {
		// Pins the default RSA key size produced when no size is passed.
		assertEquals(2048, ((RSAKey) publica).getModulus().bitLength());
		// Eight NUL characters are each replaced by the 25-character "TEXTO. ", and trim drops the
		// last space, giving 199 characters.
		String largo = new String(new char[8]).replace("\0", TEXTO + ". ").trim();
		idaYVuelta(CodecFactory.RSA, publica, privada, TEXTO);
		idaYVuelta(CodecFactory.RSA, publica, privada, largo);
		idaYVuelta(CodecFactory.RSAPKCS1Padding, publica, privada, TEXTO);
		idaYVuelta(CodecFactory.RSAPKCS1Padding, publica, privada, largo);
	}

	@Test
	public void rsaConTamanoDado() throws Exception {
		// The "otra-" prefix gives these key files distinct names, so the shared key pair in the
		// same folder is left untouched.
		String otra = ruta + "otra-";
		KeyGenFactory.instanceKeyGen(CodecFactory.RSA).generateKeyOrParKeysFiles(otra, 512);
		Object pub = CodecHelper.loadKeyFile(otra + KeyGenFactory.PUBLIC_KEY_FILE_NAME);
		assertEquals(512, ((RSAKey) pub).getModulus().bitLength());
		idaYVuelta(CodecFactory.RSAPKCS1Padding, pub, CodecHelper.loadKeyFile(otra + KeyGenFactory.PRIVATE_KEY_FILE_NAME), TEXTO);
	}

	@Test
	public void aesLlaveGeneradaCifraYDescifra() throws Exception {
		// Writes the AES key file into the shared folder; its file name differs from the RSA ones.
		KeyGenFactory.instanceKeyGen(CodecFactory.AES).generateKeyOrParKeysFiles(ruta);
		Object aes = CodecHelper.loadKeyFile(ruta + KeyGenFactory.AES_KEY_FILE_NAME);
		idaYVuelta("aes", aes, aes, TEXTO);
	}

	@Test
	public void desYRc4CifranYDescifran() {
		idaYVuelta("des", "clave123", "clave123", TEXTO);
		idaYVuelta("rc4", "clave", "clave", TEXTO);
	}

	@Test
	public void fabricasIgnoranMayusculasYRechazanNombres() {
		assertTrue(CodecFactory.instanceCodec("rsapkcs1padding") instanceof RSAPKCS1PaddingCodec);
		assertTrue(CodecFactory.instanceCodec("Rc4") instanceof RC4Codec);
		// Null and empty names must both fail with the same message.
		for (String nombre : new String[] {null, ""}) {
			assertEquals("No se definio el algoritmo a usar",
					assertThrows(ZenleRexCriptoUtilsException.class, () -> CodecFactory.instanceCodec(nombre)).getMessage());
			assertEquals("No se definio el algoritmo a usar",
					assertThrows(ZenleRexCriptoUtilsException.class, () -> KeyGenFactory.instanceKeyGen(nombre)).getMessage());
		}
		assertEquals("El algoritmo solicitado no está soportado aun.",
				assertThrows(ZenleRexCriptoUtilsException.class, () -> CodecFactory.instanceCodec("3DES")).getMessage());
		// "DES" is accepted as a codec name but rejected for key generation, since the DES codec
		// takes a plain string key.
		assertEquals("El algoritmo solicitado no está soportado aun.",
				assertThrows(ZenleRexCriptoUtilsException.class, () -> KeyGenFactory.instanceKeyGen("DES")).getMessage());
	}

	@Test
	public void erroresSeEnvuelvenEnLaExcepcion() {
		Codec des = CodecFactory.instanceCodec(CodecFactory.DES);
		// "corta" has 5 characters against the 8 of "clave123".
		assertThrows(ZenleRexCriptoUtilsException.class, () -> des.encode(TEXTO, "corta"));
		// "no es hex" contains spaces and non-hex letters.
		assertThrows(ZenleRexCriptoUtilsException.class, () -> des.decode("no es hex", "clave123"));
		assertThrows(ZenleRexCriptoUtilsException.class, () -> CodecHelper.loadKeyFile(ruta + "no-existe.key"));
	}
}
