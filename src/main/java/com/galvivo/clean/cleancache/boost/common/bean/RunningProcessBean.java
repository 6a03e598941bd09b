/*
 * Holds a snapshot of one running process as mostly public mutable fields: identity (pid, uid,
 * package and process name), display text, memory and uptime figures, and state flags. The
 * non-public fields are reached through the final accessors. It is Serializable and Cloneable.
 * clone() goes through copy(), which uses Object.clone, so every copy is shallow and shares
 * referenced objects such as the attributes map. Nothing here checks or derives values; callers
 * fill and read the fields directly.
 */
package com.galvivo.clean.cleancache.boost.common.bean;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.Serializable;
import java.util.Map;

/**
 * 正在运行进程
 */
public class RunningProcessBean implements Serializable, Cloneable {

    public int pid;

    String processName;

    boolean selected = false;

    public String label = "";
    public boolean system = false;

    /**
     * Private, unlike most fields, so it is read and written only through setImportance and
     * getImportance.
     */
    private int importance;
    boolean killable = false;

    public boolean hidden = false;

    public boolean killed = false;

    public String iconPath = null;

    public int adjustment = 0;

    /**
     * Raw, untyped map. After copy() or clone() both objects point at this same map instance, so a
     * change through one is seen through the other.
     */
    public Map attributes = null;

    public long memoryUsage = 0;

    public long memoryLimit = 0;

    public long swapUsage = 0;

    /**
     * Private and only ever written through setWeight; nothing in this class reads it back.
     */
    private float weight;

    public long anonSize = 0;

    public long sharedSize = 0;

    public long privateDirty = 0;

    public long sharedDirty = 0;

    public long fileSize = 0;

    public long uptime = 0;

    public int threadCount = 0;

    public boolean launchable = false;

    public String category = "";

    /**
     * Package-private and exposed through getLastActiveTime and setLastActiveTime.
     */
    long lastActiveTime;

    public int uid;

    public String packageName;

    public String title = "";
    public int score = 0;

    public int taskCount = 0;

    boolean running = false;

    String cacheTag = StringDecoder.decode("");

    String summary = StringDecoder.decode("");

    String detail = StringDecoder.decode("");

    long cacheSize = 0;

    long dataSize = 0;

    boolean cached = false;

    int sortOrder = 0;

    long timestamp = 0;

    long startTime = 0;
    long cachedTime = 0;
    boolean foreground = false;
    boolean persistent = false;
    boolean hasActivity = false;
    boolean important = false;

    /**
     * Builds a field-by-field shallow copy with Object.clone, which works because the class
     * implements Cloneable. If cloning throws, the stack trace is printed and null is returned, so
     * a caller gets either a full copy or null, never a partial object.
     */
    public final RunningProcessBean copy() {
        RunningProcessBean runningProcessBean = null;
        try {
            runningProcessBean = (RunningProcessBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return runningProcessBean;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final void setImportance(int importance) {
        this.importance = importance;
    }

    public final void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public final void setProcessName(String processName) {
        this.processName = processName;
    }

    public final int getUid() {
        return uid;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final long getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * Only forwards to copy(). The CloneNotSupportedException from Object.clone is already caught
     * there, so failure reaches the caller as a null return, not as the declared exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public final String getProcessName() {
        return processName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getLabel() {
        return label;
    }

    public final int getImportance() {
        return importance;
    }


}
