/*
 * Shows an integer spinner followed by a text label in a left-aligned flow layout. The label is
 * sized to its own text width and the spinner's height so both line up on one row.
 */
package app.widgets;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JSpinner.DefaultEditor;
import javax.swing.SpinnerNumberModel;

public class LabeledSpinner extends JComponent
{
	private JSpinner spinner;

	JLabel label = new JLabel();

	public LabeledSpinner(String title)
	{
		FlowLayout flowLayout = new FlowLayout();

		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		flowLayout.setHgap(3);
		this.setLayout(flowLayout);

		// Starts at 0, with a minimum of 0, no maximum and a step of 1.
		spinner = new JSpinner(new SpinnerNumberModel(new Integer(0), new Integer(0),
				null, new Integer(1)));

		((DefaultEditor) spinner.getEditor()).getTextField().setColumns(3);
		this.add(spinner);

		label.setText(title);

		Dimension size = new Dimension(label.getPreferredSize().width, spinner
				.getPreferredSize().height);
		label.setMinimumSize(size);
		label.setMinimumSize(size);
		label.setSize(size);
		label.setPreferredSize(size);

		this.add(label);
	}

	public void setLabelText(String text)
	{
		label.setText(text);
	}

	public String getLabelText()
	{
		return label.getText();
	}

	public void setSpinnerValue(Object value)
	{
		((DefaultEditor) this.spinner.getEditor()).getTextField().setValue(value);
	}

	/**
	 * Reads and writes through the editor's formatted text field rather than the spinner itself.
	 */
	public Object getSpinnerValue()
	{
		return (((DefaultEditor) this.spinner.getEditor()).getTextField().getValue());
	}
}
