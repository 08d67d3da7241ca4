/*
 * Stand-in for the MSeries pull-down calendar settings (an outside Swing library): the first day
 * of the week and the style of the month/year changer.
 */
package mseries.Calendar;

public class MDefaultPullDownConstraints {
  public int firstDay;
  public int changerStyle;
}
