/*
 * Defines kind code 1 for processes and 2 for services, plus a private array holding both.
 */
package com.galvivo.clean.cleancache.boost.memory.bean;

import java.io.Serializable;

public class CleanKind implements Serializable {
    public static final int KIND_PROCESS = 0x01;
    public static final int KIND_SERVICE = 0x02;
    private static final int[] KINDS = new int[] {KIND_PROCESS, KIND_SERVICE};

}
