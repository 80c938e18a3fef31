// Stand-in for the host's web API core (jakarta generation): an extension answers the paths below
// /api/<its name> with its handlers.
package com.inet.plugin.webapi.api;

import com.inet.id.GUID;
import com.inet.plugin.webapi.WebAPICore;
import com.inet.plugin.webapi.api.handler.RequestHandler;
import com.inet.plugin.webapi.api.handler.RequestHandlerWithGUIDPathToken;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

public abstract class WebAPIExtension extends WebAPICore<HttpServletRequest, HttpServletResponse>
{
    /**
     * @param handler answers a GUID segment, and its children the segment after it
     */
    public void setGenericRequestHandler( RequestHandlerWithGUIDPathToken<?, ?> handler )
    {
        addGuidRoute( handler.getPath(), "", handler.getHelpPageKey(),
                      ( request, response, guid, isAccessCheck ) -> handler.handle( request, response, null, guid, isAccessCheck ) );
        for( RequestHandler.WithParentPathToken<?, ?, GUID> child : handler.getChildren() )
        {
            addGuidRoute( handler.getPath(), child.getPath(), child.getHelpPageKey(),
                          ( request, response, guid, isAccessCheck ) -> child.handle( request, response, null, guid, isAccessCheck ) );
        }
    }

    public void registerRequestHandler( RequestHandler<?, ?> handler )
    {
        addRoute( String.join( "/", handler.getPath() ), handler.getHelpPageKey(),
                  ( request, response, guid, isAccessCheck ) -> handler.handle( request, response, null, isAccessCheck ) );
    }
}
