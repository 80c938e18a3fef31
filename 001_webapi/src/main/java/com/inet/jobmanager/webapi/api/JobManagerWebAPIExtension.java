/*
 * Describes the job manager extension to the web API. It gives a fixed name and help key, and the
 * same permission for every request. The display name and description come from the
 * "jobmanager.webapi" plugin description, using the current thread's client locale.
 */
package com.inet.jobmanager.webapi.api;

import com.inet.http.servlet.ClientLocale;
import com.inet.jobmanager.webapi.JobManagerWebAPIServerPlugin;
import com.inet.permissions.Permission;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.webapi.api.WebAPIExtension;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Class to extend WebAPI by Jobmanager extension
 *
 * @see WebAPIExtension
 */
public class JobManagerWebAPIExtension extends WebAPIExtension
{
    /**
     * {@inheritDoc}
     */
    @Override
    public @Nonnull String getExtensionName()
    {
        // Fixed identifier for this extension.
        return "jobmanager";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Permission getRequiredPermission( @Nullable HttpServletRequest request, @Nullable List<String> path )
    {
        // Both arguments are ignored, so null request or path still gets the plugin permission.
        return JobManagerWebAPIServerPlugin.PERMISSION_JOBMANAGER_WEBAPI;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpPageKey()
    {
        // The handlers return their own keys built from this prefix, such as
        // "jobmanager-webapi.running-all".
        return "jobmanager-webapi";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String extensionDisplayName()
    {
        // Looked up on every call, so the text follows the locale of the thread handling the
        // request.
        return ServerPluginManager.getInstance().getPluginDescription( "jobmanager.webapi" ).getDisplayName( "id", ClientLocale.getThreadLocale() );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String extensionDescription()
    {
        // Same lookup as the display name, with the description in the thread's client locale.
        return ServerPluginManager.getInstance().getPluginDescription( "jobmanager.webapi" ).getDescription( ClientLocale.getThreadLocale());
    }
}
