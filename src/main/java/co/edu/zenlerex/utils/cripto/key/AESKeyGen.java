package co.edu.zenlerex.utils.cripto.key;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.log4j.Logger;

public class AESKeyGen implements KeyGen {
  private static final Logger log = Logger.getLogger(AESKeyGen.class.getName());

  /**
   * Método de generación de llaves, genera las llaves AES y las escribe en pathFile en un archivo con el nombre registrado en la Factory.
   * 
   * @param pathFile ruta del archivo donde se escribe la llave AES
   */
  @Override
  public void generateKeyOrParKeysFiles(final String pathFile) throws ZenleRexCriptoUtilsException {
    this.generateKeyOrParKeysFiles(pathFile, KeyGenFactory.AES_KEY_SIZE);
  }

  /**
   * Método de generación de llave AES de una longitud dada, 
   * genera las llaves AES y las escribe en pathFile en un archivo con el nombre registrado en la Factory.
   * 
   * @param pathFile ruta del archivo donde se escribe la llave AES
   * @param keySize  tamaño de la llave a crear
   */
  @Override
  public void generateKeyOrParKeysFiles(final String pathFile, final Integer keySize) throws ZenleRexCriptoUtilsException {
    ObjectOutputStream oos = null;
    try {
      // Generate a key for the default AES cipher
      log.info("Creando llaves AES:");
      // Every failure in this block is wrapped in ZenleRexCriptoUtilsException by the catch below,
      // including a rejected keySize and a null one, which fails on unboxing.
      KeyGenerator kgen = KeyGenerator.getInstance("AES");
      kgen.init(keySize);
      SecretKey aesKey = kgen.generateKey();

      // wraps a javax.crypto.SecretKey to an ObjectOutputStream:
      final File aesKeyFile = new File(pathFile + KeyGenFactory.AES_KEY_FILE_NAME);
      // The file name is appended to pathFile with no separator, so "/tmp/keys/" gives
      // "/tmp/keys/aes.key" but "/tmp/keys" gives "/tmp/keysaes.key". An existing file is
      // overwritten.
      oos = new ObjectOutputStream(new FileOutputStream(aesKeyFile));
      oos.writeObject(aesKey);
      oos.close();
      log.info(" * " + "Llave salvada en: " + aesKeyFile.getAbsolutePath());
    } catch (final Exception ex) {
      throw new ZenleRexCriptoUtilsException(ex);
    } finally {
      // Runs on every path, so a failed write still releases the file; a close failure is only
      // logged.
      try {
        if (oos != null)
          oos.close();
      } catch (final IOException ex) {
        log.error("No se logro cerrar archivo", ex);
      }
    }
  }
}
