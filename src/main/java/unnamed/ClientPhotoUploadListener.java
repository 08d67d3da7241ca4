/*
 * Only mousePressed acts; the other MouseListener methods are empty. The chosen path is used in
 * two ways. A copy in the temp directory feeds the preview, while the picture panel's
 * newPictureFile keeps the original path.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;

/**
 * On press, lets the user pick a new picture, copies it under a timestamped name to the temp
 * directory and previews it.
 */
public final class ClientPhotoUploadListener implements
        MouseListener {

    private PersFizicaAddEditPanel panel;
    private JComponent component;

    public ClientPhotoUploadListener(
            final PersFizicaAddEditPanel parent,
            final JComponent comp) {
        this.panel = parent;
        this.component = comp;
    }

    @Override
    public final void mouseClicked(final MouseEvent arg0) {
    }

    @Override
    public final void mousePressed(final MouseEvent arg0) {
        String oldLocation;
        // Declining the confirmation returns before any file dialog or copy.
        if (LoggerFactory$1.confirmDialog(component,
                "Incarcam alta poza", InterfaceStrings.confirmare) == false) {
            return;
        }
        // A cancelled confirmation or file dialog leaves the current picture unchanged.
        if ((oldLocation =
                LoggerFactory$1.getLoadDialogLocation(component,
                "Selectati poza in format jpg/png/gif",
                "gif,jpg,jpeg,png")) == null) {
            return;
        }
        final PicturePanel picturePanel = PersFizicaAddEditPanel
                .getPicturePanel(panel);

        String ext = ".jpg";
        int extPos;
        // Keeps the chosen file's extension, dot included; a name without a dot, or starting with
        // one, gets .jpg.
        if ((extPos = oldLocation.lastIndexOf(".")) > 0) {
            // Example: a file named photo.PNG keeps ".PNG" with its case unchanged.
            ext = oldLocation.substring(extPos);
        }
        // Timestamped names keep repeated uploads from overwriting each other's copies.
        final String timeStamp = DateFormats3.underscoreDateTimeFormat.format(new Date());
        // The copy path is the temp directory, the platform separator, the formatted timestamp and
        // the kept extension.
        final String newLocation =
                FileHelper.getTempDir() + File.separator + timeStamp + ext;
        try {
            // The streams are opened inside the try, so a missing source file lands in the same
            // catch, since FileNotFoundException is an IOException.
            FileHelper.copyAndClose(
                    new FileInputStream(oldLocation),
                    new FileOutputStream(newLocation));
        } catch (IOException e) {
            // A failed copy is only logged; the preview is still attempted from the copy path.
            AppLogger.logException(picturePanel, e);
        }
        // Preview is scaled for a 320 by 240 area.
        final ImageIcon scaledIcon = AppUtils
                .loadScaledIcon(newLocation, 320, 240);
        // img1 shows the new preview at once, replacing the previous icon.
        picturePanel.img1.setIcon(scaledIcon);
        // The picked source path is stored, not the temp copy.
        picturePanel.newPictureFile = oldLocation;
    }

    @Override
    public final void mouseReleased(final MouseEvent arg0) {
    }

    @Override
    public final void mouseEntered(final MouseEvent arg0) {
    }

    @Override
    public final void mouseExited(final MouseEvent arg0) {
    }
}
