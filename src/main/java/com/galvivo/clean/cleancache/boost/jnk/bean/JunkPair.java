/*
 * Holds a title and a detail string with selection and expansion flags; every new pair starts
 * selected and collapsed.
 */
package com.galvivo.clean.cleancache.boost.jnk.bean;

import java.io.Serializable;

public final class JunkPair implements Serializable {
    public String title;
    public String detail;
    
    public boolean selected = true; // 是否选中
    public boolean expanded = false; // 是否展开

    public JunkPair(String title, String detail) {
        this.title = title;
        this.detail = detail;
        
        selected = true;
        expanded = false;
    }
}
