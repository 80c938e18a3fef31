package com.inet.jobmanager.webapi;

import com.inet.plugin.webapi.api.WebAPIServlet;

import org.junit.jupiter.api.BeforeAll;

/**
 * The jobs of 002's plug-in on the javax generation's host.
 */
class JobManagerWebAPIJavaxTest extends JobManagerWebAPITest
{
    @BeforeAll
    static void start() throws Exception
    {
        started( WebAPIServlet.start( properties() ) );
    }
}
