// Stand-in for the host: registers the permissions that plug-ins add. Category, parent and
// priority only order the host's permission dialog, which the stand-in does not have.
package com.inet.permissions;

public class SystemPermissionManager
{
    public static Permission add( String key, String category, String parent, int priority, boolean system, Class<?> owner )
    {
        return Permission.valueOfExistingOrCreate( key );
    }
}
