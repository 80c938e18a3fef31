// Stand-in for the host: the users, and the one that the current thread serves. Sign-in is not
// rebuilt: the host names the current user.
package com.inet.usersandgroups.api.user;

import com.inet.id.GUID;
import com.inet.permissions.Permission;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UserManager
{
    private static final UserManager INSTANCE = new UserManager();

    private final Map<String, UserAccount> users = new ConcurrentHashMap<>();

    private final ThreadLocal<UserAccount> current = new ThreadLocal<>();

    public static UserManager getInstance()
    {
        return INSTANCE;
    }

    public void add( String name, Set<Permission> permissions )
    {
        users.put( name, new UserAccount( GUID.generateNew(), name, permissions ) );
    }

    public UserAccount getUser( String name )
    {
        return users.get( name );
    }

    public UserAccount getCurrentUserAccount()
    {
        return current.get();
    }

    /**
     * @param name the user's name; null or an unknown name means no user
     */
    public void setCurrentUser( String name )
    {
        current.set( name == null ? null : users.get( name ) );
    }
}
