/*
 * Mouse listener for the recipe form's picture that acts only on press. It asks LoggerFactory$1
 * for confirmation and then for a load location filtered to gif, jpg, jpeg and png. It passes that
 * location to the panel's picture component. The other mouse events are empty.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

public final class PicturePickMouseListener implements MouseListener
{
    private AddRecipePanel recipePanel;

    public PicturePickMouseListener(AddRecipePanel addRecipePanel)
    {
        recipePanel = addRecipePanel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) { }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        if (LoggerFactory$1.confirmDialog(AddRecipePanel.getParent(recipePanel),
                "Incarcam alta poza", InterfaceStrings.confirmare)) {
            String newPicture = LoggerFactory$1.getLoadDialogLocation(AddRecipePanel.getParent(recipePanel),
                    "Selectati poza in format jpg/png/gif", "gif,jpg,jpeg,png");

            // A null location means no file was chosen, so the current picture is left unchanged.
            if (newPicture != null) {
                AddRecipePanel.getPpp(recipePanel).loadPicture(newPicture);
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) { }

    @Override
    public final void mouseEntered(MouseEvent e) { }

    @Override
    public final void mouseExited(MouseEvent e) { }
}
