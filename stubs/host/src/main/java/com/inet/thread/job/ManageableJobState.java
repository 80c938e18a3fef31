// Stand-in for the host: the states of a job in the job manager.
package com.inet.thread.job;

public enum ManageableJobState
{
    WAITING, STARTED
}
