/*
 * Prints receipts and documents through Apache FOP. Each output is an FO file that printPdfFile
 * feeds to a FOP Driver, with a PrintRenderer bound to the inherited printService, once per copy.
 * Text receipts are first composed as plain text and wrapped by ReportPrinter.applyWrapper.
 * printNota and printTextLandscape instead fill %%name%% placeholders in templates under conf. The
 * filled document is written to a fixed file name in the temp directory and printed at once, so
 * each call overwrites the previous file.
 */
package ro.ixsanix.print.printers;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.xml.sax.InputSource;

import ro.ixsanix.print.AbstractPrinter;
import ro.prinezo.utils.noarch.ProguardKeepNames;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.LabelField;
import unnamed.BonLine;
import unnamed.DateFormats3;
import unnamed.DiskLogic;
import unnamed.FileHelper;
import unnamed.InterfaceStrings;
import unnamed.NotaLine;
import unnamed.PrintRenderer;
import unnamed.ReportPrinter;

public class PdfPrinter extends AbstractPrinter implements ProguardKeepNames {
  /**
   * These are read once per instance from config; a missing key leaves the field null.
   * notaTemplate, notaEntryTemplate and a4Template are later resolved under the conf directory.
   */
  private String notaTemplate = config.getString("pdfNotaTemplate", null);
  private String notaEntryTemplate = config.getString("pdfNotaEntryTemplate", null);
  private String wrapperTemplate = config.getString("pdfWrapperTemplate", null);
  private String a4Template = config.getString("a4template", null);

  /**
   * Reads the line template and fills its placeholders. Only product is XML-escaped; ppu, quantity
   * and total go in as given. replaceAll reads "$" and "\" in the ppu, quantity and total values as
   * regex syntax.
   */
  private static String formatProductLine(String template,
                                          String product, String ppu, String quantity, String total) throws IOException {
    // The line template file is read from disk again on every call, so once per product line of a
    // nota.
    product = DiskLogic.escapeXml(product);
    String line = FileHelper.readFile(template);
    line = line.replace("%%product%%", product);
    // Blank lines pass an empty ppu, not null, so they take this branch with empty values. Only a
    // null ppu clears %%quantity_ppu%% instead of filling it with the quantity.
    if (ppu != null) {
      line = line.replaceAll("%%quantity_ppu%%", quantity);
      line = line.replaceAll("%%ppu%%", ppu);
      line = line.replaceAll("%%quantity%%", quantity);
    } else {
      line = line.replaceAll("%%quantity_ppu%%", "");
    }
    line = line.replaceAll("%%total%%", total);
    // Each line ends with a newline so that lines joined into %%products%% stay separate.
    line = line + "\n";
    return line;
  }

  private void printPdfFile(String fileName, int exemplare) {
    // Each copy rebuilds the input stream, Driver and PrinterJob, so the file is parsed and
    // rendered again per copy, and exemplare of zero or less prints nothing. A failure is logged
    // and the loop goes on with the next copy.
    for (int i = 0; i < exemplare; i++) {
      try {
        InputSource src = new InputSource(new FileInputStream(fileName));
        Driver driver = new Driver(src, null);
        PrinterJob pj = PrinterJob.getPrinterJob();
        driver.setRenderer(new PrintRenderer(pj, printService));
        driver.run();
      } catch (PrinterException pe) {
        AppLogger.logException(this, pe);
      } catch (FileNotFoundException fnfe) {
        AppLogger.logException(this, fnfe);
      } catch (IOException ioe) {
        AppLogger.logException(this, ioe);
      } catch (FOPException foppe) {
        AppLogger.logException(this, foppe);
      }
    }

  }

  @Override
  public void printPdf(String pdfFileName, int exemplare) {
    printPdfFile(pdfFileName, exemplare);
  }

  @Override
  public void printBarcodeLabel(Map<LabelField, String> data, int copies) {
    // nothing
  }

  @Override
  public void printBarcodeLot(Map<Object, String> data, int copies) {
    // nothing
  }

  @Override
  public String printBon(Vector<BonLine> v,
                         String waiter, boolean protocol, String fullBonName, String table, String prefix, int p, String total,
                         String priceType, boolean print_empty_bons, String addressClient, String clientName, String clientPhone) {
    boolean printBonValue = config.getBooleanSafe("printBonValue");
    // For example, prefix "BAR", fullBonName "12", table "5", total "30" with printBonValue on
    // give the header "BAR 12 5 30"; with it off, the total is left out. A priceType such as "P1"
    // starts the next line as "(P1) " before the waiter and timestamp.
    String printBuffer = prefix + " " + fullBonName + " " + table + (printBonValue ? (" " + total) : "") + "\n";
    if (Validators.correctString(priceType)) {
      printBuffer = printBuffer + "(" + priceType + ") ";
    }
    printBuffer = printBuffer + waiter + " " + AppUtils.currentTimestamp() + "\n";
    // Each item line holds the name, then " =value" when printBonValue is on and " PROTOCOL" when
    // protocol is set. The returned text is the same string that is sent to printText.
    for (BonLine pfc : v) {
      printBuffer = printBuffer + pfc.name;
      if (printBonValue) {
        printBuffer = printBuffer + " =" + pfc.value;
      }
      if (protocol) {
        printBuffer = printBuffer + " PROTOCOL";
      }
      printBuffer = printBuffer + "\n";
    }
    Vector v1 = new Vector();
    v1.add(printBuffer);
    printText(v1, false);
    return printBuffer;
  }

