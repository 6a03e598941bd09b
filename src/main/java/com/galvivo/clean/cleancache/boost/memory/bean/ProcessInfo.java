/*
 * Serializable record of one scanned process or service entry, holding pid, label, package name,
 * memory, a CPU value and the systemApp, selected and checked flags. A scan fills it through
 * setters and readers use getters. Some getters are aliases: getPath returns the package name,
 * getSize the memory, isSystem the systemApp flag and getCount the pid.
 */
package com.galvivo.clean.cleancache.boost.memory.bean;

import java.io.Serializable;

public class ProcessInfo implements Serializable {
    /**
     * Stays -1 until setPid is called.
     */
    int pid = -1;
    String label = "";
    String packageName = "";
    long memory = 0;
    /**
     * No setter exists, so getCpuUsage returns 0 unless code in this package writes the field.
     */
    float cpu = 0;
    boolean systemApp = false;
    boolean selected = false;

    public long startTime = 0, endTime = 0;
    /**
     * No setter exists, so isChecked returns false unless code in this package writes the field.
     */
    boolean checked =false;
    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public float getCpuUsage() {
        return cpu;
    }

    public long getMemory() {
        return memory;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPid() {
        return pid;
    }

    public String getPath() {
        return packageName;
    }

    public long getSize() {
        return memory;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSystem() {
        return systemApp;
    }

    public int getCount() {
        return pid;
    }

    /**
     * Shows only the package name and the CPU value.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("packagename:").append(packageName);
        sb.append("\nCpu:").append(cpu);
        return sb.toString();
    }
}
