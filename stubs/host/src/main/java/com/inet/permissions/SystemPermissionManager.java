// Stand-in for the host: registers the permissions that plug-ins add. The stand-in keeps the key
// alone: it has no permission settings to show the others in.
package com.inet.permissions;

public class SystemPermissionManager
{
    public static Permission add( String key, String category, String parent, int priority, boolean system, Class<?> owner )
    {
        return Permission.valueOfExistingOrCreate( key );
    }
}
