/*
 * Immutable: the target class and both flags are fixed in the constructor and only read
 * afterwards. resultFlag is passed through untouched, for receivers to interpret.
 */
package com.galvivo.clean.cleancache.boost.jnk;

/**
 * 清理结束后要打开的页面：finished 为 true 时直接去结果页，否则先显示清理动画
 */
public class CleanResultEvent {
    private Class<?> targetClass;
    private boolean finished;
    private boolean resultFlag;

    public CleanResultEvent(Class<?> targetClass, boolean finished, boolean resultFlag) {
        this.targetClass = targetClass;
        this.finished = finished;
        this.resultFlag = resultFlag;
    }

    public boolean isFinished() {
        return finished;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public boolean getResultFlag() {
        return resultFlag;
    }
}
