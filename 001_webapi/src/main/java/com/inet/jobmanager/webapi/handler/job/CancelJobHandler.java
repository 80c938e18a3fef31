/*
 * Cancels a job through the web API, taking the job's GUID from the parent path token that
 * precedes "cancel". Any query parameter gives 404. Otherwise the handler looks through the job
 * manager's current jobs for one whose UUID equals the GUID's string form. On a real request it
 * asks the job manager to terminate that job. An access check only confirms that the job exists
 * and answers ok without terminating anything.
 */
package com.inet.jobmanager.webapi.handler.job;

import com.inet.id.GUID;
import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.RequestHandler;
import com.inet.thread.job.JobInfo;
import com.inet.thread.job.manager.JobManager;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * Handles requests to cancel a job with the given UUID.
 */
public class CancelJobHandler extends RequestHandler.WithParentPathToken<Void, Void, GUID>
{

  /**
   * Creates a new instance of {@link CancelJobHandler}. 
   */
  public CancelJobHandler()
  {
    super( "cancel" );
  }

  @Operation( summary = "Cancel Job", description = "Cancels a job if it exists, otherwise returns not found." )
  @ApiResponses( { @ApiResponse( responseCode = "200", description = "Job cancelled successfully" ),
      @ApiResponse( responseCode = "404", description = "Job not found" ) } )
  @Override
  public Void handle( HttpServletRequest request, HttpServletResponse response, @Nullable Void parentObject,
                      @Nullable GUID encodedGuid, boolean isAccessCheck ) throws IOException
  {
    // Any parameter, known or not, ends the request here, so this endpoint accepts none.
    if( !request.getParameterMap().isEmpty() )
    { // no unknown parameters
      ResponseWriter.notFound( response );
      return null;
    }

    // A null GUID matches no job, so a missing token also ends in 404.
    Optional<JobInfo> job = JobManager.instance().informationAboutJobs().stream().filter(ji -> encodedGuid != null && encodedGuid.toString().equals( ji.getUuid() ) ).findFirst();
    if (!job.isPresent()) {
      ResponseWriter.notFound( response );
      return null;
    }
    // Access checks skip termination but still report success when the job exists.
    if (!isAccessCheck) {
      JobManager.instance().terminateJob(job.get().getUuid());
    }
    ResponseWriter.ok( response );
    
    return null;
  }

  @Override
  public String getHelpPageKey() {
    // Nests under the parent handler's key "jobmanager-webapi.jobid" with a ".cancel" suffix.
    return "jobmanager-webapi.jobid.cancel";
  }
}
