/*
 * ORMLite-mapped row tying a client to a card_start and card_stop pair of strings.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "carduri_clienti")
public class Carduri_clienti implements Serializable {

    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    /**
     * foreignAutoRefresh loads the full Clients row on read, so toString nests the client's own
     * text.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Clients id_client;

    @DatabaseField
    private String card_start;

    @DatabaseField
    private String card_stop;


    @Override
    public String toString() {
        return "Carduri_clienti{" +
                "id_client=" + id_client +
                ", card_start='" + card_start + '\'' +
                ", card_stop='" + card_stop + '\'' +
                '}';
    }
}
