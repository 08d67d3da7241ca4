/*
 * A serializable record for one fiscal receipt. It holds the order's products, a source text, the
 * order id and identifier, the receipt and Z numbers from the register (both default "-1"), a
 * BonStatus and an error counter. Its three constructors fill different subsets of these fields.
 * isPermanentError turns true once increaseErrCount has been called three times.
 */
package ro.ixsanix.ecr.datecs.nativeImpl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.BonStatus;
import unnamed.OrderItem;

public class Bon
    implements Serializable,ProguardKeepMethods,ProguardKeepNames
{

	public static final long serialVersionUID = -111111111111111111L;
    private Vector<OrderItem> products;
    private String source;
	private  int     idOrder;
	private  String  orderIdentifier;
	private	 String  casaZ = "-1";
	private  String  casaBon = "-1";
	private BonStatus casaExplain;
	private int errorCount = 0;

    /**
     * Sets only the identifier, the register receipt number and the status BON_SELLED_NORMALLY.
     * products and source stay unset.
     */
    public Bon(String orderIdentifier, String bon) {
		this.casaBon = bon;
		this.orderIdentifier = orderIdentifier;
		this.casaExplain = BonStatus.BON_SELLED_NORMALLY;
	}
    
    public Bon(Collection<OrderItem> produsList, int idOrder, String orderIdentifier)
    {
    	
	       // A null collection is rejected with NullPointerException before any field is set.
	       if(produsList == null)
	        {
	        	throw new NullPointerException();
	        } else
	        {
	        	// Copies the elements into a new Vector, so later changes to the caller's
	        	// collection do not affect this Bon.
	        	this.products = new Vector<OrderItem>(produsList);
	        	this.idOrder = idOrder;
		    	this.orderIdentifier = orderIdentifier;
	            return;
	        }


    }
    public Bon(Vector<OrderItem> produsList, String source, int idOrder, String orderIdentifier)
    {
        	// Unlike the Collection constructor, this one keeps the caller's Vector itself, so
        	// changes on either side are shared.
        	this.products = produsList;
        	this.source = source;
        	this.idOrder= idOrder;
        	this.orderIdentifier =orderIdentifier;
    }

    public String getOrderIdentifier() {
		return orderIdentifier;
	}

	public int getIdOrder() {
		return idOrder;
	}

	public Vector<OrderItem> getProducts(){
    	// Returns a shallow copy of the list: callers can add or remove items without changing
    	// this Bon, but the OrderItem objects are shared.
    	return (Vector<OrderItem>) products.clone();
    }

	public void setProducts(Vector produsList) {
		this.products = produsList;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCasaBon() {
		return casaBon;
	}

	public void setCasaBon(String casaBon) {
		this.casaBon = casaBon;
	}

	public String getCasaZ() {
		return casaZ;
	}

	public void setCasaZ(String casaZ) {
		this.casaZ = casaZ;
	}

	public BonStatus getCasaExplain() {
		return casaExplain;
	}

	public void setCasaExplain(BonStatus casaExplain) {
		this.casaExplain = casaExplain;
	}

	@Override
	public String toString()
    {
        // Only the source text is printed; ids and status are left out.
        return new StringBuilder("Bon {").append(source).append("\n}").toString();
    }

	public void increaseErrCount() {
		this.errorCount++;
	}

	public boolean isPermanentError() {
		// The threshold is three failures: after the third increaseErrCount this returns true and
		// stays true.
		if(this.errorCount>=3)
			return true;
		return false;
	}

}
