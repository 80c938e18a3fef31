// Stand-in for the host: a section of the help, shown to users that hold all its permissions.
package com.inet.plugin.help;

import com.inet.permissions.Permission;

public class HelpProviderImpl
{
    private final String section;

    private final int priority;

    private final Permission[] permissions;

    /**
     * @param visible not read by the stand-in, which has no help pages to show or hide
     */
    public HelpProviderImpl( String section, int priority, boolean visible, Permission[] permissions )
    {
        this.section = section;
        this.priority = priority;
        this.permissions = permissions;
    }

    public String getSection()
    {
        return section;
    }

    public int getPriority()
    {
        return priority;
    }

    public Permission[] getPermissions()
    {
        return permissions;
    }
}
