/*
 * Builds the old-protocol open-receipt request from operator, password and till, sent as text
 * right after the command code.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

/**
 * Opens a fiscal receipt, older Datecs protocol (command 30h): "Operator,Password,Till".
 */
public class OpenFiscalReceipt extends Command {

    private static final long serialVersionUID = 1L;

    private final int operator;
    private final String password;
    private final int till;

    public OpenFiscalReceipt(int operator, String password, int till) {
        CMD = 0x30;
        this.operator = operator;
        this.password = password;
        this.till = till;
    }

    @Override
    protected byte[] buildData() {
        // The empty string turns the rest into string concatenation; without it the char code and
        // the int operator would be added as numbers. With operator 1 and till 2 the text is '0',
        // then 1, the password and 2, separated by commas.
        return CrcCalculator.toBytes((char) CMD + "" + operator + "," + password + "," + till);
    }
}
