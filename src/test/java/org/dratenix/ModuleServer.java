package org.dratenix;

import java.net.HttpURLConnection;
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
        return WebApplicationContextUtils.findWebApplicationContext(((ServletContextHandler) server().getHandler()).getServletContext());
    }

    /** 发送请求，返回响应体 */
    public static String send(String method, String path, String contentType, String body) throws Exception {
        int port = ((ServerConnector) server().getConnectors()[0]).getLocalPort();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return StreamUtils.copyToString(connection.getInputStream(), StandardCharsets.UTF_8);
    }
}
