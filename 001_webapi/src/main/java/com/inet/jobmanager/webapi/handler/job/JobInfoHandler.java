/*
 * Answers the "job" path token followed by a GUID with that job's information as JSON. The
 * constructor registers the cancel handler as a child, so cancel requests are routed under the
 * same job GUID. Requests with any query parameter get 404. Otherwise the handler scans every job
 * the job manager reports and picks the first whose UUID equals the GUID's string form. A missing
 * match also gives 404.
 */
package com.inet.jobmanager.webapi.handler.job;

import com.inet.id.GUID;
import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.RequestHandlerWithGUIDPathToken;
import com.inet.thread.job.JobInfo;
import com.inet.thread.job.manager.JobManager;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * Handles requests to get information about a single job.
 */
public class JobInfoHandler extends RequestHandlerWithGUIDPathToken<Void, Void>
{

  /**
   * Creates a new instance of {@link JobInfoHandler}. 
   */
  public JobInfoHandler()
  {
    super( "job" );
    // CancelJobHandler's parent token type is GUID, the same key this handler parses, so both look
    // jobs up identically.
    registerRequestHandler( new CancelJobHandler() );
  }

  @Operation( summary = "Get Job Information", description = "Returns information about the job." )
  @ApiResponses( { @ApiResponse( responseCode = "200", description = "Job was found", content = @Content( mediaType = "application/json", schema = @Schema( implementation = JobInfo.class ) ) ),
      @ApiResponse( responseCode = "404", description = "Job was not found" ) } )
  @Override
  public Void handle( HttpServletRequest request, HttpServletResponse response, @Nullable Void parentObject,
                      @Nullable GUID encodedGuid, boolean isAccessCheck ) throws IOException
  {
    // Any parameter, even an unrecognized one, yields 404 rather than being ignored.
    if( !request.getParameterMap().isEmpty() )
    { // no unknown parameters
      ResponseWriter.notFound( response );
      return null;
    }

    // A linear scan over all jobs; a null GUID matches nothing and so falls through to 404.
    Optional<JobInfo> job = JobManager.instance().informationAboutJobs().stream().filter(ji -> encodedGuid != null && encodedGuid.toString().equals( ji.getUuid() ) ).findFirst();
    if (!job.isPresent()) {
      ResponseWriter.notFound( response );
      return null;
    }
    // Unlike cancel, this path is the same for access checks and writes the JobInfo object as the
    // JSON body.
    ResponseWriter.json( response, job.get());
    return null;
  }

  @Override
  public String getHelpPageKey() {
    // Serves as the parent key that the cancel handler's help key extends.
    return "jobmanager-webapi.jobid";
  }
}
