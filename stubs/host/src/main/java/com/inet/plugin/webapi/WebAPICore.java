// Stand-in for the host's web API core, the part that both generations share: each generation's
// WebAPIExtension is one of these, with the routes of its handlers, and its servlet calls serve.
package com.inet.plugin.webapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.inet.http.servlet.ClientLocale;
import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.plugin.ServerPluginManager;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

public abstract class WebAPICore<Q, R>
{
    public static final Gson GSON = new GsonBuilder()
                    .registerTypeAdapter( GUID.class, (JsonSerializer<GUID>)( guid, type, context ) -> new JsonPrimitive( guid.toString() ) ).create();

    /**
     * Calls a handler, with the GUID of the path where the route is below one; a non-null result is
     * written as JSON.
     */
    public interface Route<Q, R>
    {
        Object answer( Q request, R response, GUID guid, boolean isAccessCheck ) throws IOException;
    }

    /**
     * Sets the status and writes the value as JSON unless it is null.
     */
    public interface Writer<R>
    {
        void write( R response, int status, Object value ) throws IOException;
    }

    private final Map<String, Route<Q, R>> routes = new LinkedHashMap<>();

    private final Map<String, Route<Q, R>> guidRoutes = new LinkedHashMap<>();

    private final Map<String, String> helpPageKeys = new LinkedHashMap<>();

    public abstract String getExtensionName();

    public abstract Permission getRequiredPermission( Q request, List<String> path );

    public abstract String getHelpPageKey();

    public abstract String extensionDisplayName();

    public abstract String extensionDescription();

    protected void addRoute( String path, String helpPageKey, Route<Q, R> route )
    {
        routes.put( path, route );
        helpPageKeys.put( path, helpPageKey );
    }

    /**
     * @param token the name of the GUID segment
     * @param path the path after the GUID, empty for the handler of the GUID itself
     */
    protected void addGuidRoute( String token, String path, String helpPageKey, Route<Q, R> route )
    {
        guidRoutes.put( path, route );
        helpPageKeys.put( "{" + token + "}" + ( path.isEmpty() ? "" : "/" + path ), helpPageKey );
    }

    /**
     * Sets the current user from the HTTP Basic header, without a password check, and the thread's
     * locale; then answers GET /help, GET /api and /api/<extension name>/<path>, the latter only
     * for a user with the extension's permission.
     */
    public static <Q, R> void serve( Q request, R response, String authorization, Locale locale, String pathInfo, boolean isAccessCheck,
                                     List<? extends WebAPICore<Q, R>> extensions, Writer<R> writer ) throws IOException
    {
        String user = authorization == null || !authorization.startsWith( "Basic " ) ? null
                        : new String( Base64.getDecoder().decode( authorization.substring( 6 ) ), StandardCharsets.UTF_8 ).split( ":" )[0];
        UserManager.getInstance().setCurrentUser( user );
        ClientLocale.setThreadLocale( locale );
        List<String> path = pathInfo == null ? List.of() : Stream.of( pathInfo.split( "/" ) ).filter( segment -> !segment.isEmpty() ).toList();
        WebAPICore<Q, R> extension = path.size() < 2 || !path.get( 0 ).equals( "api" ) ? null
                        : extensions.stream().filter( e -> e.getExtensionName().equals( path.get( 1 ) ) ).findFirst().orElse( null );
        if( path.equals( List.of( "help" ) ) )
        {
            writer.write( response, 200, ServerPluginManager.getInstance().getHelp().getProviders().stream().filter( p -> permitted( p.getPermissions() ) )
                            .map( p -> Map.of( "section", p.getSection(), "priority", p.getPriority() ) ).toList() );
        }
        else if( path.equals( List.of( "api" ) ) )
        {
            writer.write( response, 200, extensions.stream().map( ( WebAPICore<Q, R> e ) -> Map.of( "name", e.getExtensionName(), "displayName", e.extensionDisplayName(),
                            "description", e.extensionDescription(), "helpPageKey", e.getHelpPageKey(), "handlers", e.helpPageKeys ) ).toList() );
        }
        else if( extension == null )
        {
            writer.write( response, 404, null );
        }
        else if( !permitted( extension.getRequiredPermission( request, path.subList( 2, path.size() ) ) ) )
        {
            writer.write( response, 403, null );
        }
        else
        {
            extension.answer( request, response, path.subList( 2, path.size() ), isAccessCheck, writer );
        }
    }

    /**
     * Answers the path below the extension: the route whose path equals it, else a GUID and the
     * path of a route below it; else 404.
     */
    private void answer( Q request, R response, List<String> path, boolean isAccessCheck, Writer<R> writer ) throws IOException
    {
        Route<Q, R> route = routes.get( String.join( "/", path ) );
        GUID guid = route != null || path.isEmpty() ? null : guid( path.get( 0 ) );
        if( guid != null )
        {
            route = guidRoutes.get( String.join( "/", path.subList( 1, path.size() ) ) );
        }
        Object result = route == null ? null : route.answer( request, response, guid, isAccessCheck );
        if( route == null || result != null )
        {
            writer.write( response, route == null ? 404 : 200, result );
        }
    }

    /**
     * @return true if there is a current user and it holds every one of the permissions
     */
    private static boolean permitted( Permission... required )
    {
        UserAccount user = UserManager.getInstance().getCurrentUserAccount();
        return user != null && user.permissions().containsAll( List.of( required ) );
    }

    private static GUID guid( String segment )
    {
        try
        {
            return GUID.valueOf( segment );
        }
        catch( IllegalArgumentException e )
        {
            return null;
        }
    }
}
