/*
 * Builds a Swing form from a header's list of field definitions and keeps one shared
 * StructuredAddress in step with it. Each definition becomes a separator, a text field, a combo
 * box, a label or a reflectively created action button. Text, combo and button listeners write
 * into the address and call refreshFullAddress, which rebuilds the human-readable full address,
 * shows it and reports whether every mandatory field is filled. Combo refresh tasks are queued at
 * the end of construction so each combo's initial selection also reaches the address.
 */
package unnamed;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Validators;

public final class AddressEditPanel extends JPanel {
	/**
	 * The address that every listener writes into; it is the same object that buildFields
	 * receives.
	 */
	StructuredAddress address;
	/**
	 * Holds one text field per bound address field, including invisible ones. refreshFullAddress
	 * and ButtonUpdateTask use it to push values back on screen. A later definition for the same
	 * field replaces the earlier entry.
	 */
	Map<AddressField,JTextField> fieldsMap = new Hashtable<AddressField,JTextField>();
	/**
	 * Definitions whose values must pass Validators.correctString before listeners are told the
	 * form is complete.
	 */
	List<AddressEditPanelField> mandatoryFields = new ArrayList<AddressEditPanelField>();
	
	/**
	 * Filled during buildFields and run only after the loop ends.
	 */
	List<Runnable> comboUpdateActionList = new ArrayList<Runnable>(); 
	
  String toStringFormat = null;

	/**
	 * Receives event 1 with a Boolean on every refresh.
	 */
	public ListenerRegistry mandatoryFieldsEventGenerator = new ListenerRegistry();
	
	public AddressEditPanel(StructuredAddress addr,String stringFormat,AddressEditPanelHeader header) {
		super(new MigLayout(header.getLayoutConstraints(),header.getColumnConstraints(),header.getRowConstraints()));
		this.toStringFormat = stringFormat;
		address = addr;
		buildFields(addr,header.getFields());
	}
	
	/**
	 * A positive count leaves the component disabled until a press arrives with that many clicks.
	 * Zero enables it. A negative count disables it with no way to re-enable it here.
	 */
	private static void applyEditableClicks(JComponent component,int numClicks) {
		if (numClicks>0) {
			component.addMouseListener(new ClickToEditListener(component,numClicks));
		} else {
			if (numClicks==0) {
				component.setEnabled(true);
				return;
			}
		}
		
		component.setEnabled(false);
	}
	
	/**
	 * The request runs after the current construction code has returned.
	 */
	private static void requestFocusLater(JComponent component) {
		component.setFocusable(true);
		SwingUtilities.invokeLater(new FocusRequestTask(component));
	}
			
