package unnamed;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;
import java.util.Vector;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.TIP_ORDER;
import ro.prinezo.utils.noarch.Validators;

/**
 * Report and data access facade; each public query method commits and releases transactionManager
 * in its finally block, so callers get a released connection whether the query succeeded or
 * failed.
 */
public class OrderManager extends ListenerRegistry
        implements IdQuery, CallEventListener, WeightListener, WarehouseQuery, TableModelApi, ItemRepository,
        UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {

    private static OrderManager instance = null;
    public EcrPrinter settings;
    public ReportPrinter dialogs;
    public ProductCatalog catalog;
    public DatabaseManager transactionManager;

    private Hashtable <Integer, Double> priceCache = new Hashtable<Integer, Double>();

    public final Vector getPaymentsByWaiter(Hashtable params,int tipBon) {
        Vector sales = new Vector();
        try {
            ClDaoImpl clDao = this.getClDao();
            int tip=tipBon;
            Hashtable parameters = params;
            ClDaoImpl dao = clDao;

            String sql = "select users.name as waiter, tables.label || ' ' || locations.name as masa, orders.closedate, orders.opendate, orders.id as id_order, orders.id_client as id_client, tables.id as id_table, sum(rest_incasari.suma) as suma, rest_incasari.dateadd as dataincasarii, coalesce(rest_incasari.comment, '') as detalii, locations.id as id_location, locations.tip as tip_locatie, locations.name as nume_locatie, tip_plata.name as modPlata from orders inner join users on orders.id_user = users.id inner join tables on orders.id_table = tables.id inner join rest_incasari on orders.id = rest_incasari.id_order inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id inner join locations on tables.id_locatie = locations.id where 1 = 1";

            Option2 location = (Option2) parameters.get(LabelConstants.locationLabel);


            if (location != null) {
                sql+=" and locations.id = "+location.id;
            }

            UserRecord waiter = (UserRecord) parameters.get("user_fo");

            if (waiter != null) {
                sql+=" and users.id = "+waiter.id;
            }

            Date startDate = (Date) parameters.get(LabelConstants.startLabel);

            if (startDate != null) {
                sql+=" and (rest_incasari.dateadd >= '"+new Timestamp(startDate.getTime())+"')";
            }



            Date stopDate = (Date) parameters.get(LabelConstants.stopLabel);

            if (stopDate != null) {
                sql+=" and (rest_incasari.dateadd <= '"+new Timestamp(stopDate.getTime())+"')";
            }

            PaymentType modPlata = (PaymentType) parameters.get("Tip plata");

            if (modPlata != null) {
                sql+=" and tip_plata.id = "+modPlata.id;
            }

            RestaurantTable table = (RestaurantTable) parameters.get(LabelConstants.tableLabel);

            if (table != null) {
                sql+=" and tables.id = "+table.id;
            }

            Client client = (Client) parameters.get(LabelConstants.clientLabel);

            if (client != null) {
                sql+=" and orders.id_client = "+client.getId();
            }


             // tipBon 2 keeps only fiscal receipts, 3 keeps non-fiscal ones including a null flag;
             // any other value adds no fiscal filter.
             switch (tip){
                case 2:
                    sql=sql+" and fiscal='true' ";
                    break;
                case 3:
                    sql=sql+" and (fiscal='false' or fiscal is null)";
                    break;
                }


            // Grouping includes rest_incasari.suma and dateadd, so two payments of the same order
            // with different amounts or times stay separate rows; the sum only merges identical
            // payment lines. Ordering by closedate first keeps rows of one order adjacent for the
            // repeat-suppression below.
            sql +=" group by users.name, tables.label, orders.closedate, orders.id, orders.id_client, tables.id, rest_incasari.suma, tip_plata.id, tip_plata.name, locations.id, locations.name, rest_incasari.comment, rest_incasari.dateadd, locations.tip, orders.opendate order by closedate,dataincasarii desc";

            ResultSet rs = SqlUtils.executeQuery(sql,dao.connection);

            String name = "";

            Timestamp tmp = null;

            while (rs.next()) {
                SaleRecord2 sale = new SaleRecord2();
                String uname =rs.getString("waiter") + " " + rs.getString("masa");
                int tipLocatie = rs.getInt("tip_locatie");

                Timestamp ts = rs.getTimestamp("closedate");

                // for location type 2 the payment date is shown instead of the close date
                if (tipLocatie == 2) {
                    ts = rs.getTimestamp("dataincasarii");
                }

                // A row gets a name and date only when the waiter/table label or the timestamp
                // differs from the previous row, so consecutive payments of the same group print
                // those fields once; name starts as "" and tmp as null, so the first row always
                // sets them.
                if (!name.equalsIgnoreCase(uname) || !Objects.equals(tmp, ts)) {
                    sale.clientName = uname;
                    name = uname;
                    tmp = ts;
                    sale.saleDate = ts;
                }


                // SaleRecord2 fields are reused as report columns: quantity holds the order id,
                // cardId the client id, promotionName the payment type, category the comment,
                // product the location name.
                sale.quantity = rs.getInt("id_order");
                sale.cardId = rs.getInt("id_client");
                sale.total = rs.getDouble("suma");
                sale.promotionName = rs.getString("modPlata");
                sale.category = rs.getString("detalii");
                sale.product = rs.getString("nume_locatie");


                sales.add(sale);
            }

            rs.close();
        } catch (SQLException ex) {
            AppLogger.logException(this,ex);
            // On a SQL failure the caller gets an empty vector rather than the partial list; the
            // finally block still commits and releases.
            return new Vector();
        } finally {
            try {
                this.transactionManager.commit();
            } catch (SQLException ex) {                
                AppLogger.logException(this, ex);
            }                        
            this.transactionManager.release();
        }

        return sales;
    }


    public final Vector<PriceItem2> getProductRows(Hashtable params,boolean permitStorno,int tip){
        return this.getProductRows(params, permitStorno, tip, new StoredNameResolver());
    }

    public final Vector<PriceItem2> getProductRows(Hashtable params,boolean permitStorno,int tip,TextFormatter groupField) {
        Vector<PriceItem2> entries = new Vector<PriceItem2>();
        try {
            ClDaoImpl clDao = this.getClDao();
            int tipBon = tip;
            boolean storno = permitStorno;
            Hashtable parameters = params;
            ClDaoImpl dao = clDao;
            // The user filter is looked up under the Integer key 6; its presence only selects the
            // boolean passed to getWaiterSales.
            Object codUser = parameters.get(6);

            if (codUser != null) {

                
                entries = dao.getWaiterSales(parameters, storno, tipBon, true);
                
            } else {
                entries = dao.getWaiterSales(parameters, storno, tipBon, false);
            }

            // Each returned row has its supplier field overwritten with the group text from
            // groupField, so the formatter decides how rows are grouped.
            Enumeration enumeration = entries.elements();
            while (enumeration.hasMoreElements()) {
                PriceItem2 product = (PriceItem2) enumeration.nextElement();
                String group = groupField.toText(product);
                product.supplier = group;
            }

        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {            
            try {
                this.transactionManager.commit();
            } catch (SQLException ex) {                
                AppLogger.logException(this, ex);
            }            
            this.transactionManager.release();
        }

        return entries;
    }

    /**
     * Throws SQLException and does not commit or release; use getOrderTotalsSafe unless the caller
     * manages the transaction. startDate and stopDate must both be present, since their getTime is
     * called unconditionally.
     */
    public final Vector<Location> getOrderTotals(Hashtable params, int tip) throws SQLException {
        ClDaoImpl dao = this.getClDao();
        int tipBon = tip;
        Hashtable parameters = params;
        ClDaoImpl dao1 = dao;

        Vector<Location> results = new Vector();

        Date startDate = (Date) parameters.get(LabelConstants.startLabel);
        Date stopDate  = (Date) parameters.get(LabelConstants.stopLabel);

        // Only orders with status 3 or 4 are totalled; total and discount are both weighted by
        // quantity_float, e.g. 2.5 units at ppu 10 and discount 1 give total 25 and discount 2.5.
        String sql = "select sum(sales.quantity_float * sales.ppu) as total, " +
            	      "sum(sales.quantity_float * sales.discount) as discount, " +
                      "orders.closedate, orders.id as id_order, " +
                      "orders.id_client from orders inner join sales on orders.id = sales.id_order " +
                      "where (orders.status = 4 or orders.status = 3)";
             String s1 = "";
             ClientPersJuridica pjClient = (ClientPersJuridica) parameters.get("client_pj");

             // With a legal-entity client and a person client, only the person's orders are kept;
             // with the legal entity alone, orders of the entity itself and of every person linked
             // to it through persoane_fizice are kept.
             if (pjClient != null) {
                 int id = pjClient.getId();

                 ClientPersFizica client2 = (ClientPersFizica) parameters.get("client_pf");

                 if (client2 != null) {
                    int id_ = client2.getId();

                    s1= " and id_client = "+id_;

                 } else {
                    s1 = " and ( id_client in ( select clienti.id from clienti inner join persoane_Fizice on clienti.idPersFizica = persoane_fizice.id where id_pers_juridica = "+id+") or id_client = "+id+")";
                 }
             } else {
               ClientPersFizica client2 = (ClientPersFizica) parameters.get("client_pf");

               if (client2 != null) {
                   int id_ = client2.getId();
                   s1 = " and id_client = "+id_;
               }
             }

             switch (tipBon){
                case 2:
                    sql=sql+" and fiscal='true' ";
                    break;
                case 3:
                    sql=sql+" and (fiscal='false' or fiscal is null)";
                    break;
                }

             TIP_ORDER tipOrder = (TIP_ORDER) parameters.get("Tip_Order");

             // Without a Tip_Order parameter only VANZARE orders are totalled.
             if (tipOrder != null) {
                 sql+=" and orders.tip_order = "+tipOrder.tip;
             } else {
                 sql+=" and orders.tip_order = "+TIP_ORDER.VANZARE.tip;
             }
            
           
            // s1 and the date range are appended after the fiscal and order-type filters, and the
            // ordering by client then newest close date sets the report row order.
            ResultSet rs = SqlUtils.executeQuery(sql + s1 + " and orders.closedate >= '"+new Timestamp(startDate.getTime())+"' and orders.closedate <= '"+new Timestamp(stopDate.getTime())+"' group by orders.closedate, orders.id, orders.id_client order by id_client, closedate desc",dao1.connection);


            while (rs.next()) {
                 // Location is reused as a record: code holds the formatted close date, latitude
                 // the total, longitude the discount, id the order id.
                 Location totals = new Location();
                
                 Timestamp ts = rs.getTimestamp("closedate");
                 String d = DateFormats3.isoDateMinuteFormat.format(ts);
                 totals.code = d;
                 totals.latitude = rs.getDouble("total");
                 totals.longitude = rs.getDouble("discount");
                 totals.id = rs.getInt("id_order");

                 int id_client = rs.getInt("id_client");

                 // Clients that cannot be resolved are labelled "Anonim".
                 Client c = ClientManager.getInstance().getClientQuietly(id_client);

                 if (c != null) {
                     totals.name = c.toString();
                 } else {
                     totals.name = "Anonim";
                 }

                 results.add(totals);
            }

            rs.close();


        return results;
    }

    public final Vector<Location> getOrderTotalsSafe(Hashtable params, int tip) {
        Vector<Location> result = new Vector<>();

        try {
            result = this.getOrderTotals(params, tip);
        } catch (SQLException e) {            
            AppLogger.logException(this, e);
        } finally {
             try {
                this.transactionManager.commit();
            } catch (SQLException ex) {                
                AppLogger.logException(this, ex);
            }            
            this.transactionManager.release();
        }
        return result;
    }


    public final Vector<OrderRow> getPromotionClientSummary(Hashtable params) {
        Vector<OrderRow> results = new Vector<>();
        try {
            ClDaoImpl dao = this.getClDao();
            Hashtable parameters = params;

            ClDaoImpl dao1 = dao;

            Date startDate = (Date) parameters.get(LabelConstants.startLabel);
            Date stopDate = (Date) parameters.get(LabelConstants.stopLabel);

            String grupare = (String) parameters.get(InterfaceStrings.grupare);
            // By default rows are split per sale day; choosing "Dupa client" drops the date column
            // from both select and group by, so one row per client card remains and ps.date stays
            // unset.
            String asex="date(saledate), ";
            boolean paAsex=true;
            if(grupare!=null && grupare.equals("Dupa client")){
                asex="";
                paAsex=false;
            }
            String sql = "select "+asex+"coalesce(promotii_clienti.card, '-') as card_client, "+SqlUtils.selectColumn("nume", "persoane_fizice", "nume", ",")+" clienti.id as id_client, count(DISTINCT orders.id) as nr_mese, "
                    +"sum(quantity_float*ppu) as plata_client, sum(quantity_float*sales.discount) "
                    +"as discount_ from orders inner join sales on sales.id_order = orders.id "
                    +"inner join clienti on orders.id_client = clienti.id "
                    +"inner join persoane_fizice on clienti.idpersfizica = persoane_fizice.id "
                    +"left outer join promotii_clienti on clienti.id = promotii_clienti.id_client "
                    +"where orders.closedate is not null "
                    +" and orders.closedate >= '"+new Timestamp(startDate.getTime())
                    +"' and orders.closedate <= '"+new Timestamp(stopDate.getTime()) +"'";

            Object f = parameters.get(InterfaceStrings.promotie);

            if (f != null) {
                ComboOption2 option = (PromotionOption) f;

                sql+= " and sales.id_promotion = "+option.promotionId;
            }

            // asex must be the same text in select and group by, otherwise the date column would
            // be selected without being grouped.
            ResultSet rs = SqlUtils.executeQuery(sql + " group by "+asex+" promotii_clienti.card, persoane_fizice.nume, clienti.id, crypt" ,dao1.connection);

            while (rs.next()) {
                OrderRow ps = new OrderRow();
                
                ps.title = rs.getString("card_client");
                if(paAsex==true){
                ps.date = rs.getDate("date");
                }
                ps.note = rs.getString("nume");
                // total receives the discount sum and unitPrice the amount paid; quantity is the
                // number of distinct orders.
                ps.total = rs.getDouble("discount_");
                ps.unitPrice = rs.getDouble("plata_client");
                ps.quantity = rs.getInt("nr_mese");
                int idClient = rs.getInt("id_client");

                results.add(ps);
            }

            rs.close();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<>();
        } finally {
            try {
                this.transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.transactionManager.release();
        }

        return results;
    }

    private void printProtocolReport(DateRange2 drange, UserRecord user,int idLocation) throws SQLException {
        ClDaoImpl dao = this.getClDao();
        ResultSet interogare;
        // Only closed protocol orders (status 4 with protocol 'true') are listed, grouped per
        // user, product and discount value.
        String query1="select users.name as username, "+
            "sum(sales.quantity_float) as cant, products.label as p_label, sales.discount as discount, "+
            "sales.id_product from sales inner join orders "+
            "on sales.id_order = orders.id "+
            "inner join users on orders.id_user = users.id "+
            "inner join products on sales.id_product = products.id "+
            "inner JOIN tables ON orders.id_table = tables.id "+
            "where orders.protocol = 'true' and orders.status = 4";

        if(user!=null){
            query1+=" and orders.id_user = "+user.id;
        }
        // An idLocation of 0 or less means all locations.
        if(idLocation>0){
            query1+=" and tables.id_locatie = "+idLocation;
        }

        query1+=" group by users.name, id_product, products.label, sales.discount order by user";

        interogare = SqlUtils.executeQuery(query1,dao.connection);

        Vector prices = new Vector();

        while (interogare.next()) {
            String p = interogare.getString("p_label");
            prices.add(new ProtocolLine(interogare.getString("username"), p,
                            interogare.getDouble("cant"), interogare.getDouble("discount")));
        }
        interogare.close();


        double price = 0.0;
        String dd = "";
        
        Collection interator = prices;
         
            for(ProtocolLine productRow:(Collection<ProtocolLine>)interator){
            String user2 = productRow.username;
            String productName =  productRow.label;
            double qty = productRow.quantity;
            double value = productRow.discount;

            // Each line is quantity times the per-unit discount, e.g. 3 * 4.50 = 13.50, and the
            // grand total is the sum of these lines.
            double total = qty * value;

            dd += user2+" "+productName + " " + qty +" * "+AppUtils.formatFixed(value) +" = " + AppUtils.formatFixed(total)+"\n";


            price += total;
        }

        dd+="\n"+"TOTAL PROTOCOL: "+price+"\n";

        String numeTitlu =  buildHeader(drange, InterfaceStrings.protocol);

        dialogs.printReport(numeTitlu,dd);
    }

    private void printStockReport(Vector values,String nume,DateRange2 drange) {
        StringBuffer buffer = new StringBuffer();

        for (int j = 0; j < values.size(); j++) {
            StockRow3 row = (StockRow3) values.elementAt(j);
            buffer.append(row.label);
            buffer.append(':');
            buffer.append(' ');
            buffer.append(AppUtils.formatCurrency(row.quantity));
            buffer.append('\n');
        }

        String title = buildHeader(drange,
                new StringBuilder().append("Stocuri ").append(nume).toString());
        dialogs.printReport(title, buffer.toString());
    }

    
    /**
     * Header lines: report name with range number, range opening time, and the print time.
     */
    private static String buildHeader(DateRange2 drange, String suffix) {
        String str1 = suffix+" nr: " + drange.number;
        str1+="\ndeschidere la: " +
                DateFormats3.isoDateMinuteFormat.format(drange.startDate);
        str1+="\ntiparit la: " +AppUtils.currentTimestamp();
        return str1;
    }

    public static String buildTitledHeader(DateRange2 drange, String header1,String header2,String header3,String suffix) {
        String str1 = suffix+"  nr: " + drange.number;
        str1+="\ndeschidere la: " +
                DateFormats3.isoDateMinuteFormat.format(drange.startDate);
        str1+="\ntiparit la: " +AppUtils.currentTimestamp();
        str1+="\n"+header1+"-"+header2+"-"+header3+"\n";
        return str1;
    }
    
    /**
     * Builds fixed-width receipt text of chars columns; with no grupare the lines are split into
     * category blocks each closed by a subtotal, with a grupare only lines of that category are
     * printed and no block headers are added.
     */
    private static StringBuffer buildReceiptLines(Vector sales, String grupare,boolean protocol,boolean tipServit) {
        int chars = NumberParser.getInstance().getIntSafe("charsPerLine");
        double total = 0.0D;
        double totalCat = 0.0D;
        String category = null;
        StringBuffer buffer = new StringBuffer();
         
        for (SalesLine currSale:(Vector<SalesLine>)sales) {
            String currCategory = currSale.category;
            // With tipServit the subtitle is part of the category key, so the same category with
            // different subtitles forms separate blocks.
            if(tipServit){
                currCategory+=" - "+currSale.subtitle;
            }
            if(grupare==null && (category == null || !category.equals(currCategory))) {
                if (category != null) {
                    buffer.append(StringPadding.padText(chars, "", '-', false));
                    buffer.append('\n');
                    buffer.append(StringPadding.padText(chars, new StringBuilder().append("TOTAL ").append(category).toString(), ' ', false));
                    buffer.append('\n');
                    buffer.append(StringPadding.padText(chars, AppUtils.formatPlain(totalCat), ' ', false));
                    buffer.append('\n');
                    buffer.append(StringPadding.padText(chars, "", '*', false));
                    buffer.append('\n');
                    buffer.append('\n');
                    totalCat = 0.0D;
                }

                buffer.append(StringPadding.padText(chars, "", '*', false));
                buffer.append('\n');
                buffer.append(StringPadding.padText(chars, currCategory, ' ', false));
                buffer.append('\n');
                buffer.append(StringPadding.padText(chars, "", '-', false));
                buffer.append('\n');

                category = currCategory;
            }

             // Filtered-out lines are skipped after the block header logic, so they never count in
             // total or totalCat.
             if (Validators.correctString(grupare) && !currSale.category.equalsIgnoreCase(grupare)) {
                 continue;
             }
             
            String itemStr = "";
            String qtyStr = AppUtils.formatFixed(currSale.quantity);
            itemStr += qtyStr;
            
            if(protocol){                
                itemStr += "*" +AppUtils.formatFixed(currSale.protocolPrice)+" PROTOCOL";
            }
            else{
            itemStr += "*" + AppUtils.formatFixed(currSale.unitPrice);
            }
            
            double lineTotal;
            
            // Protocol mode prices a line at protocolRate times quantity while printing
            // protocolPrice, so the printed unit price and the line total may come from different
            // fields.
            if(protocol){                
               lineTotal = currSale.protocolRate * currSale.quantity;                
            }
            else{
             lineTotal = currSale.lineTotal;
            }

            total += lineTotal;
            totalCat += lineTotal;

            String paddText = itemStr + "=" + AppUtils.formatFixed(lineTotal);
            
            // One extra column is reserved for the space between name and amount, e.g.
            // "2.00*5.00=10.00" is 15 characters, so cifreNume is 16.
            int cifreNume = 1 + paddText.length();
            
            String productName = currSale.itemName;

            if (currSale.promotionId!=-1) {
                productName += " _PROMO_ ";
                productName += currSale.promotionName;
            }

            // Name and amount fit on one line; otherwise the name takes its own line and the
            // amount goes right-aligned on the next.
            if ((productName.length() + cifreNume) <= chars) {
                productName = StringPadding.padText(chars - cifreNume, productName, ' ', false);
                buffer.append(productName);
                buffer.append(' ');
                buffer.append(paddText);
                buffer.append('\n');
            } else if (productName.length() <= chars) {
                productName = StringPadding.padText(chars, productName, ' ', false);
                buffer.append(productName);
                buffer.append('\n');
                productName = StringPadding.padText(chars, paddText, ' ', true);
                buffer.append(productName);
                buffer.append('\n');
            } else {
                // name longer than a line: split it and put the amount on the first piece that leaves room
                boolean suntem = false;
                // Line count is the ceiling of length over chars, e.g. 70 characters at 32 per
                // line give 3 pieces of 32, 32 and 6.
                int imparte = productName.length() / chars;
                int rest = productName.length() % chars;
                int numarLinii = 0;
                if (rest > 0) {
                    numarLinii++;
                }

                numarLinii += imparte;

                for (int j = 0; j < numarLinii; j++) {
                    String productSpace = productName.substring(j * chars, java.lang.Math.min((j + 1) * chars, productName.length()));
                    int ddd=productSpace.length();
                    // Only a piece short enough to leave cifreNume columns gets the amount;
                    // usually only the last piece qualifies, since full pieces are exactly chars
                    // long.
                    if (ddd+ cifreNume> chars) {
                        productSpace = StringPadding.padText(chars, productSpace, ' ', false);
                        buffer.append(productSpace);
                        buffer.append('\n');
                    } else {
                        productSpace = StringPadding.padText(chars - cifreNume, productSpace, ' ', false);
                        buffer.append(productSpace);
                        buffer.append(' ');
                        buffer.append(paddText);
                        buffer.append('\n');
                        suntem = true;
                        break;
                    }
                }

                // If no piece had room, the amount is printed right-aligned on a line of its own.
                if (!suntem) {
                    productName = StringPadding.padText(chars, paddText, ' ', true);
                    buffer.append(productName);
                    buffer.append('\n');
                }
            }

           
        }

        // Closes the last category block, which the loop only closes when a new category starts.
        if (category != null) {
            buffer.append(StringPadding.padText(chars, "", '-', false));
            buffer.append('\n');
            buffer.append(StringPadding.padText(chars, new StringBuilder().append("TOTAL ").append(category).toString(), ' ', false));
            buffer.append('\n');
            buffer.append(StringPadding.padText(chars, AppUtils.formatPlain(totalCat), ' ', false));
            buffer.append('\n');
            buffer.append(StringPadding.padText(chars, "", '*', false));
            buffer.append('\n');
            buffer.append('\n');
        }

        buffer.append('\n');
        buffer.append(StringPadding.padText(chars, "", '*', false));
        buffer.append('\n');
        buffer.append(StringPadding.padText(chars, "TOTAL GENERAL", ' ', false));
        buffer.append('\n');
        buffer.append(StringPadding.padText(chars, AppUtils.formatPlain(total), ' ', false));
        buffer.append('\n');
        buffer.append(StringPadding.padText(chars, "", '*', false));
        buffer.append('\n');
        return buffer;
    }

    private void printSalesReport(Vector sales, DateRange2 drange,String grupare,boolean servite) {
       
        StringBuffer buffer = buildReceiptLines(sales, grupare,false,servite);
        String grup = "";
        if(Validators.correctString(grupare)){
            grup = " " + grupare;
        }
        String title = buildHeader(drange,InterfaceStrings.vanzari +grup);
        this.dialogs.printReport(title,buffer.toString());
    }

    
    private void printCashReport(int mod, DateRange2 drange,int idLocation) throws SQLException {    
        ClDaoImpl dao = this.getClDao();
        ResultSet interogare;
        int loc = idLocation;
        int tipBon=mod;
        ClDaoImpl dao1 = dao;
        String queryStr = "select users.name as name, "
                +"sum(sales.ppu * sales.quantity_float) as suma "
                +" from users inner join orders on users.id = orders.id_user "
                +"inner join sales on orders.id = sales.id_order "
                +"inner JOIN tables ON orders.id_table = tables.id "
                +"where orders.status = 4";

        // A location of 0 or less totals cash across all locations.
        if(loc>0){
            queryStr+=" and tables.id_locatie = "+loc;
        }
        
        switch (tipBon){
                case 2:
                    queryStr+=" and fiscal='true' ";
                    break;
                case 3:
                    queryStr+=" and (fiscal='false' or fiscal is null)";
                    break;
                }
        
        // Grouping also by orders.fiscal means a user with both fiscal and non-fiscal sales
        // appears on two lines when no fiscal filter is applied.
        queryStr+=" group by users.name, orders.fiscal";

        interogare = SqlUtils.executeQuery(queryStr,dao1.connection);

        Vector<CashTotal> prices = new Vector();

        while (interogare.next()) {
            prices.add(new CashTotal(interogare.getString("name"),
                            interogare.getDouble("suma")));
        }
        interogare.close();


        String dd="";
        Collection interator = prices;
         
          for(CashTotal productRow:(Collection<CashTotal>)interator){

            String user2 = productRow.name;
            double value = productRow.total;

            dd += user2 + " " +   AppUtils.formatFixed(value) +"\n";
        }

        

        String numeTitlu =  buildHeader(drange, "Incasari");

        dialogs.printReport(numeTitlu,dd);
        
    }


    
}
