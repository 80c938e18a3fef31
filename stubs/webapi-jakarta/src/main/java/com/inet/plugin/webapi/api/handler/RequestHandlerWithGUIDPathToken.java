// Stand-in for the host's web API core (jakarta generation): the handler for a GUID path segment,
// with child handlers for the segment after it.
package com.inet.plugin.webapi.api.handler;

import com.inet.id.GUID;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestHandlerWithGUIDPathToken<P, O> extends RequestHandler.WithParentPathToken<P, O, GUID>
{
    private final List<RequestHandler.WithParentPathToken<?, ?, GUID>> children = new ArrayList<>();

    /**
     * @param tokenName the name of the GUID segment
     */
    public RequestHandlerWithGUIDPathToken( String tokenName )
    {
        super( tokenName );
    }

    public void registerRequestHandler( RequestHandler.WithParentPathToken<?, ?, GUID> child )
    {
        children.add( child );
    }

    public List<RequestHandler.WithParentPathToken<?, ?, GUID>> getChildren()
    {
        return children;
    }
}
