/*
 * Precomputes a 256-entry lookup table for a 16-bit CRC with polynomial 0x8001, processed
 * most-significant bit first; the constructor fills it once.
 */
package unnamed;

public final class Crc16Table2 {

    public short table[];

    private void buildTable() {
        for (int i = 0; i < 256; i++) {
            int cur = i << 8;
            byte j = 8;
            do {
                if (j <= 0) {
                    break;
                }
                if ((cur & 0x8000) != 0) {
                    // Top bit set: shift left, XOR the polynomial and mask to 16 bits. For i = 1,
                    // seven plain shifts take 0x0100 to 0x8000, and the eighth gives 0x8001.
                    cur = ((cur << 1) ^ 0x8001) & 0xffff;
                }
                else {
                    cur = (cur << 1) & 0xffff;
                }
                j--;
            }
            while (true);
            this.table[i] = (short) cur;
        }
    }

    public Crc16Table2() {
        this.table = new short[256];
        buildTable();
    }
}
