/*
 * Plugin entry point that exposes the job manager through the web API. It creates the permission
 * that guards the API once, when the class loads, and shares that permission with both the help
 * provider and the extension. The only real work happens in registerExtension, which builds one
 * extension, attaches all request handlers to it and registers it with the plugin manager. The
 * init, reset and restart methods do nothing.
 */
package com.inet.jobmanager.webapi;

import com.inet.classloader.I18nMessages;
import com.inet.jobmanager.webapi.api.JobManagerWebAPIExtension;
import com.inet.jobmanager.webapi.handler.MemoryUsageRequestHandler;
import com.inet.jobmanager.webapi.handler.QueuedJobsRequestHandler;
import com.inet.jobmanager.webapi.handler.RunningJobsRequestHandler;
import com.inet.jobmanager.webapi.handler.job.JobInfoRequestHandler;
import com.inet.permissions.Permission;
import com.inet.permissions.SystemPermissionManager;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.PluginInfo;
import com.inet.plugin.ServerPlugin;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.help.HelpProviderImpl;
import com.inet.plugin.webapi.api.WebAPIExtension;

@PluginInfo(
        id = "jobmanager.webapi",
        description = "JSON API to request information about the job manager and interact with it.",
        description_de = "JSON API um mit dem Job Manager zu interagieren und Informationen abzurufen.",
        group = "interfaces",
        icon = "com/inet/jobmananger/webapi/jobmanager_48.png",
        dependencies = "webapi.core",
        optionalDependencies = "help",
        permissions = "jobmanager.webapi",
        version = "20.10",
        flags = "optional",
        internal = "",
        packages = { "" })
public class JobManagerWebAPIServerPlugin implements ServerPlugin
{
    // Created once when the class loads and kept in a static constant, so the help provider below
    // and JobManagerWebAPIExtension.getRequiredPermission both refer to the same
    // "jobmanager.webapi" permission, placed under "administration" and "webapi.core".
    public static final Permission PERMISSION_JOBMANAGER_WEBAPI =
            SystemPermissionManager.add( "jobmanager.webapi", "administration",
                    "webapi.core", 7791, true, JobManagerWebAPIServerPlugin.class );

    // Message bundle for this plugin's texts, resolved relative to this class.
    public static final I18nMessages MSG = new I18nMessages(
            "com.inet.jobmanager.webapi.structure.i18n.ConfigStructure", JobManagerWebAPIServerPlugin.class );

    // Left empty: this plugin builds all of its objects in registerExtension.
    @Override
    public void init( ServerPluginManager manager )
    {
    }

    @Override
    public void registerHelp( HelpProviderContainer container )
    {
        // A reader of this help topic needs both the core web API permission and this plugin's
        // permission; valueOfExistingOrCreate returns the "webapi.core" permission, creating it if
        // it is not yet known.
        container.add( new HelpProviderImpl( "programming", 9107, true,
                new Permission[] {
                        Permission.valueOfExistingOrCreate( "webapi.core" ),
                        PERMISSION_JOBMANAGER_WEBAPI
                } )
        {
        } );
    }

    @Override
    public void registerExtension( ServerPluginManager manager )
    {
        // The extension collects every handler before it is registered, so all handlers must be
        // added before manager.register is called.
        JobManagerWebAPIExtension extension = new JobManagerWebAPIExtension();
        // The generic handler receives requests whose path starts with a job GUID, which is why
        // the extension is typed on GUID.
        extension.setGenericRequestHandler( new JobInfoRequestHandler() );
        // Each list handler is registered twice; the flag picks both the path and the user filter,
        // so false serves "jobs" for the current user and true serves "jobs/all".
        extension.registerRequestHandler( new RunningJobsRequestHandler( false ) );
        extension.registerRequestHandler( new RunningJobsRequestHandler( true ) );
        extension.registerRequestHandler( new QueuedJobsRequestHandler( false ) );
        extension.registerRequestHandler( new QueuedJobsRequestHandler( true ) );
        extension.registerRequestHandler( new MemoryUsageRequestHandler() );
        // Registering under WebAPIExtension.class lets the web API core find the extension by the
        // name "jobmanager".
        manager.register( WebAPIExtension.class, extension );
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void restart()
    {
    }
}
