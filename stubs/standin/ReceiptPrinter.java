/*
 * Stand-in for the receipt printer: listens on a local port and prints what it receives, with
 * control bytes shown as <hex>.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class ReceiptPrinter {

    public static ServerSocket start(int port, PrintStream out) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread listener = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    int b;
                    while ((b = in.read()) != -1) {
                        if (b == '\n' || (b >= 32 && b < 127)) {
                            out.write(b);
                        } else {
                            out.printf("<%02X>", b);
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    // the phone went away; wait for the next one
                }
            }
        });
        listener.setDaemon(true);
        listener.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        start(port, System.out);
        System.out.println("Receipt printer stand-in on port " + port);
        Thread.currentThread().join();
    }
}
