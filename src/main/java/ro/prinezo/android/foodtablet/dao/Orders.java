/*
 * Persists one order as an ORMLite row, with its status_comanda, start and close dates, and links
 * to a user, table, client and promotion. It also holds the to_push and to_print flags and the
 * factura, chitanta, aviz and aprovizionare fields. Each foreign field stores only the linked
 * row's id in its column. With foreignAutoRefresh, ORMLite loads the linked object whenever an
 * order is read, so reading one order also queries each non-null link. TIPORDER starts as
 * TIP_ORDER.VANZARE and to_push as true, so a new order carries those values until code changes
 * them.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.Serializable;
import java.util.Date;

import ro.ixsanix.utils.TIP_ORDER;
import ro.prinezo.android.foodtablet.Enums.status_comanda;

@unnamed.ComponentBinding(value = "orders")
public class Orders implements Serializable {
    /**
     * The database assigns the id on insert, so it stays null on an order that has not been saved
     * yet.
     */
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    public Integer id;
    /**
     * Stored as the constant's name rather than its ordinal, so reordering status_comanda
     * constants keeps stored rows matching, while renaming one does not.
     */
    @com.j256.ormlite.field.DatabaseField(dataType = DataType.ENUM_STRING)
    private status_comanda status_comanda;
    @com.j256.ormlite.field.DatabaseField
    private Date start_date;
    @com.j256.ormlite.field.DatabaseField
    public Date close_date;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    public User id_user;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Table id_table;  //from which table comes the order
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Clients id_client;  //to which client pertains the order
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Promotions id_promoO; //promotia pe care s-a dat discount in avans
    /**
     * Starts true, so every newly built order is marked to_push until code clears it.
     */
    @com.j256.ormlite.field.DatabaseField
    private boolean to_push = true;
    /**
     * Boxed so it can hold null as a third state next to true and false; a new order starts with
     * null.
     */
    @com.j256.ormlite.field.DatabaseField
    private Boolean to_print = null;
    @com.j256.ormlite.field.DatabaseField
    private boolean nota_printed = false;
    @com.j256.ormlite.field.DatabaseField
    private boolean fiscal;
    @com.j256.ormlite.field.DatabaseField
    public boolean protocol = false;
    @com.j256.ormlite.field.DatabaseField
    public String codFiscalClient = null;
    /**
     * An explicitly nullable link to a Clients row, kept apart from id_client.
     */
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private Clients factura_furnizor;
    @com.j256.ormlite.field.DatabaseField
    private Date factura_scadenta;
    @com.j256.ormlite.field.DatabaseField
    private String factura_serie;
    @com.j256.ormlite.field.DatabaseField
    private Long factura_numar;
    @com.j256.ormlite.field.DatabaseField
    private double chitanta_platit;
    @com.j256.ormlite.field.DatabaseField
    private Long chitanta_numar;
    @com.j256.ormlite.field.DatabaseField
    private String chitanta_serie;
    @com.j256.ormlite.field.DatabaseField
    private Date aprovizionareZiua;
    @com.j256.ormlite.field.DatabaseField
    private String aprovizionareDetalii;
    /**
     * Stored by constant name and initialised to TIP_ORDER.VANZARE, so an order built without
     * setting a type has that type.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private TIP_ORDER TIPORDER = TIP_ORDER.VANZARE;
    @DatabaseField
    private Long aviz_numar;
    @DatabaseField
    private String aviz_serie;
    /**
     * These three header references may stay null. Their type (LoggerFactory$1) is not a bean the
     * tablet sends: they stay out of the JSON (transient), as nothing on the server reads them.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private transient LoggerFactory$1 facturaHeader;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private transient LoggerFactory$1 chitantaHeader;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private transient LoggerFactory$1 avizHeader;


    /**
     * Prints only the status, dates and linked objects, leaving out the id, flags and document
     * fields. Linked objects print through their own toString, so the User part shows its password
     * and codes masked.
     */
    @Override
    public String toString() {
        return "Orders{" +
                "status_comanda=" + status_comanda +
                ", start_date=" + start_date +
                ", close_date=" + close_date +
                ", id_user=" + id_user +
                ", id_table=" + id_table +
                ", id_client=" + id_client +
                ", id_promoO=" + id_promoO +
                '}';
    }
}
