/*
 * Plugs the job manager into the web API. It defines the permission that guards the extension,
 * while init, reset and restart do nothing. registerHelp adds a help entry that needs both the web
 * API core permission and this plugin's permission. registerExtension builds one
 * JobManagerWebAPIExtension, attaches a generic job-info handler and five path handlers, and
 * registers it as a WebAPIExtension.
 */
package com.inet.jobmanager.webapi;

import com.inet.classloader.I18nMessages;
import com.inet.jobmanager.webapi.api.JobManagerWebAPIExtension;
import com.inet.jobmanager.webapi.handler.JobsRequestHandler;
import com.inet.jobmanager.webapi.handler.MemoryUsageRequestHandler;
import com.inet.jobmanager.webapi.handler.QueuedJobsRequestHandler;
import com.inet.jobmanager.webapi.handler.job.JobInfoHandler;
import com.inet.permissions.Permission;
import com.inet.permissions.SystemPermissionManager;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.PluginInfo;
import com.inet.plugin.ServerPlugin;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.help.HelpProviderImpl;
import com.inet.plugin.webapi.api.WebAPIExtension;

/**
 * Class for Jobmanager webApiPlugin
 */
@PluginInfo(id = "jobmanager.webapi",
            dependencies = "webapi.core",
            optionalDependencies = "help",
            packages = "",
            group="interfaces;webapi",
            version = "26.10.216",
            icon = "com/inet/jobmanager/webapi/structure/jobmanager_48.png",
            internal = "",
            flags = "optional"
)
public class JobManagerWebAPIServerPlugin implements ServerPlugin
{
    /**
     * Created once, when the class loads, under the "administration" and "webapi.core" arguments.
     * The extension returns this same object for every request, and the help entry below needs it
     * too.
     */
    public static final Permission       PERMISSION_JOBMANAGER_WEBAPI =
        SystemPermissionManager.add( "jobmanager.webapi", "administration", "webapi.core", 7791, true, JobManagerWebAPIServerPlugin.class );


    /**
     * Loads the ConfigStructure message bundle, resolved relative to this plugin class.
     */
    public static final I18nMessages MSG = new I18nMessages( "com.inet.jobmanager.webapi.structure.i18n.ConfigStructure", JobManagerWebAPIServerPlugin.class );

    /**
     * {@inheritDoc}
     */
    @Override
    public void init( ServerPluginManager serverPluginManager )
    {
        // empty
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset()
    {
        // empty
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restart()
    {
        // empty
    }

    @Override
    /**
     * Function to add help for the plugin in help section
     */
    public void registerHelp( HelpProviderContainer container )
    {
        // The trailing {} makes this an anonymous subclass of HelpProviderImpl. The entry is tied
        // to both permissions in the array.
        container.add( new HelpProviderImpl( "programming", 9107, true, new Permission[] {
                        Permission.valueOfExistingOrCreate( "webapi.core" ),
                        JobManagerWebAPIServerPlugin.PERMISSION_JOBMANAGER_WEBAPI } )  {} );
    }

    @Override
    /**
     * Function for register extension
     */
    public void registerExtension( ServerPluginManager serverPluginManager )
    {
        // The extension is handed to the plugin manager only after every handler is attached.
        JobManagerWebAPIExtension jobManagerWebAPIExtension = new JobManagerWebAPIExtension();
        // The generic handler is set apart from the path handlers below.
        jobManagerWebAPIExtension.setGenericRequestHandler( new JobInfoHandler() );
        // false binds the handler to the current user's "jobs" path and true to "jobs/all". The
        // queued handlers below follow the same pattern.
        jobManagerWebAPIExtension.registerRequestHandler( new JobsRequestHandler( false ) );
        jobManagerWebAPIExtension.registerRequestHandler( new JobsRequestHandler( true ) );
        jobManagerWebAPIExtension.registerRequestHandler( new QueuedJobsRequestHandler( false ) );
        jobManagerWebAPIExtension.registerRequestHandler( new QueuedJobsRequestHandler( true ) );
        jobManagerWebAPIExtension.registerRequestHandler( new MemoryUsageRequestHandler() );
        // Registered under the WebAPIExtension type, not under its own class.
        serverPluginManager.register( WebAPIExtension.class, jobManagerWebAPIExtension );
    }
}
