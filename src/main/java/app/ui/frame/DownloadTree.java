/*
 * Builds the navigation tree under a root titled for the tool. The root gets a downloading node, a
 * downloaded node with one child per entry of SiteLoader.siteNames, and a recycle bin node.
 */
package app.ui.frame;

import app.build.SiteLoader;
import download.transfer.TransferState;
import app.download.ui.DirectoryTree;
import app.download.ui.MainWindow;
import ui.table.node.KeyValue;

import javax.swing.tree.DefaultMutableTreeNode;

public class DownloadTree extends DirectoryTree {

	public DownloadTree(MainWindow owner) {
		super(owner, "FLV下载工具");
	}

	@Override
	public void populateNodes() {
		this.root.add(new DefaultMutableTreeNode(new KeyValue(TransferState.downloadingKey, "正在下载")));
		DefaultMutableTreeNode downloadedNode = new DefaultMutableTreeNode(new KeyValue(TransferState.downloadedKey, "已下载"));
		for (String key : SiteLoader.siteNames) {
			// Each child key is the downloaded key, a hyphen and the site name, so every site's
			// finished tasks get a distinct key.
			downloadedNode.add(new DefaultMutableTreeNode(new KeyValue(TransferState.downloadedKey + "-" + key, key)));
		}
		this.root.add(downloadedNode);
		this.root.add(new DefaultMutableTreeNode(new KeyValue(TransferState.recycleBinKey, "回收站")));
	}

}
