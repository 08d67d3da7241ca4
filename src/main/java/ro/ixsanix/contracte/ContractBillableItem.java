/*
 * Models one billable contract line, with a product, a currency, a unit price, a quantity and a
 * note, and computes the revenue it earns per year and per month. product and valuta are
 * transient, so serialization keeps only productId and valutaId, and the objects have to be set
 * again after reading; until then computeARR returns 0.
 */
package ro.ixsanix.contracte;

import java.io.Serializable;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.Currency;
import unnamed.RoundingUtils;

/**
 * Modelează o linie din contract, care poate fi facturată.
 */
public class ContractBillableItem implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    private transient Product product;
    int productId;
    int valutaId;
    private transient Currency valuta;
    double price;
    /**
     * qty defaults to one and note to an empty string; qty is a Double and may be set to null.
     */
    Double qty = 1.0;
    String note = "";

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getValutaId() {
        return valutaId;
    }

    public void setValutaId(int valutaId) {
        this.valutaId = valutaId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Currency getValuta() {
        return valuta;
    }

    public void setValuta(Currency valuta) {
        this.valuta = valuta;
    }

    // ARR = Annual Recurring Revenue
    public double computeARR(TipContract tipContract) {
        // returneaza venitul anual
        double result = 0;
        // A missing quantity or currency yields 0 rather than an error.
        if ((qty == null) || (null == valuta)) {
            return result;
        }
        // Amount per billing period in the currency's value: qty 2, price 50 and valuta.value 4.9
        // give 490.
        double pret = qty * price * valuta.value;
        // Each recurring type scales the period amount by 12 divided by its luniFacturare: monthly
        // 490 becomes 5880.00, quarterly is multiplied by 4, semiannual by 2 and annual by 1,
        // while general conditions, annual price list and non-recurring stay 0. A null tipContract
        // makes the switch throw NullPointerException.
        switch (tipContract) {
            case CONDITII_GENERALE:
                break;
            case LISTA_PRETURI_ANUAL:
                break;
            case FACTURARE_ANUALA:
                result = RoundingUtils.roundHalfUp(pret, 2);
                break;
            case FACTURARE_TRIMESTRIALA:
                result = RoundingUtils.roundHalfUp(pret * 4, 2);
                break;
            case FACTURARE_LUNARA:
                result = RoundingUtils.roundHalfUp(pret * 12, 2);
                break;
            case FACTURARE_SEMESTRIALA:
                result = RoundingUtils.roundHalfUp(pret * 2, 2);
                break;
            case NON_RECURENT:
                break;
        }
        return result;
    }

    /**
     * Divides the already rounded ARR by 12 and rounds again to two decimals: a quarterly amount
     * of 100 gives ARR 400 and MRR 33.33.
     */
    public double computeMRR(TipContract tipContract) {
        // returneaza venitul lunar
        return RoundingUtils.roundHalfUp(computeARR(tipContract)/12,2);
    }

}
