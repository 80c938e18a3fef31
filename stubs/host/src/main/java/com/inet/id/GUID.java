// Stand-in for the host: a globally unique id, written as its string form.
package com.inet.id;

import java.util.UUID;

public record GUID( UUID value )
{
    public static GUID generateNew()
    {
        return new GUID( UUID.randomUUID() );
    }

    /**
     * @throws IllegalArgumentException if the text is no GUID
     */
    public static GUID valueOf( String text )
    {
        return new GUID( UUID.fromString( text ) );
    }

    @Override
    public String toString()
    {
        return value.toString();
    }
}