  @Override
  public void printBonLivrare(Vector<BonLine> v, String waiter, String table, String k, double total) {
    boolean printBonValue = config.getBooleanSafe("printBonValue");
    // The header is "Livrare " plus k, then waiter and table on the next line, with the formatted
    // total only when printBonValue is on. Item lines start with the quantity, three spaces and
    // the name.
    String printBuffer = "Livrare " + k + "\n" + waiter + " " + table;
    if (printBonValue) {
      printBuffer = printBuffer + " Total= " + AppUtils.formatFixed(total);
    }
    printBuffer = printBuffer + "\n";
    for (BonLine pfc : v) {
      printBuffer = printBuffer + pfc.quantity + "   " + pfc.name;
      if (printBonValue) {
        printBuffer = printBuffer + " =" + pfc.value;
      }
      printBuffer = printBuffer + "\n";
    }
    Vector v1 = new Vector();
    v1.add(printBuffer);
    printText(v1, false);
  }

  /**
   * @param v
   * @param reorder - ignorat
   */
  @Override
  public void printText(Vector v, boolean reorder) {
    for (int i = 0; i < v.size(); i++) {
      String printBuffer = (String) v.elementAt(i);
      try {
        // Each buffer is wrapped with the configured wrapperTemplate and written to bon.txt in the
        // temp directory. The file is closed before printing, and printPdfFile has read it before
        // the next buffer overwrites it.
        String result = ReportPrinter.applyWrapper(printBuffer, wrapperTemplate);
        String tmpDir = FileHelper.getTempDir();
        String tmpFileName = tmpDir + File.separator + "bon.txt";
        FileWriter fw = new FileWriter(tmpFileName);
        fw.write(result);
        fw.close();
        printPdfFile(tmpFileName, 1);
      } catch (IOException ioe) {
        AppLogger.logException(this, ioe);
      }
    }
  }

  /**
   * @param v
   * @param reorder - ignorat
   */
  @Override
  public void print2ColumnText(Vector v, boolean reorder) {
    for (int i = 0; i < v.size(); i++) {
      String printBuffer = (String) v.elementAt(i);
      try {
        // Same as printText, but always with the fixed wrapper_2columns.txt wrapper instead of the
        // configured one.
        String result = ReportPrinter.applyWrapper(printBuffer, "wrapper_2columns.txt");
        String tmpDir = FileHelper.getTempDir();
        String tmpFileName = tmpDir + File.separator + "bon.txt";
        FileWriter fw = new FileWriter(tmpFileName);
        fw.write(result);
        fw.close();
        printPdfFile(tmpFileName, 1);
      } catch (IOException ioe) {
        AppLogger.logException(this, ioe);
      }
    }
  }

  public void printTextLandscape(String printBuffer, int exemplare) {
    try {
      String filename = "conf" + File.separator + a4Template;
      // The configured A4 template from conf gets the raw text in place of %%content%%; it is
      // saved as landscape.txt in the temp directory and printed exemplare times.
      String result = FileHelper.readFile(filename).replaceAll("%%content%%", printBuffer);
      String tmpDir = FileHelper.getTempDir();
      String tmpFileName = tmpDir + File.separator + "landscape.txt";
      FileWriter fw = new FileWriter(tmpFileName);
      fw.write(result);
      fw.close();
      printPdfFile(tmpFileName, exemplare);
    } catch (IOException ioe) {
      AppLogger.logException(this, ioe);
    }
  }

