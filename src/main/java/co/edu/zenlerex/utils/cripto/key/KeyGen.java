package co.edu.zenlerex.utils.cripto.key;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

/**
 * Interfaz que permite generar las llaves para los algoritmos.
 * 
 */
public interface KeyGen {

  /**
   * Método de generación de llaves, genera las llaves y las escribe en
   * pathFile usando los nombres indicados en KeyGenFactory para el archivo
   * de llaves
   * 
   * @param pathFile ruta del archivo donde se escribe las llaves
   * @throws ZenleRexCriptoUtilsException is a problem happens to execute the process
   */
  void generateKeyOrParKeysFiles(String pathFile) throws ZenleRexCriptoUtilsException;

  /**
   * Método de generación de llaves, genera las llaves y las escribe en
   * pathFile usando como tamaño para llave tamanoKey y como nombre
   * el provisto en KeyGenFactory para el archivo.
   * 
   * @param pathFile ruta del archivo donde se escribe las llaves
   * @param tamanoKey tamaño de la llave a crear
   * @throws ZenleRexCriptoUtilsException is a problem happens to execute the process
   */
  void generateKeyOrParKeysFiles(String pathFile, Integer tamanoKey) throws ZenleRexCriptoUtilsException;
}
