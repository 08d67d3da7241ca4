/*
 * Holds a device reply made of a data part and a status part, and sorts the status bits into the
 * inherited errors, warnings and infos lists. The full constructor stores everything and decodes
 * the status at once. parseResponse is a separate step: it splits a raw reply on tabs and logs a
 * warning when the first field is not "0". buildData joins data, a separator byte and status back
 * into one array.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import unnamed.CrcCalculator;
import unnamed.ErrorCode;
import unnamed.ErrorMessage;
import unnamed.AppLogger;
import unnamed.NumberParser;

public class Response2018 extends Response {
    /**
     * Prints both arrays to standard output before storing them. decodeStatus runs last and reads
     * status indices up to 5, so status needs at least six bytes or indexing throws.
     */
    public Response2018(byte[] data, byte[] status, int cmd) {
        String str = NumberParser.bytesToString(data);
        System.out.println("Data : " + str + " status : " + NumberParser.bytesToString(status) + " CMD " + cmd);
        this.data = data;
        this.status = status;
        this.corectResponse = true;
        this.cmd = cmd;
        decodeStatus(status);
    }

    public Response2018() {
    }

    @Override
    public byte[] buildData() {
        // Length is data plus status plus one separator: 3 data bytes and 8 status bytes give 12,
        // with the separator at index 3.
        byte[] dat = new byte[data.length + status.length + 1];
        System.arraycopy(data, 0, dat, 0, data.length);
        // separator between data and status bytes
        dat[data.length] = 4;
        // Status starts at dat.length - 8, so it follows the separator directly only when it is
        // exactly 8 bytes long; a longer status makes arraycopy throw.
        System.arraycopy(status, 0, dat, dat.length - 8, status.length);
        return dat;
    }

    @Override
    protected final void parseResponse(byte[] response) {


        this.responseArray = response;
        String decodedResponse = NumberParser.bytesToString(responseArray);
        // Replaced by the split result whenever the response is non-empty. An empty response keeps
        // this zero-length array and logs nothing.
        responseStringArray = new String[response.length];

        if (responseArray.length > 0) {
            responseStringArray = decodedResponse.split("\t");
            if (responseStringArray.length > 0) {
                // The first tab-separated field is the result code, and "0" counts as no error:
                // "0\t12" logs nothing.
                if (!"0".equals(responseStringArray[0])) {
                    ErrorCode currErrorCode = ErrorCode.find(responseStringArray[0]);

                    // A null from find means the code is unknown, so the raw text is logged
                    // without a translation.
                    if (currErrorCode != null) {
                        AppLogger.logWarning(this, "ERR: CODE = " + currErrorCode.errorCode + " TRANSLATION = " + currErrorCode.roText);
                    } else {
                        AppLogger.logWarning(this, "ERR: CODE = " + responseStringArray[0] + " was not found !! ");
                    }
                }
            }
        }
    }

    @Override
    protected final void decodeStatus(byte[] status) {

        // In byte 0, indices 0 to 6 all map to errors. Entries are added in the if-order below,
        // not bit order, so bits 0 and 2 give syntax error first and clock sync error last.
        byte s = status[0];
        boolean b1 = CrcCalculator.isBitSet(s, 0);
        boolean b2 = CrcCalculator.isBitSet(s, 1);
        boolean b3 = CrcCalculator.isBitSet(s, 2);
        boolean b4 = CrcCalculator.isBitSet(s, 3);
        boolean b5 = CrcCalculator.isBitSet(s, 4);
        boolean b6 = CrcCalculator.isBitSet(s, 5);
        boolean b7 = CrcCalculator.isBitSet(s, 6);

        if (b1) {
            errors.add(ErrorMessage.msg00_SYNTAX_ERROR);
        }
        if (b2) {
            errors.add(ErrorMessage.msg01_INVALID_COMMAND_CODE);
        }
        if (b4) {
            errors.add(ErrorMessage.msg03_CUSTOMER_DISPLAY_ERROR);
        }
        if (b6) {
            errors.add(ErrorMessage.msg05_GENERAL_ERROR);
        }
        if (b5) {
            errors.add(ErrorMessage.msg04_PRINTING_MECHANISM_FAILURE);
        }
        if (b7) {
            errors.add(ErrorMessage.msg06_COVER_IS_OPEN);
        }
        if (b3) {
            errors.add(ErrorMessage.msg02_REAL_TIME_CLOCK_SYNC_ERR);
        }

        // Byte 1 reuses b1 to b3 for indices 2, 1 and 0, so the variable names no longer match bit
        // positions.
        s = status[1];

        b1 = CrcCalculator.isBitSet(s, 2);
        b2 = CrcCalculator.isBitSet(s, 1);
        b3 = CrcCalculator.isBitSet(s, 0);

        if (b1) {
            errors.add(ErrorMessage.msg12_24_hours_since_last_report);
        }
        if (b2) {
            errors.add(ErrorMessage.msg11_COMMAND_NOT_ALLOWED_IN_CURRENT_FISCAL_MODE);
        }
        if (b3) {
            errors.add(ErrorMessage.msg10);
        }

        // Byte 2 feeds all three lists: indices 0 and 2 are errors, 4 is a warning, and 1, 3 and 5
        // are infos.
        s = status[2];

        b1 = CrcCalculator.isBitSet(s, 0);
        b2 = CrcCalculator.isBitSet(s, 1);
        b3 = CrcCalculator.isBitSet(s, 2);
        b4 = CrcCalculator.isBitSet(s, 3);
        b5 = CrcCalculator.isBitSet(s, 4);
        b6 = CrcCalculator.isBitSet(s, 5);

        if (b6) {
            infos.add(ErrorMessage.msg25);
        }
        if (b5) {
            warnings.add(ErrorMessage.msg24_ELECTRONIC_JOURNAL_NEARLY_FULL);
        }
        if (b4) {
            infos.add(ErrorMessage.msg23_FISCAL_RECEIPT_OPEN);
        }
        if (b3) {
            errors.add(ErrorMessage.msg22_ELECTRONIC_JOURNAL_FULL);
        }
        if (b2) {
            infos.add(ErrorMessage.msg20_PAPER_SOON_FINISHED);
        }
        if (b1) {
            errors.add(ErrorMessage.msg20_NO_PAPER);
        }

        // Byte 3 is not read. In byte 4, b6 holds index 6 and index 5 is not tested.
        s = status[4];

        b1 = CrcCalculator.isBitSet(s, 0);
        b2 = CrcCalculator.isBitSet(s, 1);
        b3 = CrcCalculator.isBitSet(s, 2);
        b4 = CrcCalculator.isBitSet(s, 3);
        b5 = CrcCalculator.isBitSet(s, 4);
        b6 = CrcCalculator.isBitSet(s, 6);


        if (b1) {
            errors.add(ErrorMessage.msg44_FISCAL_MEMORY_ACCES_ERROR);
        }
        if (b6) {
            errors.add(ErrorMessage.msg44_FISCAL_MEMORY_DAMAGED_OR_MISSING);
        }
        if (b5) {
            errors.add(ErrorMessage.msg44_FISCAL_MEMORY_FULL);
        }
        if (b4) {
            warnings.add(ErrorMessage.msg43_FISCAL_MEMORY_NEAR_FULL);
        }
        if (b3) {
            infos.add(ErrorMessage.msg42);
        }
        if (b2) {
            infos.add(ErrorMessage.msg41);
        }

        // Byte 5 yields only infos, from indices 4, 3 and 1.
        s = status[5];

        b1 = CrcCalculator.isBitSet(s, 4);
        b2 = CrcCalculator.isBitSet(s, 3);
        b3 = CrcCalculator.isBitSet(s, 1);

        if (b1) {
            infos.add(ErrorMessage.msg54);
        }
        if (b2) {
            infos.add(ErrorMessage.msg53);
        }
        if (b3) {
            infos.add(ErrorMessage.msg51);
        }

    }
}
