/*
 * Creator variant that must also provide buildView, which takes no parent and returns a view.
 */
package com.galvivo.clean.cleancache.boost.ads.views.base;

import android.content.Context;
import android.view.View;

public abstract class AdViewCreator extends AdCreator {
    public AdViewCreator(AdRenderer presenter, Context context) {
        super(presenter, context);
    }

    public abstract View buildView();
}
