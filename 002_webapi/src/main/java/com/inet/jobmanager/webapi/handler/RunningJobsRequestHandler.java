/*
 * Writes, as JSON, the jobs the job manager currently reports. It covers either the current user's
 * jobs at "jobs" or every user's jobs at "jobs/all". Unlike the queued handler, it does not filter
 * by state. The constructor flag fixes both the path and whether writeJobs removes other users'
 * jobs, and the plugin registers one instance for each value.
 */
package com.inet.jobmanager.webapi.handler;

import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.RequestHandler;
import com.inet.thread.job.JobInfo;
import com.inet.thread.job.manager.JobManager;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserManager;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request handler to query the list of jobs, either of the current user or of all users.
 *
 */
public class RunningJobsRequestHandler extends RequestHandler<Void>
{

    private static final String[] PATH = new String[] {
            "jobs"
    };
    private static final String[] ALL_PATH = new String[] {
            "jobs", "all"
    };

    /**
     * Set once in the constructor and read by handle and getHelpPageKey.
     */
    private boolean               all;

    /**
     * @param all true to list the jobs of all users, false for the jobs of the current user only
     */
    public RunningJobsRequestHandler(boolean all) {
        // With true, the path is "jobs/all"; with false, it is just "jobs".
        super( all ? ALL_PATH : PATH );
        this.all = all;
    }

    @Override
    public void handle( @Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response,
                                @Nullable Void guid, @Nullable List<String> path, boolean explorerCall )
        throws IOException
    {
        // Any query parameter gives a 404 instead of a job list.
        if( !request.getParameterMap().isEmpty() )
        {
            ResponseWriter.notFound( response );
            return;
        }

        // Both branches forward the field's value unchanged.
        if( all )
        {
            writeJobs( response, true );
        }
        else
        {
            writeJobs( response, false );
        }
    }

    private void writeJobs( HttpServletResponse response, boolean all ) throws IOException
    {
        // Every reported job is taken, whatever its state; only the user filter below can shorten
        // the list.
        List<JobInfo> jobs = JobManager.instance().informationAboutJobs();

        if( !all )
        {
            // The account is fetched once, so all jobs are compared against one id.
            UserAccount currentUserAccount = UserManager.getInstance().getCurrentUserAccount();
            // Removes in place each job whose user id differs from the caller's id.
            jobs.removeIf( info -> !info.getUserId().equals( currentUserAccount.getID() ) );
        }

        ResponseWriter.json( response, jobs );
    }

    @Override
    public String getHelpPageKey() {
        // For example, all = true gives "jobmanager-webapi.running-all".
        return "jobmanager-webapi.running" + (all ? "-all" : "");
    }
}
