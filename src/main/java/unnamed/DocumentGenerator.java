/*
 * Runs one document generation. It parses a form description, builds a form panel from it and,
 * unless in automatic mode, shows the panel in a dialog. It then merges extra values into the
 * form's values and fills an office template into a file under the temp directory. The dialog's
 * buttons set the panel's save and print flags, which decide whether a file is written; automatic
 * mode skips the dialog and always fills the template. Helpers build a per-company documents path
 * and list the XML form files in a templates folder.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;

import net.sf.jooreports.templates.DocumentTemplate;
import net.sf.jooreports.templates.DocumentTemplateException;
import net.sf.jooreports.templates.DocumentTemplateFactory;

import org.xml.sax.SAXException;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.docgen.DocGenDataSource;

public final class DocumentGenerator {

    /**
     * Created lazily; getInstance is synchronized so that concurrent first calls produce a single
     * instance.
     */
    private static DocumentGenerator instance = null;

    private DocumentGenerator() {
        super();
    }

    public static synchronized DocumentGenerator getInstance() {
        if (instance == null) {
            instance = new DocumentGenerator();
        }
        return instance;
    }

    /**
     * Builds a relative path of the form
     * Documente_generate/<code>/documente_per_companie/<cui>_<name>/ with spaces in the company
     * name turned into underscores; e.g. code A, CUI 123 and name "Foo Bar" give
     * Documente_generate/A/documente_per_companie/123_Foo_Bar/ with a slash separator.
     */
    public static String getDocumentsDirectory(String cautareCode, ClientPersJuridica cpj) {
        StringBuilder docsDir = new StringBuilder();
        docsDir.append("Documente_generate").append(File.separator).append(cautareCode).append(File.separator);
        docsDir.append("documente_per_companie").append(File.separator);
        docsDir.append(cpj.getCui()).append("_").append(cpj.getCompanyName().replace(" ", "_")).append(File.separator);
        return docsDir.toString();
    }

    /**
     * Parses the form description, optionally lets the user fill it in, and writes the
     * filled template. Returns the output path, or null when cancelled or on failure.
     */
    public final String generate(String xmlFileFullPath, String xmlFileRelative, DataMaps dataMaps, int i, DocumentContext dc,
            Map<String, DocGenDataSource> extraFields, Map<String, Object> localExtraFields, boolean automode, String outputDir,
            String outputFile, ValueFiller dgvf) throws SQLException {
        Vector<FieldGroup> formElements;
        String outputFullPath = null;
        String currentDir = "";
        try {
            TemplateXmlHandler txh = new TemplateXmlHandler();
            AppUtils.parseXml(txh, xmlFileFullPath);
            String templateFile = txh.template;
            String register = txh.register;
            formElements = txh.children;
            String printGroup = txh.printGroup;
            String printMessage = txh.printMessage;
            String saveGroup = txh.saveGroup;
            String saveMessage = txh.saveMessage;
            // The filler runs before the form is built and receives the register attribute and the
            // same map that is merged into the output later.
            if (dgvf != null) {
                dgvf.fill(register, localExtraFields);
            }

            // Without an explicit name, the output file name is derived from the template file
            // name.
            if (outputFile == null) {
                outputFile = FileHelper.getFileName2(templateFile);
            }
            currentDir = FileHelper.getUserDir();
            String templateFullFile = currentDir + File.separator + templateFile;
            AppLogger.logDebug(this, "XmlFileFullPath : " + xmlFileFullPath + " , XmlFileRelative : " + xmlFileRelative
                    + " , TemplateFile : " + templateFullFile + " currentDir : " + currentDir);

            // Output goes under the temp directory plus outputDir, and mkdirs creates any missing
            // folders on the way.
            String outputFilePath = FileHelper.getTempDir() + File.separator + outputDir;
            new File(outputFilePath).mkdirs();
            outputFullPath = outputFilePath + File.separator + outputFile;

            // Argument order below: the values table fills the panel's object-map slot and the
            // objects table fills its clipboard slot, while the panel's own docMappingValues
            // starts as a fresh table.
            Hashtable docMappingValues = dataMaps.createValues();
            Hashtable docMappingObjects = dataMaps.createObjects();
            // isNameTaken, called with the print or save group and the run index i, decides
            // whether the print and save buttons appear.
            DocumentFormPanel df = new DocumentFormPanel(formElements, extraFields, SwingUtils.mainFrame,
                    docMappingValues, DocumentContext.isNameTaken(printGroup, i), printMessage, docMappingObjects,
                    DocumentContext.isNameTaken(saveGroup, i), saveMessage);

            if (!automode) {
                JDialog dialog = LoggerFactory$1.getJDialog(df, SwingUtils.mainFrame, "Introduceti date pt " + xmlFileRelative, 1.1);
                // The listeners close the dialog through df.parent, so it is set before the dialog
                // is shown.
                df.parent = dialog;
                dialog.setVisible(true);
            }

            // The flags are read right after setVisible returns; Cancel leaves save false, so the
            // result is null.
            if (df.save || automode) {
                docMappingValues = df.docMappingValues;
                // Local extra fields override form values with the same key, and null entries are
                // skipped so the form value stays.
                if (localExtraFields != null) {
                    Iterator it = localExtraFields.keySet().iterator();
                    while (it.hasNext()) {
                        Object keyObj = it.next();
                        String title = (String) keyObj;
                        Object vals = localExtraFields.get(title);
                        if (vals != null) {
                            docMappingValues.put(title, vals);
                        }
                    }
                }
                // Save without print returns null and writes nothing.
                if (df.print || automode) {
                    outputFullPath = fillTemplate(templateFullFile, docMappingValues, outputFullPath);
                    return outputFullPath;
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (IOException | SAXException e) {
            // Only IO and SAX failures are caught here; they are logged and the method then
            // returns null.
            AppLogger.logException(this, e);
        }
        return null;
    }

    /**
     * Fills the template from the map and writes it to outputFullPath. Returns that path on
     * success, or null if reading, filling or writing fails; generate passes the result back
     * unchanged.
     */
    private String fillTemplate(String templateFullPath, Hashtable templateValues, String outputFullPath) {
        String outputFile = null;
        DocumentTemplateFactory fact = new DocumentTemplateFactory();
        try {
            DocumentTemplate template = fact.getTemplate(new File(templateFullPath));
            FileOutputStream out = new FileOutputStream(outputFullPath);
            template.createDocument(templateValues, out);
            out.close();
            outputFile = outputFullPath;
        } catch (IOException e) {
            AppLogger.logException(this, e);
        } catch (DocumentTemplateException e) {
            AppLogger.logException(this, e);
        }
        return outputFile;
    }

    /**
     * Lists the XML form files in conf/templates/<tipfisier> under the user directory.
     */
    public static Vector<ComboOption> getTemplates(String tipfisier) {
        Vector<ComboOption> formFiles;
        String folder = FileHelper.getUserDir() + File.separator + "conf" + File.separator + "templates" + File.separator + tipfisier;
        formFiles = listTemplates(folder);
        return formFiles;
    }

    /**
     * Wraps each name returned by listFiltered, with xml as the only accepted extension, in a
     * ComboOption, keeping the order listFiltered gives.
     */
    public static Vector<ComboOption> listTemplates(String directory) {
        Vector<String> acceptedExtensions = new Vector<String>();
        acceptedExtensions.add("xml");
        Vector<String> templates = FileHelper.listFiltered(directory, acceptedExtensions);
        Vector<ComboOption> ft = new Vector<ComboOption>();
        for (int i = 0; i < templates.size(); i++) {
            String t = templates.elementAt(i);
            ft.add(new ComboOption(t));
        }
        return ft;
    }
}
