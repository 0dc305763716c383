package app.task.validation;

import app.download.DownloadEntry;
import app.download.NetworkBase;
import app.net.Connection;

// 按网站处理下载任务
public interface TaskValidator {
	// 共享实例
	public static final NetworkBase helper=new NetworkBase(); 
	
	/**
	 * 处理下载项
	 * @param fileName 文件名称
	 * @param entry  下载项
	 * @param connection  连接
	 * @return  是否成功
	 */
	public boolean validate(String savePath,String fileName,DownloadEntry entry,Connection connection)  throws Exception;
}
