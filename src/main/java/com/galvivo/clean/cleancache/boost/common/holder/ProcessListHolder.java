/*
 * Carries either a kind code or a copied list, tagged with a mode, depending on which constructor
 * built it. The list constructor fills runningProcesses when mode is 1 or names when mode is 3,
 * and fills neither for any other mode. Getters return fields as they stand, so a list that was
 * not filled comes back null.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

import com.galvivo.clean.cleancache.boost.common.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.List;

public class ProcessListHolder {
    private int kind = 0;
    private String name = "";
    private boolean flagged = false;
    int mode = 0;
    List<RunningProcessBean> runningProcesses;
    List<String> names;

    /**
     * Both lists stay null here; only kind and mode are recorded.
     */
    public ProcessListHolder(int kind, int mode) {
        this.kind = kind;
        this.mode = mode;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach this holder; mode is
     * stored even when no case matched.
     */
    public ProcessListHolder(List list, int mode) {
        switch (mode) {
            case 1:
                this.runningProcesses = new ArrayList(list);
                break;
            case 3:
                this.names = new ArrayList(list);
                break;
        }
        this.mode = mode;
    }

    public final String getName() {
        return this.name;
    }

    public final List<RunningProcessBean> getRunningProcesses() {
        return this.runningProcesses;
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getKind() {
        return this.kind;
    }

    public final List<String> getNames() {
        return this.names;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }
}
