/*
 * Describes one column for DbfWriter: the type picks how a value is laid out, length is the fixed
 * width and decimalCount the scale of numbers.
 */
package unnamed;

/**
 * Column of a dBASE III table written by DbfWriter: name (at most 11 bytes), type ('C' text,
 * 'N' number, 'L' logical, 'D' date), width and decimals.
 */
public final class DbfField {
    byte[] name;
    byte type;
    int length;
    int decimalCount;

    /**
     * The name is kept as bytes of the platform default charset, and getName decodes them the same
     * way.
     */
    public void setName(String name) {
        this.name = name.getBytes();
    }

    public String getName() {
        return new String(name);
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setDecimalCount(int decimalCount) {
        this.decimalCount = decimalCount;
    }
}
