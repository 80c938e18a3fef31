package com.inet.jobmanager.webapi.handler;

import com.inet.jobmanager.webapi.api.CurrentMemoryUsage;
import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.handler.RequestHandler;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Class extends {@link RequestHandler} to return current memory usage
 *
 */
public class MemoryUsageRequestHandler extends RequestHandler<Void, Void>
{
    /**
     * Constructor for MemoryUsageRequestHandler
     */
    public MemoryUsageRequestHandler()
    {
        // A single fixed path, "memoryusage", with no all-users variant.
        super( new String[]{ "memoryusage"} );
    }

    /**
     * Function to get memory usage
     *
     * @param request current HttpServletRequest
     * @param response current HttpServletResponse
     * @param body (ignored)
     * @param force (ignored)
     * @return memory usage as JSON
     * @throws IOException if something went wrong writing the memory usage
     */
    @Operation(summary = "Get System Memory Usage", description = "Returns the amount of memory used by the system." )
    @ApiResponses({
        @ApiResponse(responseCode = "200", description = "Memory usage information retrieved successfully",
                     content = @Content(mediaType = "application/json", schema = @Schema(implementation = CurrentMemoryUsage.class))),
        @ApiResponse(responseCode = "404", description = "Invalid request parameters")
    })
    @Override
    public Void handle( @Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response, @Nullable Void body, boolean force ) throws IOException
    {
        // Any query parameter at all is answered as not found, which matches the documented 404
        // response.
        if( !request.getParameterMap().isEmpty() )
        {
            ResponseWriter.notFound( response );
            return null;
        }
        // Each request builds a new CurrentMemoryUsage, so the figures are taken at this moment.
        // They are written directly as JSON, which is why the method returns null.
        ResponseWriter.json( response, new CurrentMemoryUsage() );
        return null;
    }

    @Override
    public String getHelpPageKey()
    {
        return "jobmanager-webapi.memoryusage";
    }
}
