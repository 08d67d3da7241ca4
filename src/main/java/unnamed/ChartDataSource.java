/*
 * Abstraction of a report's period picker: the setters, reset and refresh drive it, getPanel
 * supplies its UI and getRange returns the chosen dates.
 */
package unnamed;

import java.util.Date;

import javax.swing.JPanel;

/**
 * The period selector of a report: the panel shown among the report's parameters and the
 * [start, end] dates chosen in it.
 */
public interface ChartDataSource {
  void setStartDay(Date startDate);

  void setStopDay(Date stopDate);

  void reset();

  void refresh();

  JPanel getPanel();

  Date[] getRange();
}
