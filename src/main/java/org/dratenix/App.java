/*
 * Boots the reference module in an embedded Jetty with a Spring MVC context. That context scans
 * iuap.ref for components and MyBatis mappers and is backed by an in-memory H2 database.
 */
package org.dratenix;

import javax.sql.DataSource;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Entry point: main starts the module in an embedded Jetty on port 8080, or on the port given as
 * the first argument.
 */
@Configuration
@EnableWebMvc
@ComponentScan("iuap.ref")
@MapperScan("iuap.ref.mybatis.mappers")
public class App 
{
    public static void main( String[] args ) throws Exception
    {
        // join blocks until the server stops; a non-numeric argument fails in parseInt before
        // anything starts.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).join();
    }

    /** 在给定端口启动模块，返回已启动的服务器 */
    public static Server start(int port) throws Exception {
        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        // Registering App itself brings in its scanning and the two beans below; the
        // DispatcherServlet refreshes this context when it initialises.
        context.register(App.class);
        ServletHolder dispatcher = new ServletHolder(new DispatcherServlet(context));
        // A positive init order initialises the servlet, and with it the Spring context, at server
        // start instead of on the first request.
        dispatcher.setInitOrder(1);
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(dispatcher, "/");
        Server server = new Server(port);
        server.setHandler(handler);
        server.start();
        return server;
    }

    /** 参照注册库：内存 H2，由 schema.sql 建表 */
    @Bean
    public DataSource dataSource() {
        // A unique name gives each context its own database, so several servers started in one JVM
        // do not share data.
        return new EmbeddedDatabaseBuilder().generateUniqueName(true).setType(EmbeddedDatabaseType.H2)
                .setScriptEncoding("UTF-8").addScript("schema.sql").build();
    }

    @Bean
    public SqlSessionFactoryBean sqlSessionFactory(DataSource dataSource) {
        SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
        // The mapper interfaces found by @MapperScan run their SQL through this factory on the H2
        // source.
        factory.setDataSource(dataSource);
        return factory;
    }
}
