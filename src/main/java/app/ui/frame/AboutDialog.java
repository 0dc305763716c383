/*
 * A toolbar, whatever its class name says, built by TaskToolBar with mode 2. init() makes the
 * download button open a NewTaskDialog and refresh the button states after it closes, and binds a
 * feedback link.
 */
package app.ui.frame;

import app.download.TaskRegistry;
import app.download.ui.MainWindow;
import app.download.ui.TaskToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// 工具栏
public class AboutDialog extends TaskToolBar {

	// 配置
	TaskRegistry registry;

	public AboutDialog(MainWindow frame) {
		super(frame, 2);
		registry=frame.registry;
		init();
	}

	protected void init() {
		downloadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new NewTaskDialog(AboutDialog.this.owner).setVisible(true);
				refreshButtons();
			}
		});
		bindFeedbackLink("http://forum.example/forum-16407-1.html");
	}

}
