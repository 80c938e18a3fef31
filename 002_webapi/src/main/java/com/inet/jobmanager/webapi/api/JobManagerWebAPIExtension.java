/*
 * Tells the web API core how to present and protect the job manager API. It gives the fixed
 * extension name and help key, and it returns one permission for every request. It also supplies
 * the display name and description from this plugin's description, localized to the current
 * request. The GUID type parameter is the id type that the generic job handler receives.
 */
package com.inet.jobmanager.webapi.api;

import com.inet.http.servlet.ClientLocale;
import com.inet.id.GUID;
import com.inet.jobmanager.webapi.JobManagerWebAPIServerPlugin;
import com.inet.permissions.Permission;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.webapi.api.WebAPIExtension;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;

/**
 * Extension implementation to add the JobManager to the web API.
 *
 */
public class JobManagerWebAPIExtension extends WebAPIExtension<GUID> {

    /**
     * @return the extension name
     */
    @Nonnull
    @Override
    public String getExtensionName() {
        // Forms the first path segment under which every handler of this extension is reached.
        return "jobmanager";
    }

    @Override
    public Permission getRequiredPermission( @Nullable HttpServletRequest request, @Nullable List<String> path )
    {
        // Request and path are ignored, so the same permission guards every sub-path, including a
        // job's cancel action.
        return JobManagerWebAPIServerPlugin.PERMISSION_JOBMANAGER_WEBAPI;
    }

    @Override
    public String getHelpPageKey()
    {
        return "jobmanager-webapi";
    }

    @Override
    public String extensionDisplayName()
    {
        // The locale comes from the thread-local client locale, so the name is localized to the
        // request currently being served on this thread.
        return ServerPluginManager.getInstance().getPluginDescription( "jobmanager.webapi"
                ).getDisplayName( "id", ClientLocale.getThreadLocale() );
    }

    @Override
    public String extensionDescription()
    {
        // Uses the same plugin description and thread locale as extensionDisplayName.
        return ServerPluginManager.getInstance().getPluginDescription( "jobmanager.webapi"
                ).getDescription( ClientLocale.getThreadLocale() );
    }
}
