/*
 * Translates the application's short command lines into framed byte commands for a cash register,
 * and decodes the register's replies. parseCommand picks a branch by the line's first character
 * and builds the register's text message. It hands that text to buildFrame, which wraps it as
 * 0x0A, data, 0x0D and a two-byte CRC from Crc. The frame, an ItemType and the original line go
 * into an OrderItem. Replies go the other way: parseRawResponse and parseResponse find the reply
 * code in the third ';'-separated field, and for an 'A' reply parseTypeA reads counters into the
 * EcrResponse. totalCommand, noLicenseCommand and rebuildProductCommands feed lines they build
 * themselves through parseCommand.
 */
package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

/**
 * Clasa fabrica comenzi ecr
 *
 * - se ocupa cu crc
 * - se ocupa cu delimitatori
 * - parsare raspuns
 *
 */
public class CommandFactory {
    /**
     * Guards the debug and config log calls in parseCommand, buildFrame, parseResponse and
     * parseTypeA.
     */
    final static private boolean LOG_ON = true;

    static {
        new Crc();//forces Crc class initialization
    }

    /**
     * Function to parse line of commands
     */
    public static OrderItem parseCommand(final String initialCommand,int nrTiketPerBonToAutocorrect, int nrDigitsOfQtyToAutocorrect, Map<Integer, Integer> plutocDepMap) {
        // Every branch either returns an OrderItem or null. The first count parameter applies only
        // to the price of an 'S' line, and the second only to the amount of a 'T' line; zero or
        // less leaves the text unchanged.
        String currentCommand = initialCommand;
        String fullMessage = "";
        // charAt(0) runs before the try, so an empty line throws StringIndexOutOfBoundsException
        // to the caller instead of returning null.
        char commandType = currentCommand.charAt(0);
        try {
            switch (commandType) {
                // deblocheaza tastatura
                case 'F': {
                    // A fixed message with no fields taken from the line, so anything after 'F' is
                    // ignored; 'H' works the same way.
                    fullMessage = "F;;;;;;";
                    OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.DEBLOCARE_TASTATURA, initialCommand);
                    return itemCommand;
                }
                // opreste tastatura
                case 'H': {
                    fullMessage = "H;;;;;;";
                    OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.BLOCARE_TASTATURA, initialCommand);
                    return itemCommand;
                }
             case 'S': {
                 // Parses a product line of a code part, then name, price, qty, percent, dept and
                 // extra, each ended by ';'. For "S,7,1;COLA;5.50;2;0;1;0;" the code is "7" (from
                 // index 2 up to the next ','), the name "COLA", price "5.50", qty "2", percent
                 // "0", dept "1" and extra "0". A field without its closing ';' makes indexOf
                 // return -1 and substring throw, which ends in null.
                 int position1 = 2;
                 int index = initialCommand.indexOf(',',position1);
                 String pluCode = initialCommand.substring(position1,index);
                 position1 = initialCommand.indexOf(';',2)+1;
                 index = initialCommand.indexOf(';',position1);
                 String pluName = initialCommand.substring(position1,index);
                 position1 = initialCommand.indexOf(';',position1)+1;
                 index = initialCommand.indexOf(';',position1);
                 String pluPrice = initialCommand.substring(position1,index);
                 position1 = initialCommand.indexOf(';',position1)+1;
                 index = initialCommand.indexOf(';',position1);
                 String pluQty = initialCommand.substring(position1,index);
                 position1 = initialCommand.indexOf(';',position1)+1;
                 index = initialCommand.indexOf(';',position1);
                 String percent = initialCommand.substring(position1,index);
                 position1 = initialCommand.indexOf(';',position1)+1;
                 index = initialCommand.indexOf(';',position1);
                 String pluDept = initialCommand.substring(position1,index);
                 position1 = initialCommand.indexOf(';',position1)+1;
                 index = initialCommand.indexOf(';',position1);
                 String pluExtra = initialCommand.substring(position1,index);
                 // The register gets the name padded to 22 characters and upper-cased, while the
                 // OrderItem keeps pluName as written.
                 String paddedName = NumberParser.pad(22,pluName,' ',false).toUpperCase();
                 if(nrTiketPerBonToAutocorrect>0) {
                     pluPrice=NumberParser.truncateDigits(pluPrice,nrTiketPerBonToAutocorrect);
                 }
                 double price=NumberParser.parseDouble(pluPrice);
                 double qty=NumberParser.parseDouble(pluQty);
                 // A negative price becomes positive and the quantity's sign flips: price -3.00
                 // with qty 2 becomes price 3.00 with qty -2, and -3.00 with -1 becomes 3.00 with
                 // 1.
                 if(price<0) {
                    price = -price;
                     qty = -qty;
                 }
                 pluPrice=AppUtils.formatCurrency(price);
                 pluQty=AppUtils.formatDefault(qty);

                 // The message is "L;code;name;price;qty;percent;dept;extra;0;0;". Price and qty
                 // are re-formatted from the parsed numbers, not copied from the line.
                 String commandBody =";"+pluPrice+";"+pluQty+";"+percent+";"+pluDept+";"+pluExtra+";0;0;";
                 fullMessage = "L;" + pluCode +";" +paddedName+commandBody;
                 OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), pluName, price,qty, initialCommand);
                 return itemCommand;
             }
                case 'A': {
                    // Keeps everything from the first ';' on and puts 'A' in front. The report
                    // type comes from searching that whole remainder: any 'X' gives ItemType.X,
                    // and it is tested first, so a remainder holding both letters is an X report.
                    // Otherwise any 'Z' gives ZGOLIRE, and neither letter returns null. A line
                    // without ';' makes substring(-1) throw, which ends in null.
                    int indexOfA = currentCommand.indexOf(';');
                    currentCommand = currentCommand.substring(indexOfA, currentCommand.length());
                    fullMessage = "A" + currentCommand;
                    if (currentCommand.contains("X")) {
                        OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.X, initialCommand);
                        return itemCommand;
                    } else if (currentCommand.contains("Z")) {
                        OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.ZGOLIRE, initialCommand);
                        return itemCommand;
                    }
                    return null;
                }
                case 'X': {
                    // 'X' ignores the rest of the line and always sends the same fixed X report
                    // message that a 'Z' line containing '0' produces.
                    fullMessage = "A;;;X;;;";
                    OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.X, initialCommand);
                    return itemCommand;
                }
                // comanda sertar
                case 'I': {
                    // Forwards the line unchanged from its first ';', keeping 'I' as the letter.
                    int index = currentCommand.indexOf(';');
                    currentCommand = currentCommand.substring(index, currentCommand.length());
                    fullMessage = "I" + currentCommand;
                    OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.SERTAR, initialCommand);
                    return itemCommand;
                }
                case 'Z': {
                    // The choice rests on any '0' character anywhere after the first ';'. "Z;0;"
                    // and also "Z;10;" build the fixed X report frame with ItemType.X, while
                    // "Z;1;" builds the fixed Z frame with ZGOLIRE. None of the line's fields are
                    // sent.
                    String commandBody = currentCommand.substring(currentCommand.indexOf(';'), currentCommand.length());
                    if (commandBody.contains("0")) {
                        currentCommand = "A;;;X;;;";
                        if (LOG_ON) AppLogger.logDebug("Wrapper", "X : fullmessage : \"" + currentCommand + "\"");
                        OrderItem itemCommand = new OrderItem(buildFrame(currentCommand), ItemType.X, initialCommand);//A=("SE TRANSFORMA IN X')
                        return itemCommand;
                    } else {
                        currentCommand = "A;;;Z;;;";
                        if (LOG_ON) AppLogger.logDebug("Wrapper", "Z : fullmessage : \"" + currentCommand + "\"");
                        OrderItem itemCommand = new OrderItem(buildFrame(currentCommand), ItemType.ZGOLIRE, initialCommand);//A=("SE TRANSFORMA IN Z GOLIRE')
                        return itemCommand;
                    }
                }
                case 'P': {
                    // The text from the first ';' is upper-cased and kept with its separators
                    // under the letter 'X', so "P;hello;" becomes "X;HELLO;".
                    int index = currentCommand.indexOf(';');
                    currentCommand = currentCommand.substring(index, currentCommand.length()).toUpperCase();
                    //PRINT COMMENT LINES
                    fullMessage = "X" + currentCommand;
                    OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.COMMENTS, initialCommand);
                    return itemCommand;
                }
                case 'K': {
                    // Everything after the first ';' is upper-cased and placed after a fixed "CUI:
                    // " label in one field, so "K;ro123" gives "X;CUI: RO123;". A ';' inside the
                    // data would split it into more fields.
                    int indexOfComa = currentCommand.indexOf(';');
                    String commentsData = currentCommand.substring(indexOfComa + 1, currentCommand.length()).toUpperCase();
                    //PRINT CUI
                    fullMessage = "X;CUI: " + commentsData + ";";
                    OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.COMMENTS, initialCommand);
                    return itemCommand;
                }
                case 'T': {
                    // Field 1 is an integer index and field 2 an amount. Each missing or invalid
                    // part falls back to a shorter message instead of failing. No field 1, or a
                    // non-integer one, sends "E;0;;;;;". Index 8 sends the copy message "E;8;;;;;"
                    // with ItemType.COPIE, whatever follows. No field 2, or a non-numeric one,
                    // sends "E;index;;;;;".
                    Vector<String> fields = NumberParser.split(currentCommand, ';');
                    if (fields.size() <= 1) {
                        fullMessage = "E;0;;;;;";
                        OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.TOTAL, initialCommand);
                        return itemCommand;
                    } else {
                        if (fields.size() >= 2) {
                            String indexS = fields.get(1);
                            if (!Validators.correctInteger(indexS)) {
                                fullMessage = "E;0;;;;;";
                                OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.TOTAL, initialCommand);
                                return itemCommand;
                            }
                            Integer index = Integer.parseInt(indexS);
                            if (index == 8) { // 8 = copie
                                fullMessage = "E;8;;;;;";
                                OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.COPIE, initialCommand);
                                return itemCommand;
                            }
                            if (fields.size() <= 2) {
                                fullMessage = "E;" + index + ";;;;;";
                                OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.TOTAL, initialCommand);
                                return itemCommand;
                            }
                            String amountS = fields.get(2);
                            if (!Validators.correctDouble(amountS)) {
                                fullMessage = "E;" + index + ";;;;;";
                                OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.TOTAL, initialCommand);
                                return itemCommand;
                            }
                            // The amount is rounded half up to 2 decimals after any truncation.
                            // Fields "T", "1", "12.345" give 12.35, sent as "E;1;" plus
                            // formatCurrency(12.35) plus ";;;;".
                            if (nrDigitsOfQtyToAutocorrect > 0) {
                                amountS = NumberParser.truncateDigits(amountS, nrDigitsOfQtyToAutocorrect);
                            }
                            double amount = Double.parseDouble(amountS);
                            amount = RoundingUtils.roundHalfUp(amount, 2);
                            fullMessage = index + ";" + AppUtils.formatCurrency(amount) + ";;;;";
                            fullMessage = "E;" + fullMessage;
                            OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.TOTAL, initialCommand);
                            return itemCommand;
                        }
                    }
                    break;
                }
                case 'C': {
                    // Sends "C" followed by the line from its first ';', unchanged. The next two
                    // fields are only read to pick the ItemType and the percent stored in the
                    // OrderItem: "C;1;10;" gives DISCOUNT with 10.0. A flag other than 0 or 1
                    // returns null. A non-integer flag throws NumberFormatException, which also
                    // ends in null.
                    int position = currentCommand.indexOf(';');
                    currentCommand = "C" + currentCommand.substring(position, currentCommand.length());

                    int position2 = initialCommand.indexOf(';', position + 1);
                    String currentDiscount = initialCommand.substring(position + 1, position2);

                    position = position2 + 1;
                    position2 = initialCommand.indexOf(';', position);

                    String percentGlobal = initialCommand.substring(position, position2);

                    int discountTypeFlagInt = Integer.parseInt(currentDiscount);

                    double percentGlobalDouble = NumberParser.parseDouble(percentGlobal);
                    // 1 = discount, 0 = adaos
                    if (discountTypeFlagInt == 1) {
                        OrderItem itemCommand = new OrderItem(buildFrame(currentCommand), percentGlobalDouble, ItemType.DISCOUNT, initialCommand);
                        return itemCommand;
                    } else if (discountTypeFlagInt == 0) {
                        OrderItem itemCommand = new OrderItem(buildFrame(currentCommand), percentGlobalDouble, ItemType.ADAOS, initialCommand);
                        return itemCommand;
                    }
                    return null;
                }
                // se trimite ca copie (E;8)
                case 'D': {
                    break;
                }
                default: {
                    return null;
                }
            }
            // Reached only when a case breaks out of the switch instead of returning, which 'D'
            // does.
            fullMessage = "E;8;;;;;";
            OrderItem itemCommand = new OrderItem(buildFrame(fullMessage), ItemType.COPIE, initialCommand);
            return itemCommand;
        } catch (Exception e) {
            // Any failure while parsing or framing is logged here and returned as null, the same
            // value used for unknown command letters.
            AppLogger.logExceptionMessage(CommandFactory.class.getName(), e);
            return null;
        }
    }

    /**
     * Frames a message as 0x0A, the text's characters, 0x0D, then the CRC high byte and low byte.
     * Each char is cast to a byte, so only its low 8 bits are kept. The CRC covers the text plus
     * 0x0D but not the leading 0x0A. For "F;;;;;;" (7 characters) the frame is 11 bytes: 0x0A at
     * 0, text at 1 to 7, 0x0D at 8, CRC at 9 and 10. commandBuffer holds 256 bytes, so text longer
     * than 255 characters throws ArrayIndexOutOfBoundsException.
     */
    private static byte[] buildFrame(final  String commandText) {

            int i = 0;
            byte commandBuffer[] = new byte[256];
             byte messageBuffer[] = new byte[commandText.length() + 4 /*(1 prefix byte, 1 terminator, 2 CRC bytes)*/];

            String command = commandText;
        if(LOG_ON) AppLogger.logDebug("Wrapper", "TEXT = " + commandText);

        messageBuffer[i++] = 0x0A;

            // 0x0A (position: 0),
            // <Data> : Data (position: 1 to n)
            // 0x0D : Frame Terminator (position: n+1)

            int dataIndex = 0;
            for (; dataIndex < command.length(); dataIndex++) {
                messageBuffer[i] =
                        commandBuffer[dataIndex] = (byte) command.charAt(dataIndex);
                i++;
            }
            commandBuffer[dataIndex++] = 0x0D;
            messageBuffer[i++] = 0x0D;
            short crcValue = Crc.compute(commandBuffer, dataIndex);
            byte lsb = (byte) (crcValue & 0xFF);
            // Shifting the short right keeps its sign bits, but the cast to byte keeps only the 8
            // bits needed.
            byte msb = (byte) (crcValue >> 8);

            // <CRC>: Frame control sum (2 Bytes) calculated on <Data>+<Frame terminator>
            messageBuffer[i++] = msb;
            messageBuffer[i] = lsb;

            return messageBuffer;
    }

    /**
     * Treats the whole data array as the reply length and passes the decoded result through
     * EcrResponse.settle() before returning it.
     */
    public static EcrResponse parseRawResponse(final RawBytes response255){
        byte[] data = response255.data;
        int realSize = data.length;
        return parseResponse(data, realSize).settle();
    }

    /**
     * Looks for a reply code in the third ';'-separated field. '1', '3' and '7' set type 2, 3 and
     * 4 and scanning goes on, so a later code in that field can overwrite the type. 'F' and 'B'
     * mark an error with type 5 and return at once, and 'A' hands the whole buffer to parseTypeA.
     * With no recognised code the type stays as the EcrResponse constructor left it. Any exception
     * sets error and returns the partly filled response.
     */
    public static EcrResponse parseResponse(final byte[] response, int realSize) {
        String dbg = DiskLogic.bytesToHex(response);
        EcrResponse res = new EcrResponse(response);
        new Date();
        try {
            int separatorCount = 0;
            StringBuilder tmpBuffer = new StringBuilder();
            tmpBuffer.delete(0,tmpBuffer.length());
            // prefix holds up to the first 6 bytes of the whole array, each cast to char, even
            // when realSize is smaller. A shorter array gives a shorter prefix.
            for (int dataIndex = 0; dataIndex < response.length && dataIndex < 6; dataIndex++) {
                char crt = (char) (response[dataIndex]);
                tmpBuffer.append(crt);
            }
            res.prefix = tmpBuffer.toString();
            tmpBuffer.delete(0,tmpBuffer.length());
            // Only the first realSize bytes are scanned for separators and codes.
            for (int dataIndex = 0; dataIndex < realSize; dataIndex++) {
                if (separatorCount == 2) { //countul incepe de la 0 asa ca 2=3
                    char crt = (char) (response[dataIndex]);
                    switch (crt) {
                        case 0x31: {
                            if (LOG_ON)
                                AppLogger.logConfig(CommandFactory.class.getName(), "\nWARNING: RESPONSE NOT A: \n" + dbg);
                            res.type = 2;
                            break;
                        }
                        case 0x33: {
                            if (LOG_ON)
                                AppLogger.logConfig(CommandFactory.class.getName(), "\nWARNING: RESPONSE NOT A: \n" + dbg);
                            res.type = 3;
                            break;
                        }
                        case 0x37: {
                            if (LOG_ON)
                                AppLogger.logConfig(CommandFactory.class.getName(), "\nWARNING: RESPONSE NOT A: \n" + dbg);
                            res.type = 4;
                            break;
                        }
                        case 0x46: {
                            if (LOG_ON)
                                AppLogger.logConfig(CommandFactory.class.getName(), "\nWARNING: RESPONSE NOT A: \n" + dbg);
                            res = markError(res);
                            return res;
                        }
                        case 0x41: {
                            return parseTypeA(res, response);
                        }
                        case 0x42: {
                            if (LOG_ON)
                                AppLogger.logConfig(CommandFactory.class.getName(), "\nWARNING: RESPONSE NOT A: \n" + dbg);
                            res = markError(res);
                            return res;
                        }
                        default: {
                            break;
                        }
                    }//end switch
                    // One byte is stepped over after each examined byte of the third field, and
                    // the ';' test below looks at that next byte. So within the field only every
                    // other byte is matched against the codes, and the scan leaves this state when
                    // the byte after an examined one is ';'.
                    dataIndex++;
                }//is third field
                // The bound check protects this read after the extra step above.
                if (dataIndex < realSize && response[dataIndex] == (byte) 59) {// == ';') {
                    separatorCount++;
                }
            }//end for first bracket till nrByte
            return res;
        } catch (Exception e) {
            res.error = true;
            AppLogger.logExceptionMessage("Wrapper.parse ", e);
            return res;
        }
    }

    /**
     * Counts ';' from the start of the buffer. Field 1 is number, field 3 only sets empty by
     * whether it holds text, field 5 is bonCount, field 6 is total, and field 8 is zCount, after
     * which it returns. For "P;42;x;;y;17;250;z;9;" it gives number 42, empty true, bonCount 17,
     * total parsed from "250" and zCount 9. Empty number and total fields become 0, while empty
     * bonCount and zCount fields leave the old values. A non-numeric counter throws
     * NumberFormatException, which parseResponse turns into error.
     */
    private static EcrResponse parseTypeA(EcrResponse res, byte[] response) {
        res.type = 5;
        int separatorCount = 0;
        StringBuilder tmpBuffer = new StringBuilder();
        for (int dataIndex = 0; dataIndex < response.length; dataIndex++) {
            if (separatorCount == 1) { //countul incepe de la 0
                // readField returns the index of the ';' ending the field, so the test below
                // counts it and moves on to the next field. An empty field returns the index it
                // was given, which is that ';'.
                dataIndex = readField(tmpBuffer, response, dataIndex);
                String nrSt = tmpBuffer.toString();
                if (nrSt.length() > 0) {
                    res.number = Integer.parseInt(nrSt);
                } else {
                    res.number = 0;
                }
            } else if (separatorCount == 3) { //countul incepe de la 0
                dataIndex = readField(tmpBuffer, response, dataIndex);
                if (tmpBuffer.length() > 0) {
                    res.empty = false;
                } else {
                    res.empty = true;
                }
            } else if (separatorCount == 5) { //countul incepe de la 0
                dataIndex = readField(tmpBuffer, response, dataIndex);
                String nrSt = tmpBuffer.toString();
                if (LOG_ON)  AppLogger.logConfig("Wrapper.parseTypeA.nrBon = ", nrSt);
                if (nrSt.length() > 0) {
                    res.bonCount = Integer.parseInt(nrSt);
                }
            } else if (separatorCount == 6) { //countul incepe de la 0
                dataIndex = readField(tmpBuffer, response, dataIndex);
                String nrSt = tmpBuffer.toString();
                if (LOG_ON)   AppLogger.logConfig("Wrapper.parseTypeA.total = ", nrSt);
                if (nrSt.length() > 0) {
                    res.total = NumberParser.parse(nrSt);
                } else {
                    res.total = 0;
                }
            } else if (separatorCount == 8) { //count incepe de la 0
                dataIndex = readField(tmpBuffer, response, dataIndex);
                String nrSt = tmpBuffer.toString();
                if (LOG_ON) AppLogger.logConfig("Wrapper.parseTypeA.nrZ", nrSt);
                if (nrSt.length() > 0) {
                    res.zCount = Integer.parseInt(nrSt);
                }
                //restu exit rapid
                return res;
            }
            if (response[dataIndex] == (byte) 59) {// == ';') {
                separatorCount++;
            }
        }
        return res;
    }

    /**
     * Clears tmpBuffer, then copies bytes from dataIndex up to but not including the next ';' and
     * returns that ';''s index. When no ';' follows, the buffer gets the rest of the array and the
     * start index comes back unchanged.
     */
    private static int readField(StringBuilder tmpBuffer, byte[] response, int dataIndex) {
        int finalDataIndex = dataIndex;
        tmpBuffer.delete(0,tmpBuffer.length());
        for (; dataIndex < response.length; dataIndex++) {
            int ix = (response[dataIndex]);
            if (ix == (byte) 59) {// == ';'
                finalDataIndex = dataIndex;
                break;
            }
            char crt = (char) ix;
            tmpBuffer.append(crt);
        }
        return finalDataIndex;
    }

    /**
     * Type 5 is also what parseTypeA sets for an 'A' reply, so only error tells these results
     * apart.
     */
    private static EcrResponse markError(EcrResponse res) {
        res.type = 5;
        res.error = true;
        return res;
    }

    public static OrderItem totalCommand(){
        // The line's only ';' is its last character, so the commas stay inside field 0 when the
        // 'T' branch splits it. Both count parameters are 0 and the map is null.
        OrderItem o = CommandFactory.parseCommand("T,1,______,_,__;",0,0,null);
            return o;
    }
      public static OrderItem noLicenseCommand(){
          String line ="-";
          // line ends as 16 dashes: one to start plus 15 from the loop.
          for(int i=0; i<15; i++) line  = line+"-";
        // The 'P' branch turns this into one comment frame starting "X;", with the dash row, NO
        // LICENSE, the dash row, a name and the dash row, all upper-cased.
        OrderItem o = CommandFactory.parseCommand("P;"+line+";NO LICENSE;"+line+";POSMAKER.EXAMPLE;"+line+";",0,0,null);
            return o;
    }
    /**
     * Rebuilds the product commands of the list with negated quantity
     * @param v list of commands
     * @return rebuilt product commands
     */
    public static Vector rebuildProductCommands(Vector v) {
        // Keeps only PRODUCT items with a quantity above zero and re-parses each source line with
        // the quantity negated. Other items, and lines that fail to parse, are dropped, and v
        // itself is not changed. For "S,7,1;COLA;5.50;2;0;1;0;" the rebuilt line is
        // "S,7,1;COLA;5.50;-2;0;1;0;", sent with qty -2.
        Vector<OrderItem> filtered = new Vector<OrderItem>();
        for(int i=0;i<v.size(); i++) {
            OrderItem item = (OrderItem)v.get(i);
            if(item.itemType==ItemType.PRODUCT && item.Quantity>0) {
                String source =  item.source;
                int position1 = 2;
                int index = source.indexOf(',',position1);
                // the plu code must be readable
                source.substring(position1,index);

                position1 = source.indexOf(';',2)+1;
                index = source.indexOf(';',position1);
                String pluName = source.substring(position1,index);

                position1 = source.indexOf(';',position1)+1;
                index = source.indexOf(';',position1);
                String pluPrice = source.substring(position1,index);

                position1 = source.indexOf(';',position1)+1;
                index = source.indexOf(';',position1);
                String pluQty = "-"+source.substring(position1,index);

                position1 = source.indexOf(';',position1)+1;
                // Stepping back leaves position1 on the ';' that ends the quantity. The tail
                // copied below starts at that ';' and keeps percent, dept and extra.
                position1--;
                // Names over 22 characters are cut to 22, the width parseCommand pads to.
                if(pluName.length()>22) pluName = pluName.substring(0,22);
                // Everything up to and including the first ';' (the letter and code part) is kept
                // as it was.
                source = source.substring(0,source.indexOf(';')+1)+pluName+";"+pluPrice+";"+pluQty+source.substring(position1,source.length());
                // Both count parameters are 0, so the price is not passed through truncateDigits
                // here.
                OrderItem itemCommand = parseCommand(source,0,0,null);
                if(itemCommand!=null) filtered.add(itemCommand);//add the command to process
            }
        }//end next
        return filtered;
    }
}
