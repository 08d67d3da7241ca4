package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class SessionSaveAction implements ActionListener  {

    @Override
    public final void actionPerformed(ActionEvent e) {
        CashValidator.getInstance().session.commit();
    }

}
