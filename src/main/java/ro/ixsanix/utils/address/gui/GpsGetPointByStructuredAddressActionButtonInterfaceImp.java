/*
 * An action-button handler that geocodes a StructuredAddress and writes the resulting GPS data
 * back into that same address object; its button text is a fixed string.
 */
package ro.ixsanix.utils.address.gui;

import java.io.Serializable;

import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.AddressField;
import unnamed.GpsPolygonCache;
import unnamed.GeoPoint;

public class GpsGetPointByStructuredAddressActionButtonInterfaceImp implements Serializable, ActionButtonInterface, ProguardKeepMethods, ProguardKeepNames {
    @Override
    public void doAction(Object parameter) {
        // The parameter must be a StructuredAddress; any other type throws ClassCastException
        // here.
        StructuredAddress addr = (StructuredAddress) parameter;

        GeoPoint p = GpsPolygonCache.getInstance().geocoder.geocodeAddress(addr);
        // When geocoding returns null, the address is left unchanged. Otherwise the coordinates
        // are stored as strings built by concatenation, along with the place name, category and
        // type.
        if (p != null) {
            addr.setField(AddressField.GPS_LATITUDE, "" + p.latitude);
            addr.setField(AddressField.GPS_LONGITUDE, "" + p.longitude);
            addr.setField(AddressField.GPS_LONGITUDE, "" + p.longitude);
            addr.setField(AddressField.GPS_PLACENAME, p.displayName);
            addr.setField(AddressField.GPS_PLACECATEGORY, p.category);
            addr.setField(AddressField.GPS_PLACETYPE, p.type);
        }
    }

    @Override
    public String getButtonText() {
        return "Cauta coordonate GPS dupa adresa";
    }
}
