/*
 * Declares only argument-free String getters that implementers supply, including a prefix and a
 * suffix.
 */
package unnamed;

public interface TextResources {
   public abstract String getLabel();
   public abstract String getHint();
   public abstract String getName();
   public abstract String getCode();
   public abstract String getDescription();
   public abstract String getValue2();

   public abstract String getPrefix();
   public abstract String getSuffix();
}
