/*
 * Gson TypeToken that captures Map<String, UploadResponse>, so the generic type survives erasure
 * during deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import ro.ixsanix.facturi.efactura.UploadResponse;

final class UploadResponseType
extends TypeToken<Map<String, UploadResponse>> {

}
