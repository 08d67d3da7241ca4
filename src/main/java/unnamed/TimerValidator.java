/*
 * Declares two checks, one on a name and one on completeness.
 */
package unnamed;

public  interface  TimerValidator
{
  public  boolean  isValidName(String name);

  public  boolean  isComplete();
}
