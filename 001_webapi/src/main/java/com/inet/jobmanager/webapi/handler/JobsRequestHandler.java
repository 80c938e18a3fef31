package com.inet.jobmanager.webapi.handler;

import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.RequestHandler;
import com.inet.thread.job.JobInfo;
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
 * Class extends {@link RequestHandler} to list jobs
 *
 */
public class JobsRequestHandler extends RequestHandler<Void, List<JobInfo>>
{
    /**
     * The path is fixed when the handler is built: the per-user handler answers "jobs" and the
     * all-users handler answers "jobs/all".
     */
    private static final String[] JOBS_PATH = new String[]{"jobs"};
    private static final String[] JOBS_ALL_PATH = new String[]{"jobs", "all"};

    /**
     * Chooses between the current user's jobs and every job. It is set only in the constructor.
     */
    private boolean allJobs;

    /**
     * Constructor for JobsRequestHandler
     * Path "jobs/all" if you don't want to just list jobs of current user
     * otherwise it defaults to "jobs"
     *
     * @param allJobs
     */
    public JobsRequestHandler( boolean allJobs )
    {
        super( allJobs ? JOBS_ALL_PATH : JOBS_PATH );
        this.allJobs = allJobs;
    }

    /**
     * List all the jobs
     *
     * @param request current HttpServletRequest
     * @param response current HttpServletResponse
     * @param body (ignored)
     * @param force (ignored)
     * @return list of current/all jobs
     * @throws IOException if something went wrong writing the job list
     */
    @SuppressWarnings( "unchecked" )
    @Override
    @Operation(summary = "List Jobs", description = "Lists jobs or all jobs based on the handler configuration." )
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Jobs listed successfully",
                     content = @Content(mediaType = "application/json", schema = @Schema(implementation = JobInfo.class))),
        @ApiResponse(responseCode = "403", description = "User does not have permission to list jobs")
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
        return collectJobs( response, allJobs );
    }

    /**
     * Method to filter for current user jobs
     *
     * @param response
     * @param allJobs
     * @return jobs
     * @throws IOException
     */
    private List<JobInfo> collectJobs( HttpServletResponse response, boolean allJobs ) throws IOException
    {
        // Filtering below works in place on the list returned here.
        List<JobInfo> jobinfo = JobManager.instance().informationAboutJobs();
        if( !allJobs )
        {
            UserAccount user = UserManager.getInstance().getCurrentUserAccount();
            // With no current user account no job can belong to the caller, so the list is
            // emptied.
            if( user == null )
            {
                jobinfo.clear();
            }
            else
            {
                // Keeps only jobs whose user id equals the current account's id.
                jobinfo.removeIf( job -> !job.getUserId().equals( user.getID() ));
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
        // Gives "jobmanager-webapi.running" for the per-user handler and
        // "jobmanager-webapi.running-all" for "jobs/all".
        return "jobmanager-webapi.running" + (allJobs ? "-all" : "");
    }
}
