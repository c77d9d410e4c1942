package com.kedwards.corejini.swt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for com.kedwards.corejini.swt.ContextClassExporter of the Core
 * Jini utilities (W. Keith Edwards), which no registry serves.
 * <p>
 * Serves the classes of the context class loader over HTTP
 * on this machine (the JDK's HTTP server, on a free loopback port).
 */
public class ContextClassExporter implements ClassExporter, HttpHandler {

    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    HttpServer server;

    public ContextClassExporter() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Sets <code>java.rmi.server.codebase</code> to this server's URL.
     */
    public void establishCodebase() throws IOException {
        InetSocketAddress address = server.getAddress();
        System.setProperty("java.rmi.server.codebase",
            "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/");
    }

    /**
     * Answers a request for "/a/b/C.class" with the bytes of that class; other
     * resources (the libraries' META-INF/PREFERRED.LIST) are not served.
     */
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream in = path.endsWith(".class") ? loader.getResourceAsStream(path.substring(1)) : null;
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : bytes.size());
        if (!head) {
            bytes.writeTo(exchange.getResponseBody());
        }
        exchange.close();
    }
}
