// Stand-in for the host's web API core (javax generation): an extension answers the paths below
// /api/<its name> with its handlers.
package com.inet.plugin.webapi.api;

import com.inet.id.GUID;
import com.inet.plugin.webapi.WebAPICore;
import com.inet.plugin.webapi.api.handler.RequestHandler;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class WebAPIExtension<T> extends WebAPICore<HttpServletRequest, HttpServletResponse>
{
    /**
     * @param handler answers a GUID segment, and its children the segment after it
     */
    public void setGenericRequestHandler( RequestHandler<GUID> handler )
    {
        String token = String.join( "/", handler.getPath() );
        addGuidRoute( token, "", handler.getHelpPageKey(), ( request, response, guid, explorerCall ) -> {
            handler.handle( request, response, guid, List.of(), explorerCall );
            return null;
        } );
        for( RequestHandler<GUID> child : handler.getChildren() )
        {
            addGuidRoute( token, String.join( "/", child.getPath() ), child.getHelpPageKey(), ( request, response, guid, explorerCall ) -> {
                child.handle( request, response, guid, List.of(), explorerCall );
                return null;
            } );
        }
    }

    public void registerRequestHandler( RequestHandler<?> handler )
    {
        addRoute( String.join( "/", handler.getPath() ), handler.getHelpPageKey(), ( request, response, guid, explorerCall ) -> {
            handler.handle( request, response, null, List.of(), explorerCall );
            return null;
        } );
    }
}
