/*
 * Serves the "memoryusage" path by writing a new CurrentMemoryUsage object as JSON. Any request
 * that carries query parameters is answered with not found.
 */
package com.inet.jobmanager.webapi.handler;

import com.inet.jobmanager.webapi.api.CurrentMemoryUsage;
import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.RequestHandler;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Provides information about the memory usage
 *
 */
public class MemoryUsageRequestHandler extends RequestHandler<Void>
{
    public MemoryUsageRequestHandler() {
        // A single fixed path segment; Void means no id is taken from the path.
        super( new String[] { "memoryusage" } );
    }

    @Override
    public void handle( @Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response,
                                @Nullable Void guid, boolean explorerCall )
        throws IOException
    {
        // Any query parameter, even one with no value such as "?x", gives a 404 instead of being
        // ignored.
        if( !request.getParameterMap().isEmpty() )
        {
            ResponseWriter.notFound( response );
            return;
        }
        // A new object is built for every request, so nothing is cached between calls.
        ResponseWriter.json( response, new CurrentMemoryUsage() );
    }

    @Override
    public String getHelpPageKey() {
        return "jobmanager-webapi.memoryusage";
    }
}
