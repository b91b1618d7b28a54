package co.edu.zenlerex.utils.cripto.key;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

/**
   * Clase que permite generar las llaves pública y privada para el
   * algoritmo RSA.
 * 
 */
public class RSAKeyGen implements KeyGen {
  private static final Logger log = Logger.getLogger(RSAKeyGen.class.getName());

  /**
   * Método de generación de llaves, genera las llaves pública y privada , y las escribe en pathFile separadas
   * en dos archiov con los nombres publico y privado registrado en la factory de generación de llaves.
   * 
   * @param pathFile ruta del archivo donde se escribe las llaves
   * @throws ZenleRexCriptoUtilsException is a problem happens to execute the process
   */
  @Override
  public void generateKeyOrParKeysFiles(final String pathFile) throws ZenleRexCriptoUtilsException {
    this.generateKeyOrParKeysFiles(pathFile, KeyGenFactory.KEY_SIZE);
  }

  /**
   * Método de generación de llaves, genera las llaves pública y privada , y las escribe en pathFile separadas
   * en dos archiov con los nombres publico y privado registrado en la factory de generación de llaves.
   * 
   * @param pathFile ruta del archivo donde se escribe las llaves
   * @param tamanoKey tamaño de la llave a generar
   * @throws ZenleRexCriptoUtilsException is a problem happens to execute the process
   */
  @Override
  public void generateKeyOrParKeysFiles(final String pathFile, final Integer tamanoKey) throws ZenleRexCriptoUtilsException {
    ObjectOutputStream oos = null;
    try {
      // Generate a key-pair
      log.info("Creando llaves RSA:");
      // Only NoSuchAlgorithmException is wrapped here; a rejected tamanoKey, or a null one failing
      // on unboxing, reaches the caller unwrapped.
      KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
      SecureRandom rnd = new SecureRandom();
      keyGen.initialize(tamanoKey, rnd);
      KeyPair kp = keyGen.genKeyPair();

      // wraps a java.security.PublicKey to an ObjectOutputStream:
      final File publicKeyFile = new File(pathFile + KeyGenFactory.PUBLIC_KEY_FILE_NAME);
      try {
        // The file name is appended to pathFile with no separator, so "keys/" gives
        // "keys/public.key" and "keys" gives "keyspublic.key". Existing files are overwritten.
        oos = new ObjectOutputStream(new FileOutputStream(publicKeyFile));
        oos.writeObject(kp.getPublic());
      } catch (final IOException ex) {
        throw new ZenleRexCriptoUtilsException("No se logro escribir la llave publica", ex);
      } finally {
        // Close the Stream
        if (oos != null) {
          try {
            oos.close();
          } catch (final IOException ex) {
            log.error("[public] No se logro cerrar", ex);
          }
        }
      }
      log.info(" * " + "Llave salvada en: " + publicKeyFile.getAbsolutePath());
      // Only the public key is ever logged, and only at debug level.
      log.debug("   - " + "Key: " + Hex.encodeHexString(kp.getPublic().getEncoded()));

      // Private Key
      // wraps a java.security.PrivateKey to an ObjectOutputStream:
      final File privateKeyFile = new File(pathFile + KeyGenFactory.PRIVATE_KEY_FILE_NAME);
      // Without this reset, a failure to open the private key file would leave oos on the already
      // closed public stream, and the finally below would close that stream again.
      oos = null; // Reset the stream
      try {
        // The public key file is already written when this runs, so a failure here leaves it on
        // disk without its private key.
        oos = new ObjectOutputStream(new FileOutputStream(privateKeyFile));
        oos.writeObject(kp.getPrivate());
      } catch (final IOException ex) {
        throw new ZenleRexCriptoUtilsException("No se logro escribir la llave privada", ex);
      } finally {
        // Close the Stream
        if (oos != null) {
          try {
            oos.close();
          } catch (final IOException ex) {
            log.error("[private] No se logro cerrar", ex);
          }
        }
      }
      log.info(" * " + "Llave salvada en: " + privateKeyFile.getAbsolutePath());
    } catch (NoSuchAlgorithmException ex) {
      throw new ZenleRexCriptoUtilsException("RSA: algoritmo desconocido.", ex);
    } catch (ZenleRexCriptoUtilsException ex) {
      throw ex;
    }
  }
}
