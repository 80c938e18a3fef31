// Stand-in for the host's web API core (javax generation): the handler for a GUID path segment.
package com.inet.plugin.webapi.api.handler;

import com.inet.id.GUID;

public abstract class GUIDInfoHandler extends RequestHandler<GUID>
{
    public GUIDInfoHandler()
    {
        super( new String[] { "guid" } );
    }
}
