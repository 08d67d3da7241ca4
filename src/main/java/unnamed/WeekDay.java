/*
 * Ten constants in fixed order, SunTime1 through Hol3Time1, with ordinals 0 to 9.
 */
package unnamed;

public enum WeekDay
{
	SunTime1,
	MonTime1,
	TueTime1,
	WedTime1,
	ThuTime1,
	FriTime1,
	SatTime1,
	Hol1Time1,
	Hol2Time1,
	Hol3Time1;
}
