/*
 * One dated step of a running projection. Its projected and balance values come from the previous
 * step's results.
 */
package unnamed;

public final class Projection {
    public Projection(String name, double base, double delta, double incoming, double outgoing, java.util.Date date) {
        this.name = name;
        this.base = base;
        this.delta = delta;
        this.incoming = incoming;
        this.outgoing = outgoing;
        this.date = date;
    }

    /**
     * For example, a previous projected value of 10 with base 5 and delta 2 gives 13, and a
     * previous balance of 4 with incoming 6 and outgoing 1 gives 9.
     */
    public final void update(double projected, double balance) {
        this.projected = projected + this.base - this.delta;
        this.balance = balance + this.incoming - this.outgoing;
    }

    public java.util.Date date;
    public String name;
    public double base;
    public double delta;
    public double projected;
    public double incoming;
    public double outgoing;
    public double balance;
}
