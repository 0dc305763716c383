/*
 * Sends a file or other PartSource as a multipart part while reporting progress on a DownloadTask
 * that may be a child of a parent task in a tree. Each constructor stores its own PartSource
 * reference plus the task, a Connection used to refresh displayed rows, and the buffer size.
 * sendData copies data in buffer-sized chunks and, about once per second, updates the task's size,
 * percentage and speed; for a child it also adds the newly sent bytes to the parent and refreshes
 * the parent's row.
 */
package app.download.part;

import app.download.DownloadTask;
import app.kit.TextUtil;
import app.tree.Item;
import app.net.Connection;
import org.apache.commons.httpclient.methods.multipart.FilePartSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

 /**
 * 类功能 带有进度的文件块
 */
public class ProgressFilePart  extends org.apache.commons.httpclient.methods.multipart.FilePart{
	private org.apache.commons.httpclient.methods.multipart.PartSource partSource ;
	private DownloadTask progressListener;
	private Connection progressReporter;
	/** 缓冲区大小*/
    private int bufferSize;
	public ProgressFilePart(String name, org.apache.commons.httpclient.methods.multipart.PartSource partSource, String contentType,
			String charset, DownloadTask progressListener,Connection progressReporter,int bufferSize) {
		super(name, partSource, contentType, charset);
		this.partSource=partSource;
		this.progressListener=progressListener;
		this.progressReporter=progressReporter;
		this.bufferSize=bufferSize;

	}
	public ProgressFilePart(String name, org.apache.commons.httpclient.methods.multipart.PartSource partSource,DownloadTask progressListener,Connection
            progressReporter,int bufferSize) {
		super(name, partSource);
		this.partSource=partSource;
		this.progressListener=progressListener;
		this.progressReporter=progressReporter;
		this.bufferSize=bufferSize;
	}
	public ProgressFilePart(String name, File file,DownloadTask progressListener,Connection
			progressReporter,int
			bufferSize)
			throws FileNotFoundException {
		super(name, file);
		// A second FilePartSource over the same file, so this class can read it through its own
		// field.
		partSource = new FilePartSource(file);
		this.progressListener=progressListener;
		this.progressReporter=progressReporter;
		this.bufferSize=bufferSize;
	}
	public ProgressFilePart(String name, File file, String contentType,
			String charset,DownloadTask progressListener,Connection progressReporter,int bufferSize) throws FileNotFoundException {
		super(name, file, contentType, charset);
		partSource = new FilePartSource(file);
		this.progressListener=progressListener;
		this.progressReporter=progressReporter;
		this.bufferSize=bufferSize;
	}
	public ProgressFilePart(String name, String fileName, File file,DownloadTask progressListener,Connection progressReporter
			,int bufferSize)throws FileNotFoundException {
		super(name, fileName, file);
		partSource = new FilePartSource(fileName, file);
		this.progressListener=progressListener;

		this.progressReporter=progressReporter;
		this.bufferSize=bufferSize;

	}
	public ProgressFilePart(String name, String fileName, File file,
			String contentType, String charset,DownloadTask progressListener,Connection progressReporter
			,int bufferSize) throws FileNotFoundException {
		super(name, fileName, file, contentType, charset);
		partSource = new FilePartSource(fileName, file);
		this.progressListener=progressListener;
		this.progressReporter=progressReporter;
		this.bufferSize=bufferSize;

	}

	/**
	 *  发送到输出流中。
	 *
	 */
	@Override
	protected void sendData(OutputStream out) throws IOException {
		if (lengthOfData() == 0) {
			return;
		}
		progressListener.setState(2);
		byte[] tmp = new byte[bufferSize];
		InputStream instream = partSource.createInputStream();
		// The parent is cast to DownloadTask, so any parent item of the task must be a
		// DownloadTask.
		Item parent = progressListener.getParent();
		DownloadTask parentTask=null;
		if(parent!=null){
			parentTask = (DownloadTask) parent;
		}
		try {
			int len;
			long totalTransfered=0;
			// Bytes already added to the parent's downloaded size, so each report adds only the
			// difference.
			long reported=0;
			progressListener.setSpeedText(0+"B/秒");
			long start =System.currentTimeMillis();
			long last =start;
			while ((len = instream.read(tmp)) >= 0) {
				//写出数据并统计进度
				out.write(tmp, 0, len);
				totalTransfered+=len;
				System.out.println("TreeDetailFilePart  sendData:  "+totalTransfered);
				// Chunks are written on every pass; task and row updates happen only after 1000 ms
				// since the last one.
				if(System.currentTimeMillis()-last<1000){
					continue;
				}
				last =System.currentTimeMillis();
				long useTime = last-start;
				progressListener.setDownloadedSize(totalTransfered);
				// e.g. 4096 of a 16384-byte total passes 409600 and 16384 to divideLong.
				progressListener.setProgressText(TextUtil.divideLong(totalTransfered*100, progressListener.getTotalSize(), 2)+"%");
				// Long division runs before the float conversion, e.g. 8000 bytes in 4000 ms gives
				// 2000 bytes per second.
				if(useTime!=0){
					//每秒字节数
					float speed = totalTransfered*1000 / (useTime);
					progressListener.setSpeedText(TextUtil.formatSize(speed)+"/秒");
				}

				// The child's own row is refreshed only while its parent item is expanded.
				if(progressListener.isChild()&&parent.isExpanded()){
					progressReporter.updateRow(progressListener.getIndex());
				}
				if(progressListener.isChild()){
				  // e.g. with reports at 3000 and then 5000 bytes, the parent gains 3000 and then
				  // 2000, so several children can add into one parent total without double
				  // counting.
				  parentTask.setDownloadedSize(parentTask.getDownloadedSize()+totalTransfered-reported);
				  reported=totalTransfered;
				  parentTask.setProgressText(TextUtil.divideLong(parentTask.getDownloadedSize()*100, parentTask.getTotalSize(), 2)+"%");
				  // The parent shows the speed of whichever child reported last.
				  parentTask.setSpeedText(progressListener.getSpeedText());

					progressReporter.updateRow(parentTask.getIndex());
				}
			}
		} finally {
			instream.close();
		}
	}

    private void notifyProgress(DownloadTask smallDT,DownloadTask bigDT,Connection progressReporter,long totalTransfered,int len,long time,Item parent){

    }
}
