/*
 * Reminder kinds, each carrying an integer code from 1 to 4.
 */
package unnamed;

public enum ReminderType {
  DAILY(1), BIRTHDAY(2), MANUAL(3), NAMEDAY(4);

  ReminderType( final int code) {
    this.code = code;
  }
  
  public int code;
  
  /**
   * Maps a code back to its constant by checking each one in turn. For example, 2 gives BIRTHDAY,
   * and a code that matches none of them, such as 0, gives null.
   */
  public static ReminderType fromCode( final int code ) {
    if( code == DAILY.code ) {
      return DAILY;
    } 
    if( code == BIRTHDAY.code ) {
      return BIRTHDAY;
    }
    if( code == MANUAL.code ) {
      return MANUAL;
    }
    
    if( code == NAMEDAY.code ) {
      return NAMEDAY;
    }
    return null;
  }
}
