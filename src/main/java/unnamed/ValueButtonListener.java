/*
 * Handles a press on one value button of a ValuePickerPanel by storing the keypad's current entry
 * as the quantity for that button's value. If the button's key is numeric, the entry goes straight
 * into the row's field and into resultMap. Otherwise the user first picks a value in a virtual
 * keypad dialog, and that value becomes the button's new key. Both paths update the panel total
 * and reset the keypad.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Validators;

final class ValueButtonListener implements ActionListener 
{
	/**
	 * Starts as originalKey and changes when a non-numeric key is replaced; later presses then
	 * take the direct numeric path.
	 */
	private String currentKey;
	/**
	 * The key this row's field is removed under when the button is renamed.
	 */
	private String originalKey;
	private NumericKeypadPanel keypad;
	private JTextField valueField;
	private JButton valueButton;
	
	private ValuePickerPanel panel;
	
	ValueButtonListener(ValuePickerPanel panel, String key, NumericKeypadPanel keypad, JTextField valueField, JButton valueButton) 
	{
		this.panel = panel;
		this.originalKey = key;
		this.keypad = keypad;
		this.valueField = valueField;
		this.valueButton = valueButton;
		this.currentKey = originalKey;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) 
	{
		// Nothing happens until the keypad text passes correctDouble.
		String buttonPromVal = keypad.valueS;
    	if(!Validators.correctDouble(buttonPromVal))
    		return;
    	if(Validators.correctDouble(currentKey))
    	{
    		// put inside the results map.
    		valueField.setText(buttonPromVal);
    		// The field shows the keypad's raw text, while resultMap stores keypad.value rounded
    		// half-up to two decimals.
    		panel.resultMap.put(currentKey, RoundingUtils.roundHalfUp(keypad.value,2));
    		panel.updateTotal();    		
    		keypad.reset();
    		return;
    	}
    	
		// CASE: KEY IS NOT A NUMBER
    	// get the value via 'input' dialog 
    	String serErrorResult = LoggerFactory$1.
    		virtualKeypadInputDialogNoValueLine(SwingUtils.mainFrame, "Alege Valoarea", false, null);		
    	
    	// A null result from the input dialog is treated as cancel.
    	if(serErrorResult == null)
    		return;
		// The chosen value is rounded half-up to two decimals and formatted as currency, so an
		// entry of 2.345 becomes formatCurrency(2.35); that string is what allValues is checked
		// against and what becomes the key.
		if(Validators.correctDouble(serErrorResult))
		{
			// apply rounding.
			serErrorResult = AppUtils.formatCurrency(
					RoundingUtils.roundHalfUp(
						Double.valueOf(serErrorResult).doubleValue()
						,2
					));			
		
			// already among the values (to prevent duplicate keys)
			if(this.panel.allValues.contains(serErrorResult))
			{
				// Duplicate values are refused, so two buttons never share a key in resultMap or
				// in fields.
				LoggerFactory$1.errorDialog(panel.parent, "Valoare deja existenta, folositi butonul deja existent", InterfaceStrings.nuPotContinua);

			}
			else
			{
				// set it correctly.
				valueField.setText(buttonPromVal);
				valueButton.setText(serErrorResult);
				currentKey = serErrorResult;
				
				// put in all the hashes the new currentKey
				this.panel.allValues.add(currentKey);
	    		panel.resultMap.put(currentKey, RoundingUtils.roundHalfUp(keypad.value,2));
	    		// updateTotal parses every key in fields as a number, so the non-numeric original
	    		// key has to leave the map before it runs.
	    		panel.fields.remove(originalKey);
	    		panel.fields.put(currentKey, valueField);
	    			    			    		
	    		// update total and reset keypad
	    		panel.updateTotal();
	    		keypad.reset();

			}
		}    	
	}
}
