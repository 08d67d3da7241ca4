/*
 * Holds the settings of one shopping engine integration: a description and alias, the URLs for
 * reading orders to invoice or to send proformas and for writing back their status, the response
 * text that marks a successful invoice write, and the invoicing code format and series. The fields
 * are exposed through getters only.
 */
package ro.ixsanix.restaurant.logic.shoppingcartintegration;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * No constructor or setter here assigns the fields, so within this class they can only be filled
 * by deserialization or reflection.
 */
public class ShoppingEngineConfigurationBean implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    private String serviceDescription;
    private String serviceAlias;
    private String readOrdersToInvoiceURL;
    private String writeOrderInvoicedURL;
    private String readOrderInvoicedOKResponse;
    private String readOrdersToSendProformaURL;
    private String writeProformaSentURL;
    private String codFacturareFormat;
    private String serieFacturare;

    public String getReadOrdersToInvoiceURL() {
        return readOrdersToInvoiceURL;
    }

    public String getWriteOrderInvoicedURL() {
        return writeOrderInvoicedURL;
    }

    public String getReadOrderInvoicedOKResponse() {
        return readOrderInvoicedOKResponse;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceAlias() {
        return serviceAlias;
    }

    public String getReadOrdersToSendProformaURL() {
        return readOrdersToSendProformaURL;
    }

    public String getWriteProformaSentURL() {
        return writeProformaSentURL;
    }

    /**
     * The text lists seven fields; codFacturareFormat and serieFacturare are not included.
     */
    @Override
    public String toString() {
        return "ShoppingEngineConfigurationBean{" +
                "serviceDescription='" + serviceDescription + '\'' +
                ", serviceAlias='" + serviceAlias + '\'' +
                ", readOrdersToInvoiceURL='" + readOrdersToInvoiceURL + '\'' +
                ", writeOrderInvoicedURL='" + writeOrderInvoicedURL + '\'' +
                ", readOrderInvoicedOKResponse='" + readOrderInvoicedOKResponse + '\'' +
                ", readOrdersToSendProformaURL='" + readOrdersToSendProformaURL + '\'' +
                ", writeProformaSentURL='" + writeProformaSentURL + '\'' +
                '}';
    }

    public String getCodFacturareFormat() {
        return codFacturareFormat;
    }

    public String getSerieFacturare() {
        return serieFacturare;
    }
}
