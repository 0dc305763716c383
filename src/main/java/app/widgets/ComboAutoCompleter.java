/*
 * Listens to an editable combo box's editor keys and rebuilds the box's model so that items
 * beginning with the text before the caret come first, then opens the popup. keyReleased filters
 * out non-text keys and passes the text and caret to showCompletions, which gets the ordering from
 * findMatches. The model field starts as the box's own model but is replaced by each new ordered
 * model, so every later search reorders the previous result.
 */
package app.widgets;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

class ComboAutoCompleter implements KeyListener, ItemListener
{
	private JComboBox comboBox = null;

	private JTextField textField = null;

	private ComboBoxModel model = null;


	public ComboAutoCompleter(JComboBox comboBox)
	{
		this.comboBox = comboBox;
		this.textField = (JTextField) this.comboBox.getEditor()
				.getEditorComponent();
		textField.addKeyListener(this);
		model = this.comboBox.getModel();
		comboBox.addItemListener(this);
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
		char ch = e.getKeyChar();
		// Undefined key characters, control characters and Delete start no search.
		if (ch == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(ch)
				|| ch == KeyEvent.VK_DELETE)
			return;
		int caretPosition = textField.getCaretPosition();
		String text = textField.getText();
		if (text.length() == 0)
		{
			return;
		}

		showCompletions(text, caretPosition);
	}

	protected void showCompletions(String text, int caretPosition)
	{

		Object[] objectArray = findMatches(text.substring(0, caretPosition));
		if (comboBox != null)
		{
			// Example: with items abc, aab, aba, hpp, typing "h" gives hpp, abc, aab, aba, because
			// the prefix test ignores case.
			model = new DefaultComboBoxModel(objectArray);
			comboBox.setModel(model);
		}
		if (objectArray.length > 0)
		{
			String completion = objectArray[0].toString();
			textField.setCaretPosition(caretPosition);
			if (comboBox != null)
			{
				try
				{
					comboBox.showPopup();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	// Items starting with the prefix come first, followed by all others
	protected Object[] findMatches(String matching)
	{
		List list = new Vector();
		List n = new Vector();

		for (int i = 0; i < model.getSize(); i++)
		{
			if (model.getElementAt(i) != null)
			{
				if (model.getElementAt(i).toString().toLowerCase().startsWith(
						matching.toLowerCase()))
					list.add(model.getElementAt(i));
				else
					n.add(model.getElementAt(i));
			}
			else
			{
				n.add(model.getElementAt(i));
			}
		}

		for (int i = 0; i < n.size(); i++)
		{
			list.add(n.get(i));
		}

		if (list.isEmpty())
		{
			// The list is empty only when the model is, and then the typed prefix becomes the
			// single item.
			list.add(matching);
		}

		return list.toArray();
	}

	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
		{

			int p = textField.getCaretPosition();
			if (p != -1)
			{
				try
				{
					// moveCaretPosition keeps the mark, so any selection between the mark and p
					// stays; an invalid position is printed and ignored.
					textField.moveCaretPosition(p);
				}
				catch (IllegalArgumentException e2)
				{
					e2.printStackTrace();
				}
			}
		}
	}
}
