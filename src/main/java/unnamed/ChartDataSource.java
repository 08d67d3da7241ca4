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

  default Date[] getDateRange() {
    return getRange();
  }

  default Date[] getInterval() {
    return getRange();
  }

  default void setStartDate(Date startDate) {
    setStartDay(startDate);
  }

  default void setEndDate(Date stopDate) {
    setStopDay(stopDate);
  }

  default void clear() {
    reset();
  }
}
