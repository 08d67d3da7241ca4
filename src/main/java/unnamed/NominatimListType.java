package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.utils.geolocation.openstreetmap.NominatimServiceBean;

// Declaring type for Nominatim service JSON results
public final class NominatimListType extends TypeToken<List<NominatimServiceBean>> {}
