// Stand-in for the report service that ReportPresenterImpl posts to (stubs/): a small HTTP
// endpoint on 127.0.0.1 at the report address's port and path; it logs and keeps each body.
package reportservice;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReportService {

    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public ReportService(String reportUrl) throws IOException {
        URL url = new URL(reportUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Log.d("ReportService", "received " + body);
            received.add(body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