	/**
	 * Each definition is dispatched in priority order: separator, then bound address field (combo
	 * if it has enumerated values, else text field), then label, then button class name. A
	 * definition that matches none of these adds nothing.
	 */
	private void buildFields(StructuredAddress address,List<AddressEditPanelField> fields) {
		for (AddressEditPanelField field:fields) {
			if (field.isSeparator()) {
				add(new JSeparator(),field.getLayout()); 
				// no more processing if separator
				continue;
			}
			if (field.getField()!=null) {
				if (field.getEnumeratedValues()==null) {
					final JTextField textField=new JTextField();
					// adaugam in harta cu JTextField-uri
					fieldsMap.put(field.getField(), textField);
					String initValue;
					if ((initValue=address.getField(field.getField()))==null) {
						textField.setText("");
					} else {
						textField.setText(initValue);
					}
					textField.setFocusable(field.isFocusable());
					if (field.isFocusCycleRoot()) {
						requestFocusLater(textField);
					}
					
					// Invisible fields are still created, mapped and listened to; they are just
					// not added to the panel.
					if (field.isVisible()) {
						add(textField,field.getLayout());
					}
					textField.addKeyListener(new FieldKeyListener(this,textField,address,field));
					applyEditableClicks(textField,field.getEditableClickCount());
					// colorez daca e obligatoriu
					if (field.isMandatory()) {
						textField.setBackground(Color.pink);
						mandatoryFields.add(field);
					}
				} else {
				  @SuppressWarnings({ "rawtypes", "unchecked" })
				  final JComboBox comboBox=new JComboBox(field.getEnumeratedValues().toArray());
					String initValue;
					if ((initValue=address.getField(field.getField()))!=null) {
						// daca adresa are valoare pentru camp, o selectez in combo
						comboBox.setSelectedItem(initValue);
					} else {
						// daca nu, selectez prima
						comboBox.setSelectedIndex(0);
					}
			    // The change listener is attached only after the initial selection, so that
			    // selection fires no event; this task writes it into the address later.
			    comboUpdateActionList.add(new ComboRefreshTask(this,comboBox,field));
			    
					comboBox.setFocusable(field.isFocusable());
					if (field.isFocusCycleRoot()) {
						requestFocusLater(comboBox);
					}
					
					if (field.isVisible()) {
						add(comboBox,field.getLayout());
					}
					comboBox.addActionListener(new ComboChangeListener(this,comboBox, field));				
					applyEditableClicks(comboBox,field.getEditableClickCount());
					// obligatoriu
					if (field.isMandatory()) {
						comboBox.setBackground(Color.pink);
						mandatoryFields.add(field);
					}					
				}
			} else {
				if (Validators.correctString(field.getLabel())) {
					// special field "label": must have layout, label
					String lblConstraints;
					String lblLabel=field.getLabel();
					boolean lblVisible;
					boolean lblMandatory;
					lblConstraints=field.getLayout();
					lblVisible=field.isVisible();
					lblMandatory=field.isMandatory();
					if (Validators.correctString(lblLabel) && lblVisible) {
						// A mandatory label gets " *" appended to its text.
						JLabel label=new JLabel(lblLabel + (lblMandatory ? " *" : ""));
						if (lblMandatory) {
							label.setBackground(Color.pink);
						}
						add(label,lblConstraints);
					}
				} else {
					if (Validators.correctString(field.getButtonClassname())) {
						try {
							Class<?> buttonClass=Class.forName(field.getButtonClassname());
							// The first public constructor returned is called with no arguments.
							// Reflective failures caught below are logged, and the button is left
							// out.
							ActionButtonInterface newButton=(ActionButtonInterface) buttonClass.getConstructors()[0].newInstance();
							final JButton theButton=new JButton(newButton.getButtonText());
							theButton.setFocusable(field.isFocusable());
							if (field.isVisible()) {
								add(theButton,field.getLayout());
							}
							theButton.addActionListener(new ActionButtonListener(this,newButton,address,field));
							applyEditableClicks(theButton,field.getEditableClickCount());
						} catch (ClassNotFoundException cnfe) {
							AppLogger.logException(this, cnfe);
						} catch (InvocationTargetException ite) {
							AppLogger.logException(this, ite);
						} catch (InstantiationException inste) {
							AppLogger.logException(this, inste);
						} catch (IllegalAccessException iae) {
							AppLogger.logException(this, iae);
						}						
					}
				}
			}
		}
		
    // Runs once all components exist. The header must define a text field for
    // HUMAN_READABLE_FULL_ADDRESS, because refreshFullAddress writes to it directly.
    refreshFullAddress(address);

    for (Runnable comboRefreshTask:comboUpdateActionList) {
      SwingUtilities.invokeLater(comboRefreshTask);
    }
		
	}

	void refreshFullAddress(StructuredAddress address) {
		String fullAddr=address.getAddressStringByFormat(toStringFormat);
		address.setField(AddressField.HUMAN_READABLE_FULL_ADDRESS,fullAddr);
		// The full address is also stored back into the address itself, under its own key.
		fieldsMap.get(AddressField.HUMAN_READABLE_FULL_ADDRESS).setText(fullAddr);
		boolean allPresent=true;
		for (AddressEditPanelField mandatoryField:mandatoryFields) {
			if (!Validators.correctString(address.getField(mandatoryField.getField()))) {
				allPresent=false;
			}
		}
		// Sends true only when every mandatory value passes correctString; an empty mandatory list
		// gives true.
		mandatoryFieldsEventGenerator.notifyObjectListeners(1,new Boolean(allPresent));
	}

  /**
   * Shared by ComboChangeListener and ComboRefreshTask. The selected item is cast to String, so
   * enumerated values must be strings. It always writes into the panel's own address field.
   */
  void applyComboSelection(JComboBox comboInstance,AddressEditPanelField field) {
    String selection=(String) comboInstance.getSelectedItem();
    address.setField(field.getField(),selection);
    refreshFullAddress(address);
  }
}
