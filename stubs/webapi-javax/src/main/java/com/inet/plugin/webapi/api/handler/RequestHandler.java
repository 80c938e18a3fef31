// Stand-in for the host's web API core (javax generation): a handler for a path, which writes its
// result, with child handlers for the segment after it.
package com.inet.plugin.webapi.api.handler;

import com.inet.plugin.webapi.api.ResponseWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class RequestHandler<T>
{
    private final List<String> path;

    private final List<RequestHandler<T>> children = new ArrayList<>();

    public RequestHandler( String[] path )
    {
        this.path = List.of( path );
    }

    public List<String> getPath()
    {
        return path;
    }

    public void registerRequestHandler( RequestHandler<T> child )
    {
        children.add( child );
    }

    public List<RequestHandler<T>> getChildren()
    {
        return children;
    }

    /**
     * Answers 404 unless a handler overrides it or the other form.
     */
    public void handle( HttpServletRequest request, HttpServletResponse response, T token, boolean explorerCall ) throws IOException
    {
        ResponseWriter.notFound( response );
    }

    /**
     * The form that the host calls; it calls the form without the path.
     *
     * @param path the path after the handler's own, empty where it answers its own path
     */
    public void handle( HttpServletRequest request, HttpServletResponse response, T token, List<String> path, boolean explorerCall ) throws IOException
    {
        handle( request, response, token, explorerCall );
    }

    public abstract String getHelpPageKey();
}
