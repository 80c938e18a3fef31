// Stand-in for the host's web API core (javax generation): writes responses.
package com.inet.plugin.webapi.api;

import com.inet.plugin.webapi.WebAPICore;

import javax.servlet.http.HttpServletResponse;

import java.io.IOException;

public class ResponseWriter
{
    public static void json( HttpServletResponse response, Object value ) throws IOException
    {
        response.setContentType( "application/json;charset=UTF-8" );
        response.getWriter().write( WebAPICore.GSON.toJson( value ) );
    }

    public static void notFound( HttpServletResponse response )
    {
        response.setStatus( HttpServletResponse.SC_NOT_FOUND );
    }

    public static void ok( HttpServletResponse response )
    {
        response.setStatus( HttpServletResponse.SC_OK );
    }

    static void write( HttpServletResponse response, int status, Object value ) throws IOException
    {
        response.setStatus( status );
        if( value != null )
        {
            json( response, value );
        }
    }
}
