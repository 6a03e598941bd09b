/*
 * Serializable data holder for one process: name, pid, rssKb, uptimeSec, owner, state and cmdline,
 * all public and unvalidated.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import java.io.Serializable;

/**
 * 描述：进程详细信息记录
 */

public final class ProcessDetailRecord implements Serializable {

    public String name;
    public int pid;
    public int rssKb;
    public int uptimeSec;
    public String owner;
    public String state;
    public String cmdline;
}
