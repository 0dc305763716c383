/*
 * An editable combo box whose items are reordered as the user types, with items that begin with
 * the typed text moved to the top and the popup opened. Each constructor hands its data to
 * JComboBox and then calls initialize, which makes the box editable and attaches a
 * ComboAutoCompleter to the editor's keys.
 */
package app.widgets;

import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;


public class AutoCompleteComboBox extends JComboBox
{

	private ComboAutoCompleter completer;

	public AutoCompleteComboBox()
	{
		super();
		initialize();

	}

	public AutoCompleteComboBox(ComboBoxModel cm)
	{
		super(cm);
		initialize();
	}

	public AutoCompleteComboBox(Object[] items)
	{
		super(items);
		initialize();
	}

	public AutoCompleteComboBox(List vector)
	{
		// JComboBox takes its list data as a Vector, so any other List is copied into a new Vector
		// and a Vector is passed through as it is.
		super(vector instanceof Vector ? (Vector) vector : new Vector(vector));
		initialize();
	}

	private void initialize()
	{
		this.setEditable(true);

		completer = new ComboAutoCompleter(this);
	}

	public void complete(String text)
	{
		// Passing the text length as the caret position makes the whole text the prefix to match.
		completer.showCompletions(text, text.length());
	}

	public String getEditorText()
	{
		return ((JTextField) getEditor().getEditorComponent()).getText();
	}

	public void setEditorText(String text)
	{
		((JTextField) getEditor().getEditorComponent()).setText(text);
	}

	public boolean containsItem(String item)
	{
		for (int i = 0; i < this.getModel().getSize(); i++)
		{
			// Items are compared by their string form, so a null element matches the string
			// "null".
			if ((this.getModel().getElementAt(i) + "").equals(item))
				return true;
		}
		return false;
	}

	public static void main(String[] args)
	{

		JFrame f = new JFrame();
		Object[] fg = { "abc", "aab", "aba", "hpp", "pp", "hlp" };

		DefaultComboBoxModel dcb = new DefaultComboBoxModel();
		AutoCompleteComboBox ccb = new AutoCompleteComboBox(dcb);
		dcb.addElement("abc");
		dcb.addElement("aab");
		dcb.addElement("aba");
		dcb.addElement("hpp");
		dcb.addElement("\u6211");
		dcb.addElement("\u6211\u4eec");

		f.getContentPane().add(ccb);
		f.setSize(400, 80);
		f.setVisible(true);

	}
}
