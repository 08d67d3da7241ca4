/*
 * ORMLite-mapped stored file: raw bytes in a byte-array column, a key string and a status flag.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Arrays;

import unnamed.ComponentBinding;

@ComponentBinding(value = "files")
public class Files implements Serializable {


    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private boolean status;

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] blob;

    @DatabaseField
    private String key;


    /**
     * Prints every byte as a decimal list, so the text grows with the blob's size; key and status
     * are left out.
     */
    @Override
    public String toString() {
        return "Files{" +
                "blob=" + Arrays.toString(blob) +
                '}';
    }
}
