// Stand-in for the host: what a plug-in does when the host loads it.
package com.inet.plugin;

public interface ServerPlugin
{
    void init( ServerPluginManager serverPluginManager );

    void reset();

    void restart();

    void registerHelp( HelpProviderContainer container );

    void registerExtension( ServerPluginManager serverPluginManager );
}
