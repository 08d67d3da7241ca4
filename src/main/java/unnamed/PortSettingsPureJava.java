/*
 * Holds one serial port's settings as plain mutable fields. Callers assign name and speed directly
 * and change the framing values through setters, then read them back through the getters. toString
 * renders all seven values in one line for logging.
 */
package unnamed;

/**
 * Serial port parameters, defaulting to 8 data bits, 1 stop bit, no parity and RTS off.
 */
public class PortSettingsPureJava {

	/**
	 * Always 1, because no setter exists for it, so getPortType always returns 1.
	 */
	protected int portType = 1;
	protected int dataBits = 8;
	protected int stopBits = 1;
	protected int parity = 0;
    /**
     * name and speed have no defaults, so until they are assigned, toString prints name='null' and
     * speed=0.
     */
    public String name;
    public int speed;
    boolean rts;

	public PortSettingsPureJava()
	{
		rts = false;
	}

    public final int getPortType() { return portType; }
    public final int getDataBits() { return dataBits; }
	public final void setDataBits(int dataBits) { this.dataBits = dataBits;	}
    public final int getStopBits() { return stopBits; }
	public final void setStopBits(int stopBits) { this.stopBits = stopBits; }
    public final int getParity() { return parity; }
	public final void setParity(int pariry) { this.parity = pariry; }

    @Override
    public String toString () {
        StringBuilder builder = new StringBuilder();
        builder.append ("PortSettingsPureJava{");
        builder.append ("dataBits=").append (dataBits);
        builder.append (", name='").append (name).append ('\'');
        builder.append (", speed=").append (speed);
        builder.append (", portType=").append (portType);
        builder.append (", stopBits=").append (stopBits);
        // The label in the output is spelled pariry, so anything that reads this text must match
        // that key.
        builder.append (", pariry=").append (parity);
        builder.append (", RTS=").append (rts);
        builder.append ('}');
        return builder.toString ();
    }
}
