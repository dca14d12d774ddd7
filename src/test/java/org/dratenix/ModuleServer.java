/*
 * Starts the module lazily through App.start(0) and gives tests its Spring context, its port and
 * three ways to send HTTP. server() is synchronized and caches the instance in a static field, so
 * every test class in one JVM shares the same running module and its data; nothing here stops it.
 * open writes any body as UTF-8, send reads the whole response body, and raw writes a request as
 * given over a socket.
 */
package org.dratenix;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.springframework.util.StreamUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 测试用：在空闲端口启动一次真实模块，并以 HTTP 调用它
 */
public class ModuleServer {
    private static Server server;

    public static synchronized Server server() throws Exception {
        if (server == null) {
            server = App.start(0);
        }
        return server;
    }

    /** 模块的 Spring 上下文 */
    public static WebApplicationContext context() throws Exception {
        // Finds the Spring context through the servlet context of the server's root handler, which
        // must be a ServletContextHandler or the cast fails.
        return WebApplicationContextUtils.findWebApplicationContext(((ServletContextHandler) server().getHandler()).getServletContext());
    }

    /** 模块监听的端口 */
    public static int port() throws Exception {
        // Reads the port actually bound by the first connector, which is how tests reach a server
        // started with 0.
        return ((ServerConnector) server().getConnectors()[0]).getLocalPort();
    }

    /** 发送请求，返回连接 */
    public static HttpURLConnection open(String method, String path, String contentType, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port() + path).openConnection();
        connection.setRequestMethod(method);
        // With a null body nothing is written and no Content-Type is set, which is how GET
        // requests pass null for both.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /** 发送请求，返回响应体 */
    public static String send(String method, String path, String contentType, String body) throws Exception {
        return StreamUtils.copyToString(open(method, path, contentType, body).getInputStream(), StandardCharsets.UTF_8);
    }

    /** 原样发送一个 HTTP/1.0 请求，返回含响应头的全文 */
    public static String raw(String request) throws Exception {
        try (Socket socket = new Socket("localhost", port())) {
            socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
            // Reads until end of stream, so it returns only once the server closes the connection,
            // as it does after an HTTP/1.0 reply.
            return StreamUtils.copyToString(socket.getInputStream(), StandardCharsets.UTF_8);
        }
    }
}
