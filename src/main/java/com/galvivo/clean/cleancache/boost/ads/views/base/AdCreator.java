/*
 * Base for objects that build an ad view in two steps: inflateView prepares the layout, then
 * bindData fills it with a renderer's data and returns the view.
 */
package com.galvivo.clean.cleancache.boost.ads.views.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdCreator {
    public AdRenderer presenter;
    protected Context context;
    public AdCreator(AdRenderer presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }
    public abstract View inflateView(ViewGroup parent);
    public abstract View bindData(Object data);
}
