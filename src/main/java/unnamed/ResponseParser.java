/*
 * Parses a reply buffer. Byte 1 less 0x20 bounds the search, and byte 2 is taken as the status.
 * The bytes from index 4 up to, but not including, the one just before the first 0x04 are printed
 * as text, along with the six bytes that follow the 0x04.
 */
package unnamed;

/**
 * Returned data from ECR, after execution
 */
public final class ResponseParser {
    public int status;
    public int code;
    private static int DEFAULT_CODE = 0x1;
    public static int STATE_ACK = 0x2;
    public static int STATE_NAK = 0x3;
    public static int STATE_BUSY = 0x4;

    public ResponseParser(int code) {
        this.code = code;
    }

    public ResponseParser(byte buffer[]) {
        code = DEFAULT_CODE;
        int len = buffer[1];
        len -= 0x20;
        status = buffer[2];
        int pos1 = 0;
        int pos2 = 0;
        int i = 3;
        // If no 0x04 occurs before index len, pos1 and pos2 stay 0, so no data is printed and the
        // six bytes are copied from index 0.
        while (i < len) {
            if (buffer[i] != 0x4) {
                i++;
            } else {
                pos1 = i - 1;
                pos2 = i + 1;
                break;
            }
        }
        int id = 4;
        if (id < pos1) {
            byte[] responseBytes = new byte[pos1 - id];
            System.arraycopy(buffer, id, responseBytes, 0, responseBytes.length);
            String output = new String(responseBytes);
            System.out.println("am primit data " + output);
        }
        byte[] taxIdentification = new byte[6];
        System.arraycopy(buffer, pos2, taxIdentification, 0, taxIdentification.length);
        String taxIds = new String(taxIdentification);
        System.out.println("am primit data " + taxIds);
    }
}
