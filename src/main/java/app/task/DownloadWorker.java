package app.task;

import java.net.ServerSocket;
import java.net.Socket;

/**
 * this class checks if there is a instance of the program already listening on
 * the port, and if so, exits; otherwise it keeps the port open.
 */
public class DownloadWorker extends Thread {
    int port;
    String appName;
    private boolean signaled = false;

    public DownloadWorker(int port, String appName) {
        this.port = port;
        this.appName = appName;
    }

    @Override
    public void run() {
        try {
            Socket client = new Socket("127.0.0.1", port);
            signaled = true;
            System.exit(0);
        } catch (Exception ex) {}
        try {
            ServerSocket sock = new ServerSocket(port);
            while (true) {
                sock.accept().close();
            }
        } catch (Exception ex) {}
    }

    public boolean isSignaled() {
        return signaled;
    }
}
