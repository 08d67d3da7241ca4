/*
 * Builds random strings by drawing uniformly, with SecureRandom, from a fixed character pool; each
 * randomString call creates a fresh generator.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;

public final class RandomStringGenerator
{

   private ArrayList<Object> charPool;
   private SecureRandom random;

   private RandomStringGenerator()
   {
      random = new SecureRandom();
      charPool = new ArrayList<Object>();
      // The three loops add 13, 37 and 34 code points, and 0x40, already inside the second range,
      // is added again, giving 85 entries with 0x40 twice as likely.
      for (int i = 0x28; i < 0x35; i++)
         charPool.add(Character.valueOf((char) i));
      for (int j = 0x36; j < 0x5b; j++)
         charPool.add(Character.valueOf((char) j));
      for (int k = 0x5d; k < 0x7f; k++)
         charPool.add(Character.valueOf((char) k));
      charPool.add(Character.valueOf((char) 0x40));
      Collections.rotate(charPool, 5);
   }

   public static String randomString(Integer stringLength)
   {
      RandomStringGenerator gen = new RandomStringGenerator();
      StringBuilder sb = new StringBuilder();
      // A length of zero or less yields an empty string; a null length throws on unboxing.
      for (int i = 0; i < stringLength; i++)
      {
         int index = gen.random.nextInt(gen.charPool.size());
         sb.append(gen.charPool.get(index).toString());
      }

      return sb.toString();
   }

   // 16-byte key placeholder
   public static final byte[] keyBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
}
