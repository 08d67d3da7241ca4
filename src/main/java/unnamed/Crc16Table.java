/*
 * Precomputes a 256-entry lookup table for a 16-bit shift-left CRC, with one entry per possible
 * leading byte.
 */
package unnamed;

public final class Crc16Table {
    public short[] table;

    public Crc16Table()
    {
        this.table = new short[256];
        buildTable();
    }
    private void buildTable() {
        for (int j = 0; j < 256; j++)
        {
            int i = j << 8;
            for (byte bit = 8; bit > 0; bit = (byte)(bit - 1))
            {
                if ((i & 0x8000) != 0)
                {
                    // Precedence makes this (i << 1) ^ 0x8001, and the mask keeps 16 bits, so j =
                    // 1 ends as 0x8001.
                    i = (i << 1 ^ 0x8001) & 0xFFFF;
                }
                else
                {
                    i = i << 1 & 0xFFFF;
                }
            }
            // The cast to short makes entries of 0x8000 and above negative, so readers must mask
            // with 0xFFFF.
            this.table[j] = ((short)i);
        }
    }
}
