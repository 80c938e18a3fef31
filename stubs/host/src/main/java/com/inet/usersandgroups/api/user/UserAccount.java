// Stand-in for the host: a user and the permissions it holds.
package com.inet.usersandgroups.api.user;

import com.inet.id.GUID;
import com.inet.permissions.Permission;

import java.util.Set;

public record UserAccount( GUID id, String name, Set<Permission> permissions )
{
    public GUID getID()
    {
        return id;
    }
}
