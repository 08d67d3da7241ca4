/*
 * COM enum whose constants carry the values 0 to 6 and 9 to 11, passed across COM.
 */
package unnamed;

import com4j.ComEnum;

public enum EjdtType implements ComEnum{
 ejdt_All(0),ejdt_FiscalReceipts(1),ejdt_DailyZReports(2),ejdt_InvoiceReceipts(3),ejdt_NonFiscalReceipts(4),ejdt_FullEJContent(5),ejdt_LogFile(6),ejdt_CashInOutReceipts(9),ejdt_CurrencyBuying(10),ejdt_CurrencySelling(11);
 private final int value;
 private EjdtType(int value){this.value=value;}
 public final int comEnumValue(){return value;}
}
