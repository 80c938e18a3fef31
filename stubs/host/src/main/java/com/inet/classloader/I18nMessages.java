// Stand-in for the host: the messages of a resource bundle beside a plug-in's class.
package com.inet.classloader;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class I18nMessages
{
    private static final Map<Class<?>, I18nMessages> BY_CLASS = new ConcurrentHashMap<>();

    private final String bundle;

    private final Class<?> clazz;

    public I18nMessages( String bundle, Class<?> clazz )
    {
        this.bundle = bundle;
        this.clazz = clazz;
        BY_CLASS.put( clazz, this );
    }

    /**
     * @return the messages that the given class created, or null
     */
    public static I18nMessages of( Class<?> clazz )
    {
        return BY_CLASS.get( clazz );
    }

    /**
     * @return the bundle for exactly this locale or its parents, never the JVM's default locale
     */
    public ResourceBundle getBundle( Locale locale )
    {
        return ResourceBundle.getBundle( bundle, locale, clazz.getClassLoader(),
                        ResourceBundle.Control.getNoFallbackControl( ResourceBundle.Control.FORMAT_PROPERTIES ) );
    }
}
