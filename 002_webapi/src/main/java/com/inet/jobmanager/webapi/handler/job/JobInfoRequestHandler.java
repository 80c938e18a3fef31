/*
 * Generic handler for paths that start with a job GUID, set on the extension by the plugin. For a
 * plain request it finds the reported job whose uuid equals the GUID and writes that job's
 * information as JSON, or answers 404 if there is none. It registers the cancel handler as a
 * child, so the cancel action lives beneath the same GUID.
 */
package com.inet.jobmanager.webapi.handler.job;

import com.inet.id.GUID;
import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.GUIDInfoHandler;
import com.inet.thread.job.JobInfo;
import com.inet.thread.job.manager.JobManager;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request handler for job requests
 *
 */
public class JobInfoRequestHandler extends GUIDInfoHandler
{

    /**
     * Create a new instance
     */
    public JobInfoRequestHandler() {
        // Adds "cancel" as a sub-path beneath the job GUID.
        registerRequestHandler( new CancelJobRequestHandler() );
    }

    @Override
    public void handle( @Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response,
                                @Nullable GUID guid, List<String> path, boolean explorerCall )
        throws IOException
    {
        // Any query parameter gives a 404 instead of job data.
        if( !request.getParameterMap().isEmpty() )
        {
            ResponseWriter.notFound( response );
            return;
        }

        // Searches the current job list on every request and compares the GUID's string form with
        // each job's uuid; the first match wins.
        Optional<JobInfo> info = JobManager.instance().informationAboutJobs().stream().filter(
                job -> guid.toString().equals( job.getUuid() ) ).findFirst();
        // A GUID that no reported job carries answers 404.
        if( !info.isPresent() )
        {
            ResponseWriter.notFound( response );
        }
        else
        {
            // The JobInfo is written as it is returned, in the same form as the entries of the job
            // lists.
            ResponseWriter.json( response, info.get() );
        }
    }

    @Override
    public String getHelpPageKey() {
        return "jobmanager-webapi.jobid";
    }
}
