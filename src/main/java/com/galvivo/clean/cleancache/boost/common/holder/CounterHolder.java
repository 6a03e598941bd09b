package com.galvivo.clean.cleancache.boost.common.holder;

public class CounterHolder {
    private static int counter = 0;
    public static int stateOne = 1;
    public static int stateTwo = 2;

    public static int getCounter() {
        return counter;
    }
}
