/*
 * Toggles table-layout editing on and off from one button, using the owner's editMode flag to
 * decide which branch runs. Entering edit mode may require authentication at the config's
 * authLevel. It then makes the current diagram editable, disables the plan and shows editText in
 * red on the label. Leaving edit mode saves the diagram's figures to an XML file and stores that
 * file as a new document version for idDiagram inside a transaction. The label, the plan and the
 * non-edit state are restored only when the save succeeds.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.SQLException;

import org.tigris.gef.base.Editor;

final class EditModeListener implements ActionListener
{
    private KeypadButton label;
    private String editText;
    private String originalText;
    private MainPanel owner;

    EditModeListener(MainPanel owner, KeypadButton label, String editText, String originalText)
    {
        this.owner = owner;
        this.label = label;
        this.editText = editText;
        this.originalText = originalText;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (!this.owner.editMode)
        {
            UserRecord user = null;

            if (AppConfig3.getInstance().passwordForAranjareMese)
            {
                user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().authLevel);
            }

            if (user != null || !AppConfig3.getInstance().passwordForAranjareMese)
            {
                this.owner.currentDiagram.setEditMode(true);
                this.owner.plan.setEnabled(false);
                this.label.setText(this.editText);
                this.label.setForeground(Color.RED);
                this.owner.editMode = true;
            }
        }
        else
        {
            Editor editor = this.owner.currentDiagram._graph.getEditor();
            String fileName = "";

            // Level 1 saves to the fixed locatii.xml, and level 2 uses the diagram's name, so a
            // diagram named Hall gives Hall.xml. Any other level leaves the name empty.
            if (this.owner.diagramLevel == 1)
            {
                fileName = "locatii.xml";
            }
            else if (this.owner.diagramLevel == 2)
            {
                fileName = this.owner.currentDiagram.diagramName + ".xml";
            }

            // When saveFigures returns false, the editor stays in edit mode, but selectedFigs is
            // still cleared below.
            if (LoggerFactory$1.saveFigures(fileName, editor))
            {
                OrderManager logic = this.owner.logic;
                int diagramId = this.owner.idDiagram;

                // store the saved diagram file as the diagram's document
                try
                {
                    // The length is read from the file on disk and passed to addVersion together
                    // with the open stream.
                    int fileLength = (int) new File(fileName).length();
                    FileInputStream stream = new FileInputStream(fileName);
                    DocumentStorage.getInstance().getDocumentDao().addVersion(diagramId, "", "", stream, fileLength);
                    logic.transactionManager.commit();
                }
                catch (FileNotFoundException e)
                {
                    AppLogger.logException(logic, e);
                }
                catch (SQLException e)
                {
                    AppLogger.logException(logic, e);
                    logic.transactionManager.rollbackQuietly();
                }
                finally
                {
                    logic.transactionManager.end();
                }

                this.owner.currentDiagram.setEditMode(false);
                this.label.setText(this.originalText);
                this.label.setForeground(Color.BLACK);
                this.owner.editMode = false;
                this.owner.plan.setEnabled(true);
            }

            DiagramToolBar.selectedFigs = null;
        }
    }
}
