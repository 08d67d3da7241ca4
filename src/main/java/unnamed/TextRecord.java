/*
 * Three public text fields with no behaviour, each null until set.
 */
package unnamed;

public final class TextRecord
{

    public String text1;
    public String text2;

    public String text3;

}
