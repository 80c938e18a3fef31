package com.inet.jobmanager.webapi;

import com.inet.plugin.webapi.api.WebAPIServlet;

import org.junit.jupiter.api.BeforeAll;

/**
 * The jobs of 001's plug-in on the jakarta generation's host.
 */
class JobManagerWebAPIJakartaTest extends JobManagerWebAPITest
{
    @BeforeAll
    static void start() throws Exception
    {
        started( WebAPIServlet.start( properties() ) );
    }
}
