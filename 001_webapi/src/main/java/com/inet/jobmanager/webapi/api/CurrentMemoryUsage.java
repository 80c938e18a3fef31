/*
 * A JSON data object holding the JVM's free, total and maximum memory in bytes, read from Runtime
 * when the object is created.
 */
package com.inet.jobmanager.webapi.api;

import com.inet.annotations.JsonData;

/**
 * Class to return current memory usage
 *
 */
@JsonData
public class CurrentMemoryUsage
{
    /**
     * Each new instance takes a fresh snapshot.
     */
    private long freeMemory = Runtime.getRuntime().freeMemory();

    private long totalMemory = Runtime.getRuntime().totalMemory();

    private long maxMemory = Runtime.getRuntime().maxMemory();
}
