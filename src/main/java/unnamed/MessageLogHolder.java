/*
 * Holds one SMS log entry as four strings: own number, body, the other party's number and date.
 * The package-private constructor sets them once, and in this class only toString reads them.
 */
package unnamed;

public final class MessageLogHolder
{
    private String _own_number;
    private String _body;
    private String _person_number;
    private String _date;

    MessageLogHolder(String _own_number, String _body, String _person_number,
                     String _date)
    {
        this._own_number = _own_number;
        this._body = _body;
        this._person_number = _person_number;
        this._date = _date;
    }

    /**
     * Gives MessageLogHolder{_own_number='…', _body='…', _person_number='…', _date='…'}, with
     * quotes inside values left as they are.
     */
    @Override
    public final String toString()
    {
        return "MessageLogHolder{" +
               "_own_number='" + _own_number + '\'' +
               ", _body='" + _body + '\'' +
               ", _person_number='" + _person_number + '\'' +
               ", _date='" + _date + '\'' +
               '}';
    }

}
