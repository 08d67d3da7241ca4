package unnamed;

import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Formular pentru planificare aprovizionare
 */
public final class ProcurementPanel extends JPanel {

    /**
     * Criteriile de cautare ale rapoartelor
     */
    Hashtable printCriteria = new Hashtable();
    
    /**
     * Constructor
     */
    public ProcurementPanel(int productIdentifier, Warehouse selectedDepo) {
        // salvam parametrii
        produsDeComandat = productIdentifier;
        // The product id and warehouse are stored first because the automatic calculation at the
        // end of the constructor reads them; a null warehouse means all warehouses.
        magazie = selectedDepo;
        
        // configuram layout-ul
        ProcurementPanel panel = this;
        // Empty MigLayout constraints; rows are ended by the "wrap" constraint given on the last
        // component of each row.
        panel.setLayout(new MigLayout(""));
        
        // intervalul de aprovizionare in zile
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.nrZileAprovizionare, new String[0])));
        
        // campul in care se introduce numarul de zile pentru aprovizionare
        panel.nrZileAprovizionare = new JTextField(5);
        // The number of supply days is entered here but is not read by the calculation or by the
        // save.
        panel.add(panel.nrZileAprovizionare);
        
        // label pentru perioada de referinta
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.aprovizionareReferintaLabel, new String[0])));
        
        // perioada de referinta
        panel.dateSelector = new DateRangePanel();
        // The reference period ends at the end of yesterday and starts at the start of the day a
        // week ago, so today is never included; for example, run on the 10th it covers the 3rd
        // 00:00 to the 9th end of day.
        java.util.Date endDate = DateUtils.endOfDay(DateUtils.addDays(new java.util.Date(), -1));
        java.util.Date startDate = DateUtils.addDays(DateUtils.startOfDay(new java.util.Date()), -7);
        // selectam perioada implicita 7 zile
        panel.dateSelector.setStartDay(startDate);
        panel.dateSelector.setStopDay(endDate);
        panel.add(panel.dateSelector, "wrap");     
        
        // butonul care executa calculul consumului din perioada de referinta
        JButton calculCantitati;
        // The calculate button is kept in a local variable so the constructor can click it once
        // everything is built.
        panel.add(calculCantitati = new JButton(AppUtils.identity(InterfaceStrings.calculeaza)), "wrap");
        calculCantitati.addActionListener(new CalculateListener(panel));
        
        // stocul actual din depozitul selectat 
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.stocActualMagazie, new String[0])));
        // Read-only field; its shown text is parsed back when the order is saved, so it must stay
        // numeric.
        panel.existentMagazie = new JTextField(5);
        panel.existentMagazie.setEditable(false);
        panel.add(panel.existentMagazie);
        
        // stocul actual total
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.stocActualTotal, new String[0])));
        // Read-only field; the add listener also parses this text back when saving.
        panel.existentTotal = new JTextField(5);
        panel.existentTotal.setEditable(false);
        panel.add(panel.existentTotal, "wrap");
        
        // consum referinta
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.aprovizionareConsumReferinta, new String[0])));
        // Filled only when the product appears in the queried stock items; otherwise it stays
        // empty.
        panel.consumReferinta = new JTextField(5);
        panel.consumReferinta.setEditable(false);
        panel.add(panel.consumReferinta);
        
        // cantitatea deja comandata
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.aprovizionareDejaComandat, new String[0])));
        // Not filled by the calculation shown and not read back on save.
        panel.dejaComandat = new JTextField(5);
        panel.dejaComandat.setEditable(false);
        panel.add(panel.dejaComandat, "wrap");
        
        // media comenzilor precedente
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.aprovizionareMedieComanda, new String[0])));
        // Not filled by the calculation shown and not read back on save.
        panel.medieComanda = new JTextField(5);
        panel.medieComanda.setEditable(false);
        panel.add(panel.medieComanda);
        
        // cantitatea minima recomandata
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.aprovizionareRecomandatMinim, new String[0])));
        // Not filled by the calculation shown and not read back on save.
        panel.recomandatMinim = new JTextField(5);
        panel.recomandatMinim.setEditable(false);
        panel.add(panel.recomandatMinim, "wrap");
        
        // cantitatea maxima recomandata
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.aprovizionareRecomandatMaxim, new String[0])));
        // Not filled by the calculation shown and not read back on save.
        panel.recomandatMaxim = new JTextField(5);
        panel.recomandatMaxim.setEditable(false);
        panel.add(panel.recomandatMaxim);
        
        // cantitatea de aprovizionat
        panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.aprovizionareComandaAcum, new String[0])));
        // The only editable result field; the add listener parses it as the quantity to order.
        panel.comandaAcum = new JTextField(5);
        panel.add(panel.comandaAcum, "wrap");
        
        // butonul de comanda accepta valoare din comanda acum si
        // incepe operatia de comanda a produsului
        JButton adaugaProdus;
        // Adding saves the recommendation and then disposes the dialog field, so the dialog must
        // be set before this button can be used.
        panel.add(adaugaProdus = new JButton(AppUtils.identity(InterfaceStrings.adauga)));
        adaugaProdus.addActionListener(new AddOrderListener(panel));
        
        // butonul de renuntare inchide dialogul
        JButton inchide;
        panel.add(inchide = new JButton(AppUtils.identity(InterfaceStrings.renunta)), "wrap");
        // The cancel button only closes the dialog and saves nothing.
        inchide.addActionListener(new ProcurementDialogCloseListener(panel));
        
        // executam automat calculul la deschidere
        calculCantitati.doClick();

    }

    /**
     * ID-ul obiectului inventariabil pentru care se face recomandarea cantitatii
     */
    int produsDeComandat;

    /**
     * Depozitul pentru care se face aprovizionarea sau 
     * <code>null</code> pentru toate
     */
    Warehouse magazie;
    
    /** 
     * Selectorul perioadei de referinta
     */
    DateRangePanel dateSelector;
    
    /** 
     * Zilele pentru care trebuie pastrat stoc
     */
    private JTextField nrZileAprovizionare;
    
    /**
     * Stocul actual din magazinul selectat
     */
    JTextField existentMagazie;
    
    /**
     * Stocul total
     */
    JTextField existentTotal;

    /**
     * Consumul din intervalul de referinta
     */
    JTextField consumReferinta;
    
    /**
     * Cantitatea deja comandata
     */
    private JTextField dejaComandat;
    
    /** 
     * Media comenzilor precedente
     */
    private JTextField medieComanda;
    
    /**
     * Cantitatea minima de aprovizionat 
     */
    private JTextField recomandatMinim;
    
    /**
     * Cantitatea maxima de aprovizionat
     */
    private JTextField recomandatMaxim;

    /**
     * Cantitatea ce se va cumpara acum
     */
    JTextField comandaAcum;

    /**
     * Dialogul care contine panoul.
     */
    JDialog dialog;

}
