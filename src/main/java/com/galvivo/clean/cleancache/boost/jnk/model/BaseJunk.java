/*
 * Base node of the junk model: an untyped data payload plus a public checked flag and integer
 * type, which default to false and zero.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import java.io.Serializable;

public class BaseJunk implements Serializable {
    Object data;
    public boolean checked = false;
    public int type = 0;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

}
