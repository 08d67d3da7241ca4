/*
 * Photo panel built with no initial source that loads a person's picture by id and takes its
 * tooltip from the TextSupplier.
 */
package unnamed;

/**
 * The photo of the client shown on the access panel; its tooltip names the client the supplier
 * reports.
 */
public final class AccesPhotoPanel extends PhotoPanel {

	private final TextSupplier names;

	public AccesPhotoPanel(TextSupplier names) {
		super(null);
		this.names = names;
	}

	/** Shows the stored picture of the person (persoana fizica) with this id. */
	public final void loadPhoto(int personId) {
		setPersonId(personId);
		// The tooltip is read from the supplier at load time, so the supplier must already report
		// this client.
		setToolTipText(names.getFullName());
	}
}