  @Override
  public void printNota(Vector<NotaLine> v,
                        String discountSum, String total1, String total2,
                        String waiter, String table, boolean protocol, String tva, Vector plati, String degree,
                        int nrBon, String clientAddress, String clientName, String clientPhone,
                        String detaliiNota, String nrCnp, String serieAct, String guests) {
    // One document is built per entry of the inherited notaExemplare, and each is printed once; an
    // IOException is logged and only that copy is skipped.
    for (int k = 0; k < notaExemplare.size(); k++) {
      String exemplar = (String) notaExemplare.elementAt(k);
      try {
        String fileName = "conf" + File.separator + notaTemplate;
        String notaEntryName = "conf" + File.separator + notaEntryTemplate;
        String result = FileHelper.readFile(fileName);
        String items = "";
        // Product lines are rendered through the entry template and joined into %%products%%; a
        // blank line yields the template with all four values empty.
        for (NotaLine pfc : v) {
          if (pfc.blank) {
            items += formatProductLine(notaEntryName, "", "", "", "");
          } else {
            items += formatProductLine(notaEntryName, pfc.product, pfc.ppu, pfc.quantity, pfc.total);
          }
        }
        result = result.replace("%%products%%", items);
        // With a discount, the discount and both totals appear. Without one, the discount and
        // first-total slots become a single space and %%total2_value%% carries total1, so the
        // final total slot is filled in both cases. For example, discountSum null and total1
        // "50.00" put "50.00" in %%total2_value%%.
        if (discountSum != null) {
          String discountString = "DISCOUNT" + degree;
          if (protocol) {
            discountString = discountString + " PROTOCOL";
          }
          result = result.replaceAll("%%discount_string%%", discountString);
          result = result.replaceAll("%%discount_value%%", discountSum);
          result = result.replaceAll("%%total1_value%%", total1);
          result = result.replaceAll("%%total1_string%%", "TOTAL");
          result = result.replaceAll("%%total2_value%%", total2);
        } else {
          result = result.replaceAll("%%total1_string%%", " ");
          result = result.replaceAll("%%total1_value%%", " ");
          result = result.replaceAll("%%discount_string%%", " ");
          result = result.replaceAll("%%discount_value%%", " ");
          result = result.replaceAll("%%total2_value%%", total1);
        }
        // With tva set, both the value and the InterfaceStrings.tva label are inserted; with tva
        // null, both placeholders are removed.
        if (tva != null) {
          result = result.replaceAll("%%tva%%", tva);
          result = result.replaceAll("%%tva_string%%", InterfaceStrings.tva);
        } else {
          result = result.replaceAll("%%tva%%", "");
          result = result.replaceAll("%%tva_string%%", "");
        }
        result = result.replaceAll("%%entity%%", DiskLogic.escapeXml(entity));
        result = result.replaceAll("%%phone%%", DiskLogic.escapeXml(phone));
        result = result.replaceAll("%%address%%", DiskLogic.escapeXml(address));
        result = result.replaceAll("%%date%%", DateFormats3.dashDateMinuteFormat.format(new Date()));
        result = result.replaceAll("%%waiter%%", DiskLogic.escapeXml(waiter));
        result = result.replaceAll("%%table%%", DiskLogic.escapeXml(table));

        // Each client field is inserted XML-escaped only when Validators.correctString accepts it;
        // otherwise its placeholder is removed. detaliiNota is prefixed with "Detalii: " before
        // escaping.
        if (Validators.correctString(clientAddress)) {
          result = result.replaceAll("%%adresa_client%%", DiskLogic.escapeXml(clientAddress));
        } else {
          result = result.replaceAll("%%adresa_client%%", "");
        }

        if (Validators.correctString(clientName)) {
          result = result.replace("%%nume_client%%", DiskLogic.escapeXml(clientName));
        } else {
          result = result.replaceAll("%%nume_client%%", "");
        }

        if (Validators.correctString(nrCnp)) {
          result = result.replaceAll("%%cnp_client%%", DiskLogic.escapeXml(nrCnp));
        } else {
          result = result.replaceAll("%%cnp_client%%", "");
        }

        if (Validators.correctString(serieAct)) {
          result = result.replaceAll("%%act_client%%", DiskLogic.escapeXml(serieAct));
        } else {
          result = result.replaceAll("%%act_client%%", "");
        }

        if (Validators.correctString(clientPhone)) {
          result = result.replaceAll("%%telefon_client%%", DiskLogic.escapeXml(clientPhone));
        } else {
          result = result.replaceAll("%%telefon_client%%", "");
        }

        if (Validators.correctString(detaliiNota)) {
          result = result.replace("%%detalii_nota%%", DiskLogic.escapeXml("Detalii: " + detaliiNota));
        } else {
          result = result.replaceAll("%%detalii_nota%%", "");
        }

        result = result.replaceAll("%%exemplar%%", exemplar);
        ReportPrinter.init();
        String pltext = ReportPrinter.paymentsText(plati);
        // Payment text lines are joined with commas to fit a single-line slot; for example, the
        // two lines Cash 10 and Card 20 become "Cash 10, Card 20".
        if (Validators.correctString(pltext)) {
          pltext = pltext.replaceAll("\n", ", ");
          result = result.replaceAll("%%plati%%", pltext);
        } else {
          result = result.replaceAll("%%plati%%", "");
        }

        String tmpDir = FileHelper.getTempDir();
        // The filled nota is saved as nota.txt in the temp directory, overwritten for each copy,
        // and printed before the next copy is built.
        String tmpFileName = tmpDir + File.separator + "nota.txt";
        FileWriter fw = new FileWriter(tmpFileName);
        fw.write(result);
        fw.close();
        printPdfFile(tmpFileName, 1);
      } catch (IOException ioe) {
        AppLogger.logException(this, ioe);
      }
    }
  }

  @Override
  public void printPVCustodie(String fileName, int copies) {
    // Both document types are printed as ready files through printPdf with the requested copy
    // count.
    printPdf(fileName, copies);
  }

  @Override
  public void printFactura(String fileName, int copies) {
    printPdf(fileName, copies);
  }

  @Override
  public boolean isPdfPrinter() {
    return true;
  }
}
