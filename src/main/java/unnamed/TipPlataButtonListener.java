/*
 * Adds a payment of one type to the current order when that type's button is pressed. It needs an
 * order and asks for authentication when the type requires a password. For a type tied to an
 * account it also needs a client whose account exists and, unless configuration allows it, is not
 * negative. The amount is the computed remaining amount or a valid keypad value; a comment is
 * asked for when the type requires one, and account payments are capped at the balance less a
 * configured value. The entry is then added, the order's payments are reloaded to refresh the
 * totals strip, and the keypad is reset; every failed check shows an error dialog and adds
 * nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.prinezo.utils.noarch.Validators;

final class TipPlataButtonListener implements ActionListener {

  private TipPlataView panel;
  private PaymentType line;

  TipPlataButtonListener(TipPlataView panel, PaymentType tipPlata) {
    this.panel = panel;
    this.line = tipPlata;
  }

  @Override
  public final void actionPerformed(ActionEvent actionEvent) {

    OrderContext p = new OrderContext(panel.model);
    boolean areComanda;
    // With no order, the click only shows the empty-order error at the end.
    if ( (areComanda = p.model.order == null ? false : true) == true) {
      UserRecord user = null;
      if (line.requestPassword) {
        user = AuthService.getInstance().authenticate(SwingUtils.
            mainFrame, AppConfig3.getInstance().paymentPasswordRight);
      }

      // A failed or cancelled authentication, returned as null, stops the click without a dialog.
      if (line.requestPassword && user == null) {
        return;
      }
      else {
        int idTipPlata = line.id,
            id_tipCont = line.idTipCont;
        // Only a type whose account id is not -1 goes through the client account checks.
        if (id_tipCont != -1) {
          Vector accounts;
          //Verifica ca avem client
          int idClient = panel.model.order.idClient;
          if (idClient > 0) {
            //Cauta acest cont pentru acest client, daca nu il are,
            //anunta
            accounts = ClientManager.getInstance().
                getAccountBalances(idClient, id_tipCont);
            if (accounts.size() <= 0) {
              LoggerFactory$1.errorDialog(SwingUtils.
                                     mainFrame,
                                     InterfaceStrings.contInexistentPtClient,
                                     InterfaceStrings.nuPotContinua);
              return;
            }
            //Nu avem voie ca plata sa rezulte in sold minus
            double soldCont = ( (AccountRow) accounts.get(0)).amount;
            // The first balance row is taken as the account; a balance of -5 blocks the payment
            // unless incarcareContAllowStartOnMinus is set.
            if (soldCont < 0 &&
                !panel.model.config.
                incarcareContAllowStartOnMinus) {
              //Contul are sold minus, nu ai voie
              LoggerFactory$1.errorDialog(SwingUtils.
                                     mainFrame,
                                     InterfaceStrings.soldPeMinus,
                                     InterfaceStrings.nuPotContinua);
              return;
            }
          }
          else {
            //Nu avem client
            LoggerFactory$1.errorDialog(SwingUtils.
                                   mainFrame,
                                   InterfaceStrings.alegetiUnClient,
                                   InterfaceStrings.nuPotContinua);
            return;
          }
        }
        // The default amount is whatever computeRemainingAmount returns for this order and type; a
        // keypad value that validates as a double replaces it, so typing 20 pays 20 whatever the
        // order total.
        double platitParitalCurenta = OrderManager.
            computeRemainingAmount(panel.model.order,
            idTipPlata,
            panel.model.
            orderTm.getTotal(),
            0);
        String valoareCustom = panel.model.scalePanel.valueS;
        if (Validators.correctDouble(valoareCustom)) {
          platitParitalCurenta = panel.model.scalePanel.value;
        }

        boolean cereDetalii = line.requestComment;
        String detalii = "";
        boolean avemDetalii = false;
        // With the virtual keypad, a cancel aborts the whole payment; with the plain dialog, the
        // prompt repeats until Validators.correctString accepts the input.
        while (cereDetalii && !avemDetalii) {
          if (panel.model.config.tipPlataDetaliiKeypad) {
            String aux = LoggerFactory$1.
                virtualKeypadInputDialogNoValueLine(SwingUtils.
                mainFrame, InterfaceStrings.detalii, false, null);
            if (aux != null) {
              detalii = aux;
              avemDetalii = true;
            }
            else {
              return;
            }
          }
          else {
            String aux = JOptionPane.showInputDialog(panel.component,
                InterfaceStrings.detalii, "");
            if (Validators.correctString(aux)) {
              detalii = aux;
              avemDetalii = true;
            }
          }
        }

        //Pentru plata pe cont, valoarea nu poate depasi soldul disponibil
        if (!NumberParser.isZero(platitParitalCurenta) && id_tipCont != -1) {
          // The cap applies only to a non-zero amount on an account type; the client and account
          // are looked up again, and a missing order ends the click without a dialog.
          if (panel.model.order == null)
            return;
          int cineva = panel.model.order.idClient;

          if (cineva <= 0) {
            LoggerFactory$1.errorDialog(SwingUtils.
                                   mainFrame,
                                   InterfaceStrings.alegetiUnClient,
                                   InterfaceStrings.nuPotContinua);
            return;
          }
          Vector<AccountRow> conturi = ClientManager.
              getInstance().
              getAccountBalances(cineva,
                                 id_tipCont);
          if (conturi.size() <= 0) {
            LoggerFactory$1.errorDialog(SwingUtils.
                                   mainFrame,
                                   InterfaceStrings.contInexistentPtClient,
                                   InterfaceStrings.nuPotContinua);
            return;
          }

          // Example: a balance of 100 and an incarcareContAllowFinishValue of 10 give a limit of
          // 90, so an amount of 95 is refused with a message showing 90.
          double sold = conturi.get(0).
              amount,
              totalLimit = sold -
              AppConfig3.getInstance().
              incarcareContAllowFinishValue;

          if (platitParitalCurenta > totalLimit) {
            //s-ar ajunge la sold negativ
            String raspuns = AppUtils.
                formatMessage(InterfaceStrings.
                             valoareMaximaPlatibila,
                             new String[] {AppUtils.formatFixed(totalLimit)});
            LoggerFactory$1.errorDialog(panel.component,
                                   raspuns,
                                   InterfaceStrings.nuPotContinua);
            return;
          }
        }
        PaymentEntry2 newEntry = new PaymentEntry2(idTipPlata,
            platitParitalCurenta,
            line.ecrMapping,
            line.label,
            detalii,
            0);
        // The entry is added before the payments are reloaded, so the new amount is included in
        // the totals.
        OrderManager.addOrderLine(panel.model.order,
                                  newEntry);
        Vector<PaymentEntry2> totalInterim = PaymentRepository.getInstance().
            getPaymentsSafely(panel.model.order.id,
                              -1);
        // Refreshes the per-type labels and the rest through the shared TipPlataService, then
        // clears the keypad so the next click uses the computed amount again.
        TipPlataService.getInstance().updateTotals(totalInterim,
            new OrderContext(panel.model));
        //Reseteaza textul din keypad
        panel.model.scalePanel.reset();
      }
    }
    else {
      LoggerFactory$1.errorDialog(panel.component,
                             InterfaceStrings.comandaGoala,
                             InterfaceStrings.nuPotContinua);
    }
  }
}
