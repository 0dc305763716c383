/*
 * Starts the application. It first launches a DownloadWorker on a port and name decoded through
 * SiteLoader, then applies the default font and the Alloy glass look and feel. A background task
 * then shows a splash window while the main frame is built, and swaps the two windows after a
 * pause.
 */
package app.task.download;

import app.build.SiteLoader;
import app.kit.UiHelper;
import app.ui.frame.MainFrame;
import app.widgets.BackgroundTask;
import app.task.DownloadWorker;
import app.task.Splash;

import com.incors.plaf.alloy.AlloyLookAndFeel;

import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.UIManager;

/*
 * 主类
 */
public class FlvDownloaderMain {

	public static void main(String[] args) {

		try {
			int port=Integer.parseInt(SiteLoader.decodeText("2a0c31b239d9e7a300add06e88442a80"));
			String appName=SiteLoader.decodeText("e4e84c9b8084f2a9b1ae363df47f0997b838902694b18de5684a8575e97d37d6");
			DownloadWorker worker=new DownloadWorker(port, appName);
			worker.start();
		} catch (NumberFormatException e) {
			// 端口是隐藏字符串，无法解析时不启用单实例检查
		}
		
		UiHelper.applyDefaultFont();

		try {
			// 设置外观感觉
			AlloyLookAndFeel.setProperty("alloy.theme", "glass");
			// Any failure here is swallowed, so the default look and feel stays in place.
			UIManager.setLookAndFeel(new AlloyLookAndFeel());
		} catch (Exception e) {
		}

		try {
			new BackgroundTask() {
				// The splash is created when the anonymous task is constructed, before start()
				// runs compute().
				JWindow splash=new Splash(SiteLoader.decodeText("e4e84c9b8084f2a9b1ae363df47f0997b838902694b18de5684a8575e97d37d6"));
				JFrame frame = null;
				@Override
				public Object compute() {
					/*
					 * 启动界面
					 */
					splash.setVisible(true);
					
					// 创建窗体
					frame = new MainFrame();
					return null;
				}
				@Override
				public void onFinished() {
					try {
						// Keeps the splash visible for two more seconds after compute() has built
						// the frame, before switching windows.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 关闭启动界面
					splash.setVisible(false);
					// 显示窗体
					frame.setVisible(true);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

}
