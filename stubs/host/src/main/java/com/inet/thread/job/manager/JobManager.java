// Stand-in for the host: runs jobs on a fixed number of threads. A job waits until a thread takes
// it, is STARTED while it runs, and leaves the manager when it ends or is terminated.
package com.inet.thread.job.manager;

import com.inet.id.GUID;
import com.inet.thread.job.JobInfo;
import com.inet.thread.job.ManageableJobState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobManager
{
    private static volatile JobManager instance;

    private final Map<String, JobInfo> jobs = new LinkedHashMap<>();

    private final ExecutorService workers;

    private JobManager( int workers )
    {
        // daemon threads: a host whose start failed ends instead of waiting for its jobs
        this.workers = Executors.newFixedThreadPool( workers, job -> {
            Thread thread = new Thread( job );
            thread.setDaemon( true );
            return thread;
        } );
    }

    /**
     * Replaces the instance with one that has the given number of threads.
     */
    public static JobManager start( int workers )
    {
        return instance = new JobManager( workers );
    }

    public static JobManager instance()
    {
        return instance;
    }

    public synchronized void submit( GUID userId, String name, int seconds )
    {
        JobInfo job = new JobInfo( userId, name, seconds );
        jobs.put( job.getUuid(), job );
        job.setFuture( workers.submit( () -> run( job ) ) );
    }

    private void run( JobInfo job )
    {
        job.setState( ManageableJobState.STARTED );
        try
        {
            Thread.sleep( job.getSeconds() * 1000L );
        }
        catch( InterruptedException e )
        {
            // terminated
        }
        finally
        {
            synchronized( this )
            {
                jobs.remove( job.getUuid() );
            }
        }
    }

    /**
     * @return a new list of the jobs that wait or run
     */
    public synchronized List<JobInfo> informationAboutJobs()
    {
        return new ArrayList<>( jobs.values() );
    }

    public synchronized void terminateJob( String uuid )
    {
        JobInfo job = jobs.remove( uuid );
        if( job != null )
        {
            job.getFuture().cancel( true );
        }
    }
}
