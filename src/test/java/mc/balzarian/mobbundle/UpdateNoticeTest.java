/*
 * Serves version 4.1 from a local HTTP server and routes the plugin's HTTPS requests to it. Then
 * it starts the server, waits for the console to announce the newer version and checks the path
 * and query that were requested.
 */
package mc.balzarian.mobbundle;

import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The update check, against a loopback replacement of the update endpoint.
 */
public class UpdateNoticeTest {

    @Test
    public void aNewerVersionIsAnnouncedOnTheConsole() throws Exception {
        StringBuilder asked = new StringBuilder();
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        endpoint.createContext("/", exchange -> {
            asked.append(exchange.getRequestURI());
            byte[] body = "4.1".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        endpoint.start();
        int port = endpoint.getAddress().getPort();
        // The factory can be set only once per JVM; null for other protocols keeps the default
        // handlers that the inner http URL needs, and getFile carries path and query over.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws java.io.IOException {
                return new URL("http://127.0.0.1:" + port + url.getFile()).openConnection();
            }
        });
        TestServer.start();
        String out = TestServer.run("tick 50");
        // The notice can come after run returns, so output is polled every 100 ms for up to about
        // ten seconds.
        for (int i = 0; i < 100 && !out.contains("A new version"); i++) {
            Thread.sleep(100);
            out += TestServer.output();
        }
        endpoint.stop(0);
        assertTrue(out, out.contains("[MobBundle] A new version is available: v4.1! To download visit"));
        assertTrue(asked.toString(), asked.toString().equals("/legacy/update.php?resource=81840"));
    }
}
