// Stand-in for the host: a permission, one instance per key.
package com.inet.permissions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Permission
{
    private static final Map<String, Permission> ALL = new ConcurrentHashMap<>();

    public static Permission valueOfExistingOrCreate( String key )
    {
        return ALL.computeIfAbsent( key, k -> new Permission() );
    }
}
