/*
 * Creates and reads a key string kept AES-encrypted in a file. createKey refuses to replace an
 * existing key file, logs an error and calls NumberParser.exitApplication. Otherwise it makes the
 * folder, takes a 20-character string from RandomStringGenerator, encrypts it with the fixed
 * RandomStringGenerator.keyBytes, writes the key file and a README warning beside it, and returns
 * the plain key. loadKey reads a named key file back through a decrypting helper, returning null
 * if the file is absent.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class KeyFile {

  public static String createKey(final String folder_path, final boolean debug) {
    // create key file
    final String keyFilePath = folder_path + File.separator + "key";
    // An existing key file is never replaced, because a new key would no longer match what was
    // encrypted with the old one.
    if (new File(keyFilePath).exists()) {
      AppLogger.logError(KeyFile.class.getName(), "file " + keyFilePath
          + " already exists !! Refusing to overwrite !! Will now exit !");
      NumberParser.exitApplication();
      // Reached only if exitApplication returns.
      return null;
    }
    final File folder = new File(folder_path);
    final File keyFile = new File(keyFilePath);
    // The result of mkdirs is not checked; if the folder cannot be made, opening the stream below
    // throws IOException and null is returned.
    folder.mkdirs();
    // The key is made before encryption; null is returned when writing the file fails.
    String userKey = RandomStringGenerator.randomString(20);
    if (debug) {
      System.out.println("unencripted key is \"" + userKey + "\"");
    }
    try {
      // The cipher key is the shared RandomStringGenerator.keyBytes, so decrypting the file needs
      // those same bytes.
      final SecretKeySpec skeySpec = new SecretKeySpec(RandomStringGenerator.keyBytes, "AES");
      final Cipher cipher = Cipher.getInstance("AES");
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
      // getBytes uses the platform default charset to turn the key into bytes before encryption.
      final byte[] encrypted = cipher.doFinal(userKey.getBytes());
      final FileOutputStream fos = new FileOutputStream(keyFile);
      fos.write(encrypted);
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    } catch (InvalidKeyException e) {
      e.printStackTrace();
      return null;
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
      return null;
    } catch (BadPaddingException e) {
      e.printStackTrace();
      return null;
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
      return null;
    }
    // create readme for key file
    try {
      // The README is written only after the key file succeeds; a failure here is only printed and
      // the key is still returned.
      FileHelper.writeFileSafely(folder_path + File.separator + "README_" + "key_" + "crypto" + ".txt",
          "Nu umbla in fisierul key!\n"
              + "Exista posibilitatea busirii bazei de date, IREVERSIBIL!\n" + "O SA PLANGI!\n\n"
              + "Don't mess with key file!\n" + "Exist the chance that you can break the database, FOREVER!\n"
              + "YOU'LL CRY!");
    } catch (IOException e) {
      e.printStackTrace();
    }
    return userKey;
  }

  /**
   * @return the decrypted key, or null when the key file does not exist
   */
  public static String loadKey(final String folder_path, boolean debug, String keyName) {
    // Unlike createKey, which always writes a file named key, the file name here comes from
    // keyName.
    final String keyFilePath = folder_path + File.separator + keyName;
    final File keyFile = new File(keyFilePath);
    if (!keyFile.exists()) {
      return null;
    }
    // read the key from the key file
    String userKey = LoggerFactory$1.getKeyDecrypted(keyFile);
    if (debug) {
      System.out.println("unencripted key is \"" + userKey + "\"");
    }
    return userKey;
  }

}
