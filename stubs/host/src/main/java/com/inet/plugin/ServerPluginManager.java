// Stand-in for the host: loads plug-ins and keeps what they register.
package com.inet.plugin;

import com.inet.classloader.I18nMessages;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerPluginManager
{
    private static final ServerPluginManager INSTANCE = new ServerPluginManager();

    private final Map<String, PluginDescription> descriptions = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Object>> extensions = new ConcurrentHashMap<>();

    private final HelpProviderContainer help = new HelpProviderContainer();

    public static ServerPluginManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Creates the plug-in, registers its description and calls it as the host does at start.
     */
    public void load( String className ) throws ReflectiveOperationException
    {
        Class<?> pluginClass = Class.forName( className );
        ServerPlugin plugin = (ServerPlugin)pluginClass.getConstructor().newInstance();
        descriptions.put( pluginClass.getAnnotation( PluginInfo.class ).id(), new PluginDescription( I18nMessages.of( pluginClass ) ) );
        plugin.init( this );
        plugin.registerExtension( this );
        plugin.registerHelp( help );
    }

    public PluginDescription getPluginDescription( String id )
    {
        return descriptions.get( id );
    }

    public <T> void register( Class<T> type, T extension )
    {
        extensions.computeIfAbsent( type, t -> new CopyOnWriteArrayList<>() ).add( extension );
    }

    @SuppressWarnings( "unchecked" )
    public <T> List<T> get( Class<? super T> type )
    {
        return (List<T>)extensions.getOrDefault( type, List.of() );
    }

    public HelpProviderContainer getHelp()
    {
        return help;
    }
}
