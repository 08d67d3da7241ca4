/*
 * Prints a label for the selected client. It reads car number, barcode, position on car, storage
 * zone, remarks and rim details from the panel. These replace placeholders in the
 * conf/A5Eticheta.txt template, the result is written to eticheta.fo in the temp directory, and
 * ReportPrinter prints that file.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.ixsanix.utils.Client;

/**
 * Action listener that generates and prints an A5 label for the current fisa.
 */
public final class PrintLabelListener implements ActionListener {
    private EditFisaPanel panel;

    public PrintLabelListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Client client;
        // With no client selected, it returns before reading the template, so nothing is printed.
        if ((client = (Client) EditFisaPanel.getClienti(this.panel).getSelectedItem()) == null) {
            return;
        }
        HotelAnvelopeService svc = HotelAnvelopeService.getInstance();
        String nrAuto = EditFisaPanel.getNrAuto(this.panel).getText();
        String numeClient = client.toString();
        String codBare = EditFisaPanel.getCodBare(this.panel).getText();
        String pozMasina = EditFisaPanel.getPozitiaPeMasina(this.panel).getSelectedItem().toString();
        String zonaDepozit = EditFisaPanel.getPozitiaInDepozit(this.panel).getText();
        String observatii = EditFisaPanel.getObservatii(this.panel).getText();
        // Rim details go on the label only while the janta checkbox is ticked. Otherwise the
        // placeholder becomes empty.
        String detaliiJanta = EditFisaPanel.getJanta(this.panel).isSelected()
                ? EditFisaPanel.getDetaliiJanta(this.panel).getText() : "";
        // load template
        try {
            // The path is relative to the working directory.
            String template = FileHelper.readFile("conf" + File.separator + "A5Eticheta.txt");
            // String.replace substitutes every occurrence. A placeholder missing from the template
            // is simply skipped.
            template = template.replace("%%numar_auto%%", nrAuto);
            template = template.replace("%%nume_client%%", numeClient);
            template = template.replace("%%cod_bare%%", codBare);
            template = template.replace("%%pozitia_pe_masina%%", pozMasina);
            template = template.replace("%%zona_depozit%%", zonaDepozit);
            template = template.replace("%%observatii%%", observatii);
            template = template.replace("%%detalii_janta%%", detaliiJanta);
            // The file name is fixed, so each print overwrites the previous label file.
            String outPath = FileHelper.getTempDir() + File.separator + "eticheta.fo";
            FileWriter writer;
            (writer = new FileWriter(outPath)).write(template);
            writer.close();
            ReportPrinter.getInstance().printFile(outPath, 1);
        } catch (IOException e) {
            // A read, write or print failure is only logged. The user sees no dialog.
            AppLogger.logException(svc, e);
        }
    }
}
