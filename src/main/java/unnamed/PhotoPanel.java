/*
 * Picture panel for a person, built on PicturePanel with a width of 320. It loads the stored
 * picture from ClientManager by person id instead of from the product catalogue.
 */
package unnamed;

import java.awt.Component;

/**
 * The picture of a person (client persoana fizica): the stored one, loaded by setPersonId, or a
 * newly picked file waiting in newPictureFile until the person is saved.
 */
public class PhotoPanel extends PicturePanel {

	/** The form showing this panel. */
	private Component owner;

	public PhotoPanel(Component owner) {
		super(320);
		this.owner = owner;
	}

	/** Shows the stored picture of the person; -1 (a new person) or no picture shows the default one. */
	public void setPersonId(int personId) {
		// A picked but unsaved file is dropped, so the next save keeps the stored picture.
		newPictureFile = null;
		AppLogoHolder picture = ClientManager.getInstance().getClientPicture(personId);
		// When ClientManager gives no picture holder, the label shows no icon at all.
		img1.setIcon(picture == null ? null : picture.icon);
		revalidate();
		repaint();
	}

}
