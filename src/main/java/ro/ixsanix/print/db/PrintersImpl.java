/*
 * Reads and writes printer configuration in the database, keyed by the machine's name in the
 * network table. The constructor prepares the statements once through the DbConnection, and the
 * same PreparedStatement objects are then rebound and re-executed on each call.
 * findPrintersByMachine returns one PrinterConfig per printers row. For each one it runs three
 * follow-up queries that fill its category-location pairs, its note locations and its mapped
 * printer items. The public statements are left for other classes to bind and execute, while the
 * selects behind the loading methods stay private.
 */
package ro.ixsanix.print.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.ReportPrinter;
import unnamed.PrinterConfig;

public class PrintersImpl implements StatementHolder {
   private DbConnection statementFactory;
   private PreparedStatement selectByMachine;
   public PreparedStatement updateClassname;
   public PreparedStatement insertPrinter;
   public PreparedStatement deletePrinter;
   private PreparedStatement selectCategories;
   public PreparedStatement insertCategory;
   public PreparedStatement deleteCategories;
   public PreparedStatement insertMapping;
   private PreparedStatement selectMappings;
   public PreparedStatement deleteMappings;
   public PreparedStatement selectItemByLabel;
   public PreparedStatement selectItemsByLang;
   private PreparedStatement selectNota;
   public PreparedStatement deleteNota;
   public PreparedStatement insertNota;

   public PrintersImpl(DbConnection conn) {
      this.statementFactory = conn;
      this.buildPreparedStatements();
   }

   @Override
   public void buildPreparedStatements() {
      this.selectByMachine = this.statementFactory.prepareStatement("select * from printers where id_machine in ( select id from network where name = ? )");
      this.statementFactory.prepareStatement("delete from printers where id_machine in ( select id from network where name = ? )");
      this.updateClassname = this.statementFactory.prepareStatement("update printers set classname = ? where id = ?");
      // The machine id is looked up by network name inside the insert, so callers bind the label,
      // the class name and the machine name, in that order.
      this.insertPrinter = this.statementFactory.prepareStatement("insert into printers (label, classname, id_machine ) values ( ?, ?, ( select id from network where name = ? ) ) ");
      this.deletePrinter = this.statementFactory.prepareStatement("delete from printers where id = ?");
      // Parameters are the category id, the printer id and the location id, in that order.
      this.insertCategory = this.statementFactory.prepareStatement("insert into printer_categories( id_category, id_printer, id_locatie ) values ( ?, ?, ?) ");
      this.selectCategories = this.statementFactory.prepareStatement("select * from printer_categories where id_printer = ?");
      this.statementFactory.prepareStatement("delete from printer_categories where id_printer in ( select printers.id as id from printers inner join network on printers.id_machine = network.id where network.name = ? ) ");
      this.deleteCategories = this.statementFactory.prepareStatement("delete from printer_categories where id_printer = ?");
      this.statementFactory.prepareStatement("delete from mapping_printers_items where id_printer in ( select printers.id as id from printers inner join network on printers.id_machine = network.id where network.name = ? ) ");
      this.deleteMappings = this.statementFactory.prepareStatement("delete from mapping_printers_items where id_printer = ?");
      // Unlike insertCategory, the item id comes first here and the printer id second.
      this.insertMapping = this.statementFactory.prepareStatement("insert into mapping_printers_items (id_item, id_printer) values (?,?)");
      this.selectMappings = this.statementFactory.prepareStatement("select * from mapping_printers_items where id_printer = ?");
      // The inner joins keep only printer items that have a message in the bound language id,
      // giving one row per such item with the columns id and label.
      this.selectItemsByLang = this.statementFactory.prepareStatement("select printer_items.id as id, messages.label as label from printer_items inner join keys on printer_items.id_key = keys.id inner join messages on keys.id = messages.id_key where messages.id_lang = ?");
      this.selectItemByLabel = this.statementFactory.prepareStatement("select printer_items.id as id from printer_items inner join keys on printer_items.id_key = keys.id where keys.label = ?");
      this.statementFactory.prepareStatement("delete from printer_categories");
      this.selectNota = this.statementFactory.prepareStatement("select * from mapping_printer_nota where id_printer = ?");
      this.deleteNota = this.statementFactory.prepareStatement("delete from mapping_printer_nota where id_printer = ?");
      // Printer id first, location id second.
      this.insertNota = this.statementFactory.prepareStatement("insert into mapping_printer_nota (id_printer, id_locatie) values (?,?)");
   }

   /**
    * Binds the machine name and builds one PrinterConfig per matching printers row; a name with no
    * printers gives an empty vector. The nested loads use their own statements. This matters
    * because JDBC closes a statement's open ResultSet when that same statement is executed again,
    * so reusing selectByMachine inside the loop would end this iteration early.
    */
   public final Vector<PrinterConfig> findPrintersByMachine(String name) throws SQLException {
      Vector v = new Vector();
      this.selectByMachine.setString(1, name);
      ResultSet rs = this.selectByMachine.executeQuery();

      while(rs.next()) {
         PrinterConfig pc = new PrinterConfig();
         int id_printer = rs.getInt("id");
         pc.id = id_printer;
         pc.printerName = rs.getString("label");
         pc.className = rs.getString("classname");
         pc.pairs = this.loadCategories(id_printer);
         pc.singles = this.loadLocations(id_printer);
         pc.groupIds = this.loadMappedItems(id_printer);
         v.add(pc);
      }

      rs.close();
      return v;
   }

   /**
    * Uses the Hashtable as a set: only the keys matter, and each value is a fresh placeholder
    * object. Each row yields the key ReportPrinter.pairKey(category, location), so duplicate rows
    * collapse. For rows (5,2), (5,2) and (7,2), the table ends with two keys.
    */
   private Hashtable loadCategories(int id_printer) throws SQLException {
      Hashtable auxcat = new Hashtable();
      this.selectCategories.setInt(1, id_printer);
      ResultSet rs = this.selectCategories.executeQuery();

      while(rs.next()) {
         Object key = ReportPrinter.pairKey(rs.getInt("id_category"), rs.getInt("id_locatie"));
         auxcat.put(key, new Object());
      }

      rs.close();
      return auxcat;
   }

   /**
    * Same set pattern over mapping_printer_nota, keyed by ReportPrinter.singleKey of the location
    * id alone.
    */
   private Hashtable loadLocations(int id_printer) throws SQLException {
      Hashtable auxcat = new Hashtable();
      this.selectNota.setInt(1, id_printer);
      ResultSet rs = this.selectNota.executeQuery();

      while(rs.next()) {
         Object key = ReportPrinter.singleKey(rs.getInt("id_locatie"));
         auxcat.put(key, new Object());
      }

      rs.close();
      return auxcat;
   }

   /**
    * Set of boxed Integer item ids taken from mapping_printers_items; an item mapped twice appears
    * only once.
    */
   private Hashtable loadMappedItems(int id_printer) throws SQLException {
      Hashtable grp = new Hashtable();
      this.selectMappings.setInt(1, id_printer);
      ResultSet rs = this.selectMappings.executeQuery();

      while(rs.next()) {
         Integer id_item = new Integer(rs.getInt("id_item"));
         grp.put(id_item, new Object());
      }

      rs.close();
      return grp;
   }
}
