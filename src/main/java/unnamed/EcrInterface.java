/*
 * Operations a cash-register driver offers its callers. In EcrSeller, requestClose makes the next
 * total check abandon the current bon, and setForced decides whether the closing total is always
 * sent.
 */
package unnamed;

import java.util.Vector;

public interface EcrInterface
{
    public double addItem(String name,int quantity,String unit);

    public abstract void setFlag(boolean value);
    public abstract void setNames(Vector<String> names);

    public abstract String lookup(String name);
    public abstract void setForced(boolean value);

    public abstract void addProduct(ReceiptCallback product);
    
    public abstract void setListener(OrderFilter listener);

    public abstract void flush();
    public abstract void reset();
     public abstract void close();
    public abstract void sendCommand(String text);
    public abstract Vector<ReceiptCallback> getProducts();

    public abstract void requestClose();
}
