/*
 * Receives rows from StatementParseHandler: addRow for each accepted record with its derived
 * amounts, skipRow with the counter of a rejected one.
 */
package unnamed;

public abstract interface StatementRowSink {  
  public abstract void addRow(String docNumber, String date, String account, String counterparty, String description, double amount, double unitPrice, double discount, int lineCount, double vatRate, double exDiscount, double discountVat);
  
  public abstract void skipRow(int lineCount);
}
