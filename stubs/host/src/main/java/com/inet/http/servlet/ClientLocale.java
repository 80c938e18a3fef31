// Stand-in for the host: the locale of the client that the current thread serves.
package com.inet.http.servlet;

import java.util.Locale;

public class ClientLocale
{
    private static final ThreadLocal<Locale> LOCALE = ThreadLocal.withInitial( Locale::getDefault );

    public static Locale getThreadLocale()
    {
        return LOCALE.get();
    }

    public static void setThreadLocale( Locale locale )
    {
        LOCALE.set( locale );
    }
}
