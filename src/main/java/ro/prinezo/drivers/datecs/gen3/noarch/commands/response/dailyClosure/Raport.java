/*
 * Parses a tab-split fiscal device reply about a closure into a report object. The constructor
 * picks a layout by field count and fills either sumsByTax (11 fields) or taxValue (any count
 * other than 1 or 11), leaving the other map null. Each numeric field goes through parseTaxValue,
 * which also logs it. The X flag is never parsed and must be set by the caller afterwards with
 * setX.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure;

import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.BaseResponse;
import unnamed.CrcCalculator;

public class Raport extends BaseResponse implements ProguardKeepMethods {
    private Integer     closure             = null; // номер смены, которая закрывается
    private Double      totalSum            ; // Общая сумма

    private Map<Character, Double>     taxValue            = null;

    private Double      simplifiedInvoiceSummAccumulated;
    private Double      simplifiedInvoiceVATAccumulated;
    private Double      sumForVatExtempt;

    private Map<Character, Double> sumsByTax = null;

    /**
     * A one-field reply leaves every field null. With eleven fields, index 1 is the closure, 2 to
     * 7 are six tax sums keyed by tax symbol, 8 is the exempt sum, and 9 and 10 are the simplified
     * invoice totals. Otherwise index 0 is the closure, 1 the total, and entries from 2 up to
     * length minus 3 are tax values, so the last two fields are not read. For example, with 10
     * fields, indices 2 to 7 map to the first six symbols.
     */
    public Raport(String[] splittedResponse, boolean zero) {
        super(zero);
        if (splittedResponse.length == 1) {

        } else if (splittedResponse.length == 11) {
            // Insertion-ordered map, so tax letters iterate in the order returned by
            // getTaxSymbols.
            this.sumsByTax = Collections.synchronizedMap(new LinkedHashMap<>());

            this.closure = Integer.parseInt(splittedResponse[1]);

            char[] letters = CrcCalculator.getTaxSymbols();
            for (int i = 0; i < 6; i++) {
                char letter = letters[i];
                Double value = parseTaxValue(splittedResponse[i + 2], "Tax symbol " + letter);
                this.sumsByTax.put(letter, value);
            }
            this.sumForVatExtempt = parseTaxValue(splittedResponse[8], "Tax VAT Extempt");
            this.simplifiedInvoiceSummAccumulated = parseTaxValue(splittedResponse[9], "Invoice SUMM Accumulated");
            this.simplifiedInvoiceVATAccumulated = parseTaxValue(splittedResponse[10], "Invoice TAX Accumulated");

        } else {
            this.taxValue = Collections.synchronizedMap(new LinkedHashMap<>());
            if (splittedResponse.length > 0) {
                this.closure = Integer.parseInt(splittedResponse[0]);
                this.totalSum = parseTaxValue(splittedResponse[1], "Total SUMM"); // Общая сумма
                char[] letters = CrcCalculator.getTaxSymbols();
                for (int i = 2; i < splittedResponse.length - 2; i++) {
                    char letter = letters[i - 2];
                    Double value = parseTaxValue(splittedResponse[i], "Tax symbol " + letter);
                    this.taxValue.put(letter, value);
                }
            }
        }
    }

    /**
     * Parses a tax value from a string and logs it under the given name.
     * @param value text of the value
     * @param name  label used in the log output
     * @return parsed value
     */
    private static Double parseTaxValue(String value, String name) {
        // The locale separator is only logged. Double.parseDouble always reads a dot and throws
        // NumberFormatException on a comma or on non-numeric text.
        char separator = new DecimalFormatSymbols().getDecimalSeparator();

        if(separator == '.') {
            System.out.println("Decimal separator is DOT");
        } else if(separator == ',') {
            System.out.println("Decimal separator is COMMA");

        }

        Double output = Double.parseDouble(value);
        System.out.println("ParseTaxValue (" + name + ") : input = " + value + " output = " + output);
        return output;
    }

    public Integer getClosure() {
        return closure;
    }

    public Map<Character, Double> getTax_value() {
        return taxValue;
    }

    public Map<Character, Double> getSumsByTax() {
        return sumsByTax;
    }

    public Double getSimplifiedInvoiceVATAccumulated() {
        return simplifiedInvoiceVATAccumulated;
    }

    public Double getSimplifiedInvoiceSummAccumulated() {
        return simplifiedInvoiceSummAccumulated;
    }

    public Double getSumForVatExtempt() {
        return sumForVatExtempt;
    }

    public Double getTotalSum() {
        return totalSum;
    }

    private boolean xFlag = false;
    public boolean isX() {
        return xFlag;
    }
    public void setX(boolean xFlag) {
        this.xFlag = xFlag;
    }
}
