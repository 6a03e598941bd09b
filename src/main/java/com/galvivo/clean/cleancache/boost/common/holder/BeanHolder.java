/*
 * Wraps one ProcessInfo given to the constructor and hands it back through getBean.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

import com.galvivo.clean.cleancache.boost.memory.bean.ProcessInfo;

public class BeanHolder {
    /**
     * The constructor always overwrites this default instance.
     */
    private ProcessInfo bean = new ProcessInfo();

    public BeanHolder(ProcessInfo processInfo) {
        this.bean = processInfo;
    }

    public ProcessInfo getBean() {
        return this.bean;
    }
}
