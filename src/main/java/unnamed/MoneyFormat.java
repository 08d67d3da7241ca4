/*
 * Formats amounts for frame payloads and fits descriptions to a fixed 28-character field.
 */
package unnamed;

import java.text.DecimalFormat;

public final class MoneyFormat {
    private static DecimalFormat format = new DecimalFormat("###0.00");

    /**
     * No grouping and always two decimals, e.g. 3.5 gives "3.50"; the decimal separator follows
     * the default locale.
     */
    public static String formatAmount(double amount) {
        return format.format(amount);
    }

    /**
     * Longer text is cut to 28 characters and shorter text is filled with spaceChar up to 28. A
     * null target becomes empty, and a null spaceChar leaves short text as is.
     */
    public static String padToLength(String target, Character spaceChar){
        if(target==null){
            target = "";
        }
        String paddedString = target;
        if(target.length()>28){
            paddedString = target.substring(0,28);
        }else if(target.length()<28){
            if(spaceChar!=null){
                for(int i=target.length();i<28;i++){
                    paddedString+=spaceChar;
                }
            }
        }
        return paddedString;
    }
}
