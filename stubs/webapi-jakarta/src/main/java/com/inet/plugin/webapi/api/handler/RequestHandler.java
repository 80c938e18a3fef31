// Stand-in for the host's web API core (jakarta generation): a handler for a fixed path below an
// extension, whose non-null result is written as JSON.
package com.inet.plugin.webapi.api.handler;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

public abstract class RequestHandler<I, O>
{
    private final List<String> path;

    public RequestHandler( String[] path )
    {
        this.path = List.of( path );
    }

    public List<String> getPath()
    {
        return path;
    }

    public abstract O handle( HttpServletRequest request, HttpServletResponse response, I input, boolean isAccessCheck ) throws IOException;

    public abstract String getHelpPageKey();

    /**
     * A handler for the path segment below a token of its parent handler.
     */
    public abstract static class WithParentPathToken<P, O, T>
    {
        private final String path;

        public WithParentPathToken( String path )
        {
            this.path = path;
        }

        public String getPath()
        {
            return path;
        }

        public abstract O handle( HttpServletRequest request, HttpServletResponse response, P parent, T token, boolean isAccessCheck ) throws IOException;

        public abstract String getHelpPageKey();
    }
}
