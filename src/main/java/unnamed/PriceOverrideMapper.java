/*
 * Rewrites a rate or a department name for one location prefix, using comma-separated rules from
 * AppConfig3 of the form prefix-from-to. The first rule whose prefix and from value both match
 * supplies the replacement; otherwise the input comes back unchanged.
 */
package unnamed;

import java.util.Vector;

final class PriceOverrideMapper
{
   private String prefix;

   PriceOverrideMapper(final String prefix)
   {
      this.prefix = prefix;
   }

   public final Double applyPriceOverride(final double rate)
   {
       for (final String entry : NumberParser.split(AppConfig3.getInstance().tvaPerLocatiiRewriteCota, ',')) {
           if (entry.startsWith(prefix + '-')) {
               final Vector parts = NumberParser.split(entry, '-');
               final String from = (String) parts.get(1);
               final String to = (String) parts.get(2);
               // The rate is compared as text. With prefix L1 and rule L1-19-9, a rate that
               // NumberParser.formatDouble renders as 19 returns 9.0 after rounding half up to two
               // places.
               if (from.equalsIgnoreCase(NumberParser.formatDouble(rate))) {
                   return RoundingUtils.roundHalfUp(Double.parseDouble(to), 2);
               }
           }
       }
       return rate;
   }

   public final String applyNameOverride(final String name)
   {
       for (final String entry : NumberParser.split(AppConfig3.getInstance().tvaPerLocatiiRewriteDepartment, ',')) {
           if (entry.startsWith(prefix + '-')) {
               final Vector parts = NumberParser.split(entry, '-');
               final String from = (String) parts.get(1);
               final String to = (String) parts.get(2);
               // Names are compared ignoring case, and the to part is returned as written.
               if (from.equalsIgnoreCase(name)) {
                   return to;
               }
           }
       }
       return name;
   }
}
