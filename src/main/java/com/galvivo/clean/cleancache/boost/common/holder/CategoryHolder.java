/*
 * Carries one String value, readable through getValue; it starts as null.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class CategoryHolder {
    String value;

    public String getValue() {
        return this.value;
    }
}
