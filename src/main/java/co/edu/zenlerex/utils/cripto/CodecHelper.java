/*
 * Reads a key object written with Java serialization, from a file path or from a caller's stream,
 * and returns it untyped so it can be passed as the key argument of a Codec.
 */
package co.edu.zenlerex.utils.cripto;

import co.edu.zenlerex.utils.cripto.exception.ZenleRexCriptoUtilsException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class CodecHelper {
	
	private CodecHelper() {}
	
	/**
	 * Open, read and class-resolution failures are wrapped in ZenleRexCriptoUtilsException; only a
	 * failure while closing escapes as IOException.
	 */
	public static Object loadKeyFile(String path) throws ZenleRexCriptoUtilsException, IOException {
		File keyFile = new File(path);
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(keyFile);
			ois = new ObjectInputStream(fis);
			return ois.readObject();
		} catch (Exception ex) {
			throw new ZenleRexCriptoUtilsException(ex);
		} finally {
			if(ois != null) ois.close();
			else if(fis != null) fis.close();
		}
	}
	
	/**
	 * Also closes the caller's stream, because closing the ObjectInputStream closes the stream it
	 * wraps.
	 */
	public static Object loadKeyFile(InputStream ioKey) throws ZenleRexCriptoUtilsException, IOException {
		ObjectInputStream ois = null;
		
		try {
			ois = new ObjectInputStream(ioKey);
			return ois.readObject();
		} catch (Exception ex) {
			throw new ZenleRexCriptoUtilsException(ex);
		} finally {
			if(ois != null) ois.close();
		}
	}
}
