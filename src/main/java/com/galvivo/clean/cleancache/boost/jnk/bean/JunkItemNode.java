/*
 * Carries a list of items through an Android Parcel: writeToParcel writes the list, and the Parcel
 * constructor reads it back using ScanJunkItem's class loader to resolve the elements. The public
 * CREATOR lets the platform rebuild single nodes and arrays.
 */
package com.galvivo.clean.cleancache.boost.jnk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvivo.clean.cleancache.boost.jnk.model.ScanJunkItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkItemNode implements Parcelable, Serializable {
    private List items;

    public JunkItemNode(){
        items = new ArrayList();
    }
    
    public JunkItemNode(Parcel parcel) {
        items = parcel.readArrayList(ScanJunkItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(items);
    }

    /**
     * Parcelable requires a static field named CREATOR; its two interface methods hand off to the
     * typed helpers below.
     */
    public static final Parcelable.Creator CREATOR = new NodeCreator();

    static final class NodeCreator implements Parcelable.Creator {

        public final JunkItemNode createNode(Parcel parcel) {
            return new JunkItemNode(parcel);
        }

        public final JunkItemNode[] newNodeArray(int size) {
            return new JunkItemNode[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createNode(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newNodeArray(size);
        }
    }
}
