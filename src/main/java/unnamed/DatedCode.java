/*
 * Package-visible record that ties a name and a date to an integer code.
 */
package unnamed;

import java.util.Date;

public final class DatedCode {
  String name;
  Date   date;
  int    code;
  
  public DatedCode( final String name, final Date date, final int code ) {
    this.name = name;
    this.date = date;
    this.code = code;
  }
}
