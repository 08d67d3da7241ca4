/*
 * Plain data row of a menu; every field is public and set directly by whoever fills it.
 */
package unnamed;

/**
 * A menu: its label, the days and the hours it is offered, its sync code, active flag and status.
 */
public final class MenuRecord
{
	public int id;
	public String days, label, stopTime, syncCode, startTime;
	public boolean active;
	public int status;
}
