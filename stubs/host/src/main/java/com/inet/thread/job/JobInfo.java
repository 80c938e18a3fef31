// Stand-in for the host: a job in the job manager, written as JSON by the web API.
package com.inet.thread.job;

import com.inet.id.GUID;

import java.util.concurrent.Future;

public class JobInfo
{
    private final String uuid = GUID.generateNew().toString();

    private final GUID userId;

    private final String name;

    private final int seconds;

    private volatile ManageableJobState state = ManageableJobState.WAITING;

    private transient Future<?> future;

    public JobInfo( GUID userId, String name, int seconds )
    {
        this.userId = userId;
        this.name = name;
        this.seconds = seconds;
    }

    public String getUuid()
    {
        return uuid;
    }

    public GUID getUserId()
    {
        return userId;
    }

    public int getSeconds()
    {
        return seconds;
    }

    public ManageableJobState getState()
    {
        return state;
    }

    public void setState( ManageableJobState state )
    {
        this.state = state;
    }

    public Future<?> getFuture()
    {
        return future;
    }

    public void setFuture( Future<?> future )
    {
        this.future = future;
    }
}
