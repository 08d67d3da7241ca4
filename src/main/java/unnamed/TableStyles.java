/*
 * Defines eight shared Swing text styles, built once in a static initializer and exposed as
 * constants. Every style is left-aligned and differs only in font size, foreground RGB colour and
 * boldness. Because each style comes from its own new StyleContext, changing one never alters
 * another.
 */
package unnamed;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public final class TableStyles
{
  public static final Style headerStyle;
  public static final Style successStyle;
  public static final Style errorStyle;
  public static final Style warningStyle;
  public static final Style subtitleStyle;
  public static final Style noteStyle;
  public static final Style alertStyle;
  public static final Style footnoteStyle;

  static
  {
    // Each style is taken from a fresh StyleContext. Calling getStyle("default") on one shared
    // context would return the same object every time, and then the last settings would apply to
    // all eight constants.
    Style header = new StyleContext().getStyle("default");
    // 0 is StyleConstants.ALIGN_LEFT.
    StyleConstants.setAlignment(header, 0);
    // Header uses the largest size, 18. Success, subtitle and alert use 16, and the rest use 15.
    StyleConstants.setFontSize(header, 18);
    StyleConstants.setForeground(header, new Color(43, 98, 158));
    StyleConstants.setBold(header, true);
    headerStyle = header;

    Style success = new StyleContext().getStyle("default");
    StyleConstants.setAlignment(success, 0);
    StyleConstants.setFontSize(success, 16);
    StyleConstants.setForeground(success, new Color(3, 140, 0));
    StyleConstants.setBold(success, true);
    successStyle = success;

    Style error = new StyleContext().getStyle("default");
    StyleConstants.setAlignment(error, 0);
    StyleConstants.setFontSize(error, 15);
    StyleConstants.setForeground(error, new Color(177, 0, 58));
    StyleConstants.setBold(error, true);
    errorStyle = error;

    Style warning = new StyleContext().getStyle("default");
    StyleConstants.setAlignment(warning, 0);
    StyleConstants.setFontSize(warning, 15);
    StyleConstants.setForeground(warning, new Color(167, 71, 0));
    StyleConstants.setBold(warning, true);
    warningStyle = warning;

    Style subtitle = new StyleContext().getStyle("default");
    StyleConstants.setAlignment(subtitle, 0);
    StyleConstants.setFontSize(subtitle, 16);
    // Subtitle shares the header's colour and boldness at a smaller size.
    StyleConstants.setForeground(subtitle, new Color(43, 98, 158));
    StyleConstants.setBold(subtitle, true);
    subtitleStyle = subtitle;

    Style note = new StyleContext().getStyle("default");
    StyleConstants.setAlignment(note, 0);
    StyleConstants.setFontSize(note, 15);
    StyleConstants.setForeground(note, new Color(6, 89, 4));
    // Note is the only style besides footnote left unbolded.
    noteStyle = note;

    Style alert = new StyleContext().getStyle("default");
    StyleConstants.setAlignment(alert, 0);
    StyleConstants.setFontSize(alert, 16);
    StyleConstants.setForeground(alert, new Color(179, 21, 21));
    StyleConstants.setBold(alert, true);
    alertStyle = alert;

    Style footnote = new StyleContext().getStyle("default");
    StyleConstants.setAlignment(footnote, 0);
    StyleConstants.setFontSize(footnote, 15);
    StyleConstants.setForeground(footnote, new Color(6, 89, 4));
    // Footnote carries exactly the same attributes as noteStyle.
    footnoteStyle = footnote;
  }
}
