/*
 * Keeps every added junk in junks and mirrors it into visibleJunks while attached. close detaches
 * the group and empties the visible list; restore reattaches it and refills the visible list from
 * junks.
 */
package com.galvivo.clean.cleancache.boost.jnk.model;

import java.util.ArrayList;
import java.util.List;

public class JunkGroup extends BaseJunk {

    public List<BaseJunk> junks = new ArrayList<BaseJunk>();
    protected List visibleJunks = new ArrayList();
    public boolean attached = true;

    public void addJunk(BaseJunk junk) {
        junks.add(junk);
        if (attached) {
            visibleJunks.add(junk);
        }
    }

    /**
     * Both lists receive the same index, so this works only while they hold the same entries in
     * the same order.
     */
    public void insertJunk(BaseJunk junk, int id) {
        junks.add(id, junk);
        if (attached) {
            visibleJunks.add(id, junk);
        }
    }

    public void restore() {
        attached = true;
        visibleJunks.addAll(junks);
    }

    public void clear() {
        junks.clear();
        if (attached) {
            visibleJunks.clear();
        }
    }

    public List getVisibleJunks() {
        return visibleJunks;
    }

    public void close() {
        attached = false;
        visibleJunks.clear();
    }

    public List<BaseJunk> getJunks() {
        return junks;
    }
}
