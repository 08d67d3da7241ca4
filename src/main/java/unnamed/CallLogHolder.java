/*
 * Holds one call-log record as number, type and date strings plus an Integer duration. The
 * package-private constructor sets the fields once, and within this class they are read only by
 * toString.
 */
package unnamed;

public final class CallLogHolder
{
    private String _number;
    private String _type;
    private String _date;
    private Integer _duration;

    CallLogHolder(String _number, String _type, String _date, Integer _duration)
    {
        this._number = _number;
        this._type = _type;
        this._date = _date;
        this._duration = _duration;
    }

    /**
     * Produces CallLogHolder{_number='…', _type='…', _date='…', _duration=N}, and a null field
     * shows as null.
     */
    public final String toString()
    {
        return "CallLogHolder{" +
               "_number='" + _number + '\'' +
               ", _type='" + _type + '\'' +
               ", _date='" + _date + '\'' +
               ", _duration=" + _duration +
               '}';
    }

}
