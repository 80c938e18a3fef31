// Stand-in for the host: a loaded plug-in's name and description, from the bundle of its messages.
package com.inet.plugin;

import com.inet.classloader.I18nMessages;

import java.util.Locale;
import java.util.ResourceBundle;

public class PluginDescription
{
    private final I18nMessages messages;

    public PluginDescription( I18nMessages messages )
    {
        this.messages = messages;
    }

    /**
     * @param defaultName returned where the bundle has no display name
     */
    public String getDisplayName( String defaultName, Locale locale )
    {
        ResourceBundle bundle = messages.getBundle( locale );
        return bundle.containsKey( "displayname" ) ? bundle.getString( "displayname" ) : defaultName;
    }

    public String getDescription( Locale locale )
    {
        return messages.getBundle( locale ).getString( "description" );
    }
}
