// Stand-in for the host's web API core (javax generation): starts the host and serves
// GET /help, GET /api and /api/<extension name>/<path>, with HEAD as the access check.
package com.inet.plugin.webapi.api;

import com.inet.plugin.Host;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.webapi.WebAPICore;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.ee8.servlet.ServletContextHandler;

import java.io.IOException;
import java.net.URI;
import java.util.Properties;

public class WebAPIServlet extends HttpServlet
{
    /**
     * @param args the host's properties file
     */
    public static void main( String[] args ) throws Exception
    {
        System.out.println( "Serving " + start( Host.load( args[0] ) ) + "api" );
    }

    public static URI start( Properties properties ) throws Exception
    {
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet( WebAPIServlet.class, "/*" );
        return Host.start( properties, context.get() );
    }

    @Override
    protected void service( HttpServletRequest request, HttpServletResponse response ) throws IOException
    {
        WebAPICore.serve( request, response, request.getHeader( "Authorization" ), request.getLocale(), request.getPathInfo(),
                          "HEAD".equals( request.getMethod() ), ServerPluginManager.getInstance().<WebAPIExtension<?>>get( WebAPIExtension.class ), ResponseWriter::write );
    }
}
