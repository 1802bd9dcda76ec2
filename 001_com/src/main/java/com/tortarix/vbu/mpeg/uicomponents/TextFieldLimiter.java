package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Provides a mechanism to limit number of characters in a JtextField.
 * To set restriction to a JTextfield, implement code as below:
 * If you want to have to upper case automatically,use :
 *  JTextField tNo = new JTextField(new TextFieldLimiter(5, true), null, 0);
 * If you want to have character remains as it is, use :
 * JTextField tNo = new JTextField(new TextFieldLimiter(5), null, 0);
 *
 */
public class TextFieldLimiter extends PlainDocument {
	/**
	 * Zero or negative means no length limit.
	 */
	int maxChar = -1;
	boolean upperCase = false;

	public TextFieldLimiter (int limit){
		this(limit,false);
	}

	/**
	 * If you want to have to upper case automatically call the line below:
	 *  JTextField tNo = new JTextField(new TextFieldLimiter(5, true), null, 0);
	 */
	public TextFieldLimiter (int limit, boolean uc) {
	    super();
	    maxChar = limit;
	    upperCase = uc;
	}

	@Override
	public void insertString(int offset, String  str, AttributeSet attr) throws BadLocationException {
        // Null inserts are ignored.
        if (str == null)
        	return;
        if (maxChar <= 0)
          super.insertString(offset, (upperCase ? str.toUpperCase() : str), attr);
        else {
          // An insert that would exceed the limit is rejected whole with a beep, not cut short.
          // With limit 5 and length 3, pasting "abc" inserts nothing.
          if ((getLength() + str.length()) <= maxChar)
            super.insertString(offset, (upperCase ? str.toUpperCase() : str), attr);
          else  // no room left
          	Toolkit.getDefaultToolkit().beep();
        } 
    }
}
