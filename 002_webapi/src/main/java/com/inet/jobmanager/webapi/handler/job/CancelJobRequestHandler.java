/*
 * Handles the "cancel" action beneath a job GUID, reached through JobInfoRequestHandler, which
 * registers it. It looks up the job whose uuid matches the GUID and answers 404 if there is none.
 * Otherwise it asks the job manager to terminate that job and answers OK. In an explorer call the
 * lookup still runs but termination is skipped, so the caller gets OK without any effect.
 */
package com.inet.jobmanager.webapi.handler.job;

import com.inet.id.GUID;
import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.RequestHandler;
import com.inet.thread.job.JobInfo;
import com.inet.thread.job.manager.JobManager;

import java.io.IOException;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Give the command to cancel the job
 *
 */
public class CancelJobRequestHandler extends RequestHandler<GUID>
{

    /**
     * Create a new instance
     */
    public CancelJobRequestHandler() {
        super( new String[] { "cancel" } );
    }

    @Override
    public void handle( @Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response,
                                @Nullable GUID guid, boolean explorerCall )
        throws IOException
    {
        // Cancel takes no query parameters; any parameter gives a 404 and the job is left running.
        if( !request.getParameterMap().isEmpty() )
        {
            ResponseWriter.notFound( response );
            return;
        }

        // The GUID's string form must equal the job's uuid string exactly; the first matching job
        // is used.
        Optional<JobInfo> info = JobManager.instance().informationAboutJobs().stream().filter(
                job -> guid.toString().equals( job.getUuid() ) ).findFirst();
        // Not found covers a GUID that matches none of the jobs currently reported.
        if( !info.isPresent() )
        {
            ResponseWriter.notFound( response );
        }
        else
        {
            // Explorer calls must not change state, so only a real call terminates the job.
            if( !explorerCall )
            {
                JobManager.instance().terminateJob( info.get().getUuid() );
            }
            // OK is sent in both modes, after termination was requested or skipped.
            ResponseWriter.ok( response );
        }
    }

    @Override
    public String getHelpPageKey() {
        return "jobmanager-webapi.jobid.cancel";
    }
}
