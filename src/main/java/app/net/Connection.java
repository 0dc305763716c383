/*
 * Rows are addressed by index for updates and passed as objects for adding.
 */
package app.net;

/**
 * 表格连接：下载进度通过它刷新界面上的任务行
 */
public interface Connection {

    public void updateRow(int row);

    public void refresh();

    public void addRow(Object row);
}
