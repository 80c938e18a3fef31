// Stand-in for the host: starts the server as its properties say. Each web API generation's
// WebAPIServlet.start calls it with the context that holds its servlet.
package com.inet.plugin;

import com.inet.permissions.Permission;
import com.inet.thread.job.manager.JobManager;
import com.inet.usersandgroups.api.user.UserManager;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Host
{
    public static Properties load( String file ) throws IOException
    {
        Properties properties = new Properties();
        try( Reader reader = Files.newBufferedReader( Path.of( file ) ) )
        {
            properties.load( reader );
        }
        return properties;
    }

    /**
     * Creates the users, submits the jobs in the order of their numbers, loads the plug-in and
     * serves the handler on 127.0.0.1.
     *
     * @return the address served
     */
    public static URI start( Properties properties, Handler handler ) throws Exception
    {
        UserManager users = UserManager.getInstance();
        JobManager jobs = JobManager.start( Integer.parseInt( properties.getProperty( "workers", "1" ) ) );
        Set<String> keys = properties.stringPropertyNames();
        keys.stream().filter( key -> key.startsWith( "user." ) ).forEach( key -> users.add( key.substring( 5 ),
                        Stream.of( properties.getProperty( key ).split( "," ) ).map( String::trim ).map( Permission::valueOfExistingOrCreate ).collect( Collectors.toSet() ) ) );
        keys.stream().filter( key -> key.startsWith( "job." ) ).sorted( Comparator.comparingInt( key -> Integer.parseInt( key.substring( 4 ) ) ) ).forEach( key -> {
            String[] job = properties.getProperty( key ).split( "," );
            jobs.submit( users.getUser( job[0].trim() ).getID(), job[1].trim(), Integer.parseInt( job[2].trim() ) );
        } );
        ServerPluginManager.getInstance().load( properties.getProperty( "plugin" ) );
        Server server = new Server( new InetSocketAddress( "127.0.0.1", Integer.parseInt( properties.getProperty( "port", "8080" ) ) ) );
        server.setHandler( handler );
        server.start();
        return URI.create( "http://127.0.0.1:" + ( (NetworkConnector)server.getConnectors()[0] ).getLocalPort() + "/" );
    }
}
