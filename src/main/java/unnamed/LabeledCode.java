/*
 * Value type whose equality and hash both use id, code and label, so equal objects get equal
 * hashes; toString shows only the label.
 */
package unnamed;

/**
 * A simple class for mapping codes to labels
 */

public final class LabeledCode
{
   public LabeledCode(int id, String code, String label)
   {
      this.id = id;
      this.code = code;
      this.label = label;
   }

   @Override
   public final String toString()
   {
      return label;
   }

   @Override
   public final boolean equals(Object o)
   {
      if (this == o)
         return true;
      if (o == null || getClass() != o.getClass())
         return false;

      LabeledCode labeledCode = (LabeledCode) o;

      if (id != labeledCode.id)
         return false;
      if (!code.equals(labeledCode.code))
         return false;
      if (!label.equals(labeledCode.label))
         return false;

      return true;
   }

   @Override
   public final int hashCode()
   {
      // Code and label must be non-null here and in equals; for id 2 the hash is 31*(31*2 + code
      // hash) + label hash.
      int result = id;
      result = 31 * result + code.hashCode();
      result = 31 * result + label.hashCode();
      return result;
   }

   public int id;
   String code;
   public String label;
}
