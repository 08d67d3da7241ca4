/*
 * Base class for printer drivers. The constructor reads shop details and layout options from the
 * AppConfig singleton. The javax.print service, flavor and attribute set are supplied afterwards
 * through setters. Each subclass provides the output for every document kind declared abstract
 * here, from text and receipts to notes, labels and file-based documents.
 */
package ro.ixsanix.print;

import java.util.Map;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.AppConfig;
import unnamed.InterfaceStrings;
import unnamed.LabelField;
import unnamed.NumberParser;
import unnamed.BonLine;
import unnamed.NotaLine;

public abstract class AbstractPrinter extends InterfaceStrings implements ProguardKeepNames {
   /**
    * Null until setPrintService is called. getName dereferences it, so calling getName first
    * throws NullPointerException.
    */
   public PrintService printService;
   public DocFlavor flavor;
   public PrintRequestAttributeSet attributeSet;
   public AppConfig config;
   public String entity;
   public String phone;
   public String address;
   public boolean ixsanixPromo;
   public boolean notaSaleOnOneLine;
   public int charsPerLine;
   public Vector notaExemplare = new Vector();
   /**
    * Not filled by the constructor, so it stays null until setSupportedFlavours is called. The
    * getter returns the stored array itself, not a copy.
    */
   private DocFlavor supportedFlavours[];

   public AbstractPrinter() {
      // Every setting is read once here into fields, so a configuration change made after the
      // printer is built is not seen by this instance.
      this.config = AppConfig.getInstance();
      this.entity = this.config.getString("entityName", (String)null);
      this.phone = this.config.getString("phone", (String)null);
      this.address = this.config.getString("address", (String)null);
      this.ixsanixPromo = this.config.getBooleanSafe("ixsanixPromo");
      this.charsPerLine = this.config.getIntSafe("charsPerLine");
      String auxExes = this.config.getString("notaExemplare", (String)null);
      // comma separated list of copies to print for a nota
      this.notaExemplare = NumberParser.split(auxExes, ',');
      this.notaSaleOnOneLine = this.config.getBooleanSafe("notaSaleOnOneLine");
   }

   public void setFlavor(DocFlavor flavor) {
      this.flavor = flavor;
   }

   public void setAttributeSet(PrintRequestAttributeSet attributeSet) {
      this.attributeSet = attributeSet;
   }

   public void setPrintService(PrintService printService) {
      this.printService = printService;
   }

   public abstract boolean isPdfPrinter();

   /**
    * printPdf, printFactura and printPVCustodie take a file name and a copy count, while the other
    * print methods take lines or values built in memory.
    */
   public abstract void printPdf(String fileName, int copies);

   public abstract void printBonLivrare(Vector<BonLine> lines, String client, String deliveryAddress, String date, double total);

   public abstract String printBon(Vector<BonLine> lines, String title, boolean reprint, String user, String table, String date, int number, String footer, String client, boolean fiscal, String payment, String notes, String extra);

   public abstract void printText(Vector lines, boolean cut);

   public abstract void print2ColumnText(Vector lines, boolean cut);

   public abstract void printNota(Vector<NotaLine> lines, String tableName, String waiterName, String date, String total, String discount, boolean proforma, String header, Vector extraLines, String clientName, int notaNumber, String clientCode, String clientAddress, String fiscalCode, String bankAccount, String bank, String location, String footer);

   public abstract void printFactura(String fileName, int copies);

   public abstract void printPVCustodie(String fileName, int copies);

   public String getName() {
      return this.printService.getName();
   }

   public abstract void printBarcodeLabel(Map<LabelField, String> values, int copies);

   public abstract void printBarcodeLot(Map<Object, String> values, int copies);

   public DocFlavor[] getSupportedFlavours() {
      return this.supportedFlavours;
   }

   public void setSupportedFlavours(DocFlavor[] supportedFlavours) {
      this.supportedFlavours = supportedFlavours;
   }
}
