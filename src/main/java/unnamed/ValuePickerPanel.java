/*
 * Touch panel for entering a quantity for each value in a list: a numeric keypad on one side and,
 * on the other, a button and a read-only field per value, three to a row. A value button press
 * moves the keypad entry into that value's field and into resultMap. updateTotal then puts the sum
 * of quantity times value over all fields into totalLabel. resultMap starts as a copy of
 * valuesHash, and fields maps each key to its field. allValues is shared with the button
 * listeners, which may add to it and re-key fields.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

import ro.prinezo.utils.noarch.Validators;

public final class ValuePickerPanel extends JPanel 
{
	/**
	 * Keyed by value string; updateTotal reads both the key and the field's text.
	 */
	Map<String, JTextField> fields = new Hashtable<String, JTextField>();
	/**
	 * Quantities to return, keyed by value; those set by a button press are rounded to two
	 * decimals.
	 */
	public Map<String, Double> resultMap = new Hashtable<String, Double>();
	
	public double total = 0; 
	JLabel totalLabel;
	/**
	 * The OK button disposes this dialog, and duplicate-value errors are shown over it.
	 */
	public JDialog parent;
	Vector<String> allValues;
	
	public ValuePickerPanel(Vector<String> allValues, Map<String, Double> valuesHash) 
	{
		setLayout(new MigLayout());
		this.allValues = allValues;
		// make a copy
		if(valuesHash != null)
		{
			// Copying keeps the caller's map unchanged by later button presses.
			for(String s : valuesHash.keySet())
			{
				resultMap.put(s, valuesHash.get(s));
			}
		}

		Insets buttonMargin = new Insets(5,5,5,5);
		Insets textFieldMargin = new Insets(5,5,5,5);
		
		final NumericKeypadPanel keypad = new NumericKeypadPanel(AppConfig3.getInstance().touchSelectorFontSize, buttonMargin, textFieldMargin);
		Dimension d = new Dimension(200,500);
		keypad.setMaximumSize(d);
		keypad.setPreferredSize(d);

		
		
		// one button and value field per value, three per row.
		
		final JPanel buttons = new JPanel(new MigLayout());
		
		// i starts at 1, so containers 3, 6, 9 and so on get "wrap" and end their row.
		int i = 1;
		for(final String key : allValues)
		{
			Double val = null;
			if(valuesHash != null)
				val = valuesHash.get(key);
			
			
			final int fontSize = AppConfig3.getInstance().touchSelectorFontSize;
			final JPanel container = new JPanel(new MigLayout("insets 3 3 3 3", "[] [grow]"));
			JTextField valueField = new JTextField(3);
			valueField.setEditable(false);				
			valueField.setFont(new Font(null,0, fontSize));
			valueField.setForeground(Color.RED);
			valueField.setText("");
			valueField.setFocusable(false);
			if(val != null)
			{				
				// A prefilled quantity is shown through String.valueOf, for example 2.0.
				valueField.setText(String.valueOf(val));
			}
			
			fields.put(key, valueField);
			
			
			JButton valueButton = new JButton(key);
			// Every listener shares the one keypad but gets its own row's field and button, so a
			// press writes only into its own row.
			valueButton.addActionListener(new ValueButtonListener(this, key, keypad, valueField, valueButton));

			valueButton.setFocusable(false);
			valueButton.setFont(new Font(null,0, fontSize));
			valueButton.setMargin(new Insets(5,5,5,5));
										
			container.add(valueButton);
			container.add(valueField, "grow"); 	
			container.setBorder(new EtchedBorder());

			buttons.add(container, (i % 3 == 0 && i != 0) ? "wrap,grow" : "grow");
			
			++i;
		}
		add(keypad);
		add(buttons,"top,wrap");
		
		// total row.
		add(new JLabel("TOTAL"));
		totalLabel = new JLabel("");
		totalLabel.setForeground(Color.RED);
		totalLabel.setFont(new Font(null, Font.PLAIN, AppConfig3.getInstance().touchSelectorFontSize));
		add(totalLabel,"wrap");
		
		
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new CloseDialogListener(this));
		okButton.setForeground(Color.RED);
		okButton.setFont(new Font(null, Font.PLAIN, AppConfig3.getInstance().touchSelectorFontSize));
		add(okButton,"span 2, growx");
		
		// Computes the starting total from any prefilled fields.
		updateTotal();
	}


	final void updateTotal()
	{
		// total is rebuilt from zero on each call.
		total = 0.0;
		for(String key : fields.keySet())
		{			
			// check if it's a number correct.
			JTextField tf = fields.get(key);
			if(Validators.correctDouble(tf.getText()))
			{
				// The quantity is rounded to a whole number and the value to two decimals; for
				// example, field 2.6 and key 1.50 give 3 × 1.5 = 4.5.
				Double cantitate = RoundingUtils.roundHalfUp(Double.parseDouble(tf.getText()),0);
				Double valoare = RoundingUtils.roundHalfUp(Double.parseDouble(key),2);
				
				double totItem = cantitate * valoare;
				total += RoundingUtils.roundHalfUp(totItem,2);
				total = RoundingUtils.roundPlaces(total, 2);
				
				// The label changes only for fields holding a number; if none do, it keeps its
				// previous text even though total is 0.
				totalLabel.setText(""+total);
			}
		}						
	}
}
