/*
 * Abstract JUnit base that drives the job manager web API over real HTTP against a host that each
 * subclass starts in its own @BeforeAll, passing the served address to started. All tests of a
 * class share that one host, its users and its four jobs, so a test that changes jobs (cancelling
 * Cleanup) can affect what later tests see. Requests go through call, which adds a Basic header
 * for the named user and an Accept-Language; status, json, jobs, names and uuid layer status
 * checks, JSON parsing and name or UUID lookups on top of it.
 */
package com.inet.jobmanager.webapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The jobs of the web API over HTTP, for each generation's host: its test starts the host with
 * {@link #properties()} and hands the address to {@link #started(URI)}.
 */
abstract class JobManagerWebAPITest
{
    private static URI base;

    /**
     * One worker: Report runs, the other jobs wait. bob lacks webapi.core, carol jobmanager.webapi.
     */
    static Properties properties() throws Exception
    {
        Properties properties = new Properties();
        // port=0 lets the server pick a free port. The host submits jobs in number order, so
        // Report is the one the single worker takes, and 600 seconds keeps it running through
        // every test. alice owns Report and Backup, bob owns Export and Cleanup.
        properties.load( new StringReader( "port=0\nplugin=com.inet.jobmanager.webapi.JobManagerWebAPIServerPlugin\nworkers=1\n"
                        + "user.alice=webapi.core,jobmanager.webapi\nuser.bob=jobmanager.webapi\nuser.carol=webapi.core\n"
                        + "job.1=alice,Report,600\njob.2=bob,Export,600\njob.3=alice,Backup,600\njob.4=bob,Cleanup,600\n" ) );
        return properties;
    }

    /**
     * Must be called before any test. submit returns before the worker marks Report STARTED, so
     * this polls queued/all (as bob, who holds jobmanager.webapi) every 50 ms, at most 100 times
     * (5 s). It does not fail on timeout; the STARTED checks fail later instead.
     */
    static void started( URI uri ) throws Exception
    {
        base = uri;
        for( int i = 0; i < 100 && names( "queued/all", "bob" ).isEmpty(); i++ )
        {
            Thread.sleep( 50 );
        }
    }

    /**
     * Every method is sent without a body. The password is empty ("bob:"); the host takes the name
     * before ":" and does not check the password. A null user sends no Authorization header, so
     * the request has no current user.
     */
    private static HttpResponse<String> call( String method, String path, String user, String language ) throws Exception
    {
        HttpRequest.Builder request = HttpRequest.newBuilder( base.resolve( path ) ).method( method, HttpRequest.BodyPublishers.noBody() );
        if( user != null )
        {
            request.header( "Authorization", "Basic " + Base64.getEncoder().encodeToString( ( user + ":" ).getBytes( StandardCharsets.UTF_8 ) ) );
        }
        request.header( "Accept-Language", language );
        return HttpClient.newHttpClient().send( request.build(), HttpResponse.BodyHandlers.ofString() );
    }

    /**
     * Only the status matters here, so the body is ignored; the path is taken relative to the
     * extension, under api/jobmanager/.
     */
    private static int status( String method, String path, String user ) throws Exception
    {
        return call( method, "api/jobmanager/" + path, user, "en" ).statusCode();
    }

    /**
     * Fails with the path as message on any status other than 200, so callers can rely on a parsed
     * body.
     */
    private static JsonElement json( String path, String user, String language ) throws Exception
    {
        HttpResponse<String> response = call( "GET", path, user, language );
        assertEquals( 200, response.statusCode(), path );
        return JsonParser.parseString( response.body() );
    }

    /**
     * Fails unless the answer is a JSON array whose elements are all objects.
     */
    private static List<JsonObject> jobs( String path, String user ) throws Exception
    {
        return json( "api/jobmanager/" + path, user, "en" ).getAsJsonArray().asList().stream().map( JsonElement::getAsJsonObject ).toList();
    }

    private static List<String> names( String path, String user ) throws Exception
    {
        return jobs( path, user ).stream().map( job -> job.get( "name" ).getAsString() ).toList();
    }

    /**
     * Looks the job up through jobs/all as bob; orElseThrow throws NoSuchElementException once the
     * job has ended or been cancelled, so call it before cancelling.
     */
    private static String uuid( String name ) throws Exception
    {
        return jobs( "jobs/all", "bob" ).stream().filter( job -> job.get( "name" ).getAsString().equals( name ) ).findFirst().orElseThrow().get( "uuid" ).getAsString();
    }

    @Test
    void startServesTheExtensionToHoldersOfItsPermission() throws Exception
    {
        // bob lacks webapi.core but still gets 200, so the extension requires only
        // jobmanager.webapi.
        assertEquals( 200, status( "GET", "jobs", "bob" ) );
    }

    @Test
    void overviewIsLocalizedAndListsEveryHelpPageKey() throws Exception
    {
        Map<String, String> texts = Map.of( "en", "Job Manager Web API|JSON API to request information about the job manager and interact with it.",
                                            "de", "Job Manager Web-API|JSON API um mit dem Job Manager zu interagieren und Informationen abzurufen." );
        for( Map.Entry<String, String> text : texts.entrySet() )
        {
            // No user is sent: the /api listing needs none, and only Accept-Language picks the
            // language.
            JsonObject extension = json( "api", null, text.getKey() ).getAsJsonArray().get( 0 ).getAsJsonObject();
            assertEquals( "jobmanager", extension.get( "name" ).getAsString() );
            assertEquals( text.getValue(), extension.get( "displayName" ).getAsString() + "|" + extension.get( "description" ).getAsString() );
            assertEquals( "jobmanager-webapi", extension.get( "helpPageKey" ).getAsString() );
            // handlers maps each route path to its help key; collecting only the values checks the
            // seven keys regardless of how the paths are spelled.
            Set<String> keys = extension.getAsJsonObject( "handlers" ).asMap().values().stream().map( JsonElement::getAsString ).collect( Collectors.toSet() );
            assertEquals( Set.of( "jobmanager-webapi.running", "jobmanager-webapi.running-all", "jobmanager-webapi.queued", "jobmanager-webapi.queued-all",
                                  "jobmanager-webapi.memoryusage", "jobmanager-webapi.jobid", "jobmanager-webapi.jobid.cancel" ), keys );
        }
    }

    @Test
    void noUserOrAUserWithoutThePermissionIsForbidden() throws Exception
    {
        // null sends no header and mallory is not a defined user, so neither has a current user;
        // carol is known but lacks the permission. All three give 403, not 404.
        assertEquals( 403, status( "GET", "jobs", null ) );
        assertEquals( 403, status( "GET", "jobs", "mallory" ) );
        assertEquals( 403, status( "GET", "jobs", "carol" ) );
    }

    @Test
    void jobsListsTheCurrentUsersWaitingAndStartedJobs() throws Exception
    {
        List<JsonObject> jobs = jobs( "jobs", "alice" );
        // In submit order: Report holds the one worker, so Backup still waits.
        assertEquals( List.of( "Report", "Backup" ), jobs.stream().map( job -> job.get( "name" ).getAsString() ).toList() );
        assertEquals( List.of( "STARTED", "WAITING" ), jobs.stream().map( job -> job.get( "state" ).getAsString() ).toList() );
    }

    @Test
    void jobsAllListsEveryUsersJobs() throws Exception
    {
        // containsAll rather than equality, because Cleanup is gone if the cancel test ran first.
        assertTrue( names( "jobs/all", "bob" ).containsAll( List.of( "Report", "Export", "Backup" ) ) );
    }

    @Test
    void queuedListsTheCurrentUsersStartedJobs() throws Exception
    {
        assertEquals( List.of( "Report" ), names( "queued", "alice" ) );
        // All of bob's jobs wait behind Report, so none are started.
        assertEquals( List.of(), names( "queued", "bob" ) );
    }

    @Test
    void queuedAllListsEveryUsersStartedJobs() throws Exception
    {
        assertEquals( List.of( "Report" ), names( "queued/all", "bob" ) );
    }

    @Test
    void memoryUsageGivesFreeTotalAndMaxMemory() throws Exception
    {
        JsonObject memory = json( "api/jobmanager/memoryusage", "bob", "en" ).getAsJsonObject();
        assertEquals( Set.of( "freeMemory", "totalMemory", "maxMemory" ), memory.keySet() );
        assertTrue( memory.get( "freeMemory" ).getAsLong() > 0 && memory.get( "freeMemory" ).getAsLong() <= memory.get( "totalMemory" ).getAsLong() );
    }

    @Test
    void jobGivesThatJobAndNotFoundForAnUnknownUuidOrNoGuid() throws Exception
    {
        // alice reads bob's job, so the lookup by UUID is not limited to the owner's jobs.
        assertEquals( "Export", json( "api/jobmanager/" + uuid( "Export" ), "alice", "en" ).getAsJsonObject().get( "name" ).getAsString() );
        assertEquals( 404, status( "GET", UUID.randomUUID().toString(), "alice" ) );
        // "report" is neither a route nor a UUID; "/other" is no route below a UUID. Both give
        // 404.
        assertEquals( 404, status( "GET", "report", "alice" ) );
        assertEquals( 404, status( "GET", uuid( "Export" ) + "/other", "alice" ) );
    }

    @Test
    void cancelEndsTheJobButNotOnTheAccessCheck() throws Exception
    {
        String cleanup = uuid( "Cleanup" );
        // HEAD is the access check: it answers 200 but must leave the job in place.
        assertEquals( 200, status( "HEAD", cleanup + "/cancel", "bob" ) );
        assertTrue( names( "jobs/all", "bob" ).contains( "Cleanup" ) );
        assertEquals( 200, status( "POST", cleanup + "/cancel", "bob" ) );
        assertFalse( names( "jobs/all", "bob" ).contains( "Cleanup" ) );
        // The job has left the manager, so a second cancel finds nothing.
        assertEquals( 404, status( "POST", cleanup + "/cancel", "bob" ) );
    }

    @Test
    void anyQueryParameterIsNotFound() throws Exception
    {
        String export = uuid( "Export" );
        for( String path : List.of( "jobs", "jobs/all", "queued", "queued/all", "memoryusage", export, export + "/cancel" ) )
        {
            // The path is passed as the message so a failure names the route that answered.
            assertEquals( 404, status( "GET", path + "?all=true", "alice" ), path );
        }
        // The GET on export/cancel with a query did not cancel Export.
        assertTrue( names( "jobs/all", "bob" ).contains( "Export" ) );
    }

    @Test
    void helpIsShownOnlyToHoldersOfBothPermissions() throws Exception
    {
        JsonArray help = json( "help", "alice", "en" ).getAsJsonArray();
        assertEquals( 1, help.size() );
        assertEquals( "programming", help.get( 0 ).getAsJsonObject().get( "section" ).getAsString() );
        assertEquals( 9107, help.get( 0 ).getAsJsonObject().get( "priority" ).getAsInt() );
        for( String user : new String[] { "bob", "carol", null } )
        {
            // bob, carol and the anonymous caller still get 200, only with an empty list.
            assertEquals( 0, json( "help", user, "en" ).getAsJsonArray().size() );
        }
    }
}
