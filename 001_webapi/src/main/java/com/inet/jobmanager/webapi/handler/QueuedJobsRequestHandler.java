package com.inet.jobmanager.webapi.handler;

import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.RequestHandler;
import com.inet.thread.job.JobInfo;
import com.inet.thread.job.ManageableJobState;
import com.inet.thread.job.manager.JobManager;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserManager;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Class extends {@link RequestHandler} to list queued jobs
 *
 */
public class QueuedJobsRequestHandler extends RequestHandler<Void, List<JobInfo>>
{
    /**
     * The path is fixed when the handler is built: the per-user handler answers "queued" and the
     * all-users handler answers "queued/all".
     */
    private static final String[] QUEUED_PATH = new String[]{"queued"};
    private static final String[] QUEUED_ALL_PATH = new String[]{"queued", "all"};

    /**
     * Chooses between the current user's jobs and every job. It is set only in the constructor.
     */
    private boolean allJobs;

    /**
     * Constructor for QueuedJobsRequestHandler
     * Path "queued/all" if you don't want to just list jobs of current user
     * otherwise it defaults to "queued"
     *
     * @param allJobs
     */
    public QueuedJobsRequestHandler( boolean allJobs )
    {
        super( allJobs ? QUEUED_ALL_PATH : QUEUED_PATH );
        this.allJobs = allJobs;
    }

    /**
     * List all queued jobs
     *
     * @param request current HttpServletRequest
     * @param response current HttpServletResponse
     * @param body (ignored)
     * @param force (ignored)
     * @return list of current user/all jobs that are running
     * @throws IOException if something went wrong writing the queued job list
     */
    @Override
    @Operation(summary = "List Running Jobs", description = "Lists jobs that are currently running." )
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Running jobs listed successfully",
                     content = @Content(mediaType = "application/json", schema = @Schema(implementation = JobInfo.class))),
        @ApiResponse(responseCode = "403", description = "User does not have permission to list running jobs")
    })
    public List<JobInfo> handle( @Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response, @Nullable Void body, boolean force ) throws IOException
    {
        // Any query parameter at all is answered as not found, and null is returned instead of a
        // list.
        if( !request.getParameterMap().isEmpty() )
        {
            ResponseWriter.notFound( response );
            return null;
        }
        return collectQueuedJobs( response, allJobs );
    }

    /**
     * Method to filter for already started jobs and to filter for current user
     *
     * @param response
     * @param allJobs
     * @return running jobs
     * @throws IOException
     */
    private List<JobInfo> collectQueuedJobs( HttpServletResponse response, boolean allJobs ) throws IOException
    {
        List<JobInfo> jobinfo = JobManager.instance().informationAboutJobs();
        // Only jobs in state STARTED are kept. This filter runs before the user filter, so both
        // views list started jobs only.
        jobinfo.removeIf( job -> !job.getState().equals( ManageableJobState.STARTED ) );

        if( !allJobs )
        {
            UserAccount user = UserManager.getInstance().getCurrentUserAccount();
            // With no current user account the result is an empty list.
            if( user == null )
            {
                jobinfo.clear();
            }
            else
            {
                // Keeps only jobs whose user id equals the current account's id.
                jobinfo.removeIf( job -> !job.getUserId().equals( user.getID() ) );
            }
        }
        return jobinfo;
    }

    @Override
    /**
     * Function to add help key if not all jobs
     */
    public String getHelpPageKey()
    {
        // Gives "jobmanager-webapi.queued" for the per-user handler and
        // "jobmanager-webapi.queued-all" for "queued/all".
        return "jobmanager-webapi.queued" + (allJobs ? "-all" : "");
    }
}
