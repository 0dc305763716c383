/*
 * Plain text document that accepts an insertion only if the resulting text still reads as a number
 * within the set digit, decimal and value limits; otherwise it beeps and drops the insertion. Each
 * insertString call builds the text that would result and checks it step by step before handing
 * the insertion to the superclass.
 */
package ui.segment;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class NumericDocument extends PlainDocument {

  /**
   * The integer part may use maxDigits minus decimals, so 16 digits with 2 decimals allows 14
   * integer digits.
   */
  int maxDigits = 16;

  int decimals = 0;

  double minValue = -Double.MAX_VALUE;

  double maxValue = Double.MAX_VALUE;

  public NumericDocument(int _maxDigits, int _decimals, double _minValue, double _maxValue) {
    this(_maxDigits, _decimals);
    minValue = _minValue;
    maxValue = _maxValue;
  }

  public NumericDocument(int _maxDigits, int _decimals) {
    maxDigits = _maxDigits;
    decimals = _decimals;
  }

  public NumericDocument(int _decimals) {
    decimals = _decimals;
  }

  public NumericDocument() {}

  @Override
  public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
    String oIntegers = "";
    String oDeci = "";
    String oAll = getText(0, getLength());
    // Type suffixes are refused because Double.parseDouble accepts them ("1f" parses), and a lone
    // zero may only be followed by a decimal point.
    if (str.equals("F")
        || str.equals("f")
        || str.equals("D")
        || str.equals("d")
        || (oAll.trim().equals("0")
            && !str.substring(0, 1).equals(".")
            && offset != 0)
        || (str.equals(".") && decimals == 0)) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    String n = oAll.substring(0, offset) + str
        + oAll.substring(offset, getLength());
    String signed = n;
    // Only the first minus sign is removed before the digits are counted.
    n = n.replaceFirst("-", "");
    int dx = n.indexOf(".");
    if (dx > -1) {
      oIntegers = n.substring(0, dx);
      oDeci = n.substring(dx + 1);
    } else {
      oIntegers = n;
    }
    if (oIntegers.length() > maxDigits - decimals
        || oDeci.length() > decimals) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // Leading zeros are refused, so "05" beeps while "0.5" passes.
    if (n.length() > 1) {
      if (n.substring(0, 1).equals("0") && !n.substring(1, 2).equals(".")) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
    }
    try {
      // An empty or minus-only text is allowed so a negative number can be started; the range is
      // checked on the signed text.
      if (!n.equals("") && !n.equals("-")) {
        double dv = Double.parseDouble(signed);
        if (dv < minValue || dv > maxValue) {
          throw new Exception();
        }
      }
    } catch (Exception ex) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    super.insertString(offset, str, a);
  } // insertString
} // NumericDocument
