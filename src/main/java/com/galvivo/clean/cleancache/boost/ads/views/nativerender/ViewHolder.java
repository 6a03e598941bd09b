/*
 * Looks up and holds the child views that a renderer fills for one ad view, using the ids in a
 * RendererConfig. Instances come only from create or from the shared EMPTY holder.
 */
package com.galvivo.clean.cleancache.boost.ads.views.nativerender;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    /**
     * All fields are null; this holder is returned whenever a lookup finds a view of the wrong
     * type.
     */
    static final ViewHolder EMPTY = new ViewHolder();

    View rootView;
    TextView titleView;
    TextView textView;
    TextView ctaView;
    ImageView mainImageView;
    ImageView iconView;
    ImageView privacyIconView;

    private ViewHolder() {}

    static ViewHolder create(View view, RendererConfig config) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.rootView = view;

        try {
            viewHolder.titleView = (TextView) view.findViewById(config.titleId);
            viewHolder.textView = (TextView) view.findViewById(config.textId);
            viewHolder.ctaView = (TextView) view.findViewById(config.ctaId);
            viewHolder.mainImageView = (ImageView) view.findViewById(config.mainImageId);
            viewHolder.iconView = (ImageView) view.findViewById(config.iconImageId);
            viewHolder.privacyIconView =
                    (ImageView) view.findViewById(config.privacyIconId);
        } catch (ClassCastException exception) {
            return EMPTY;
        }

        return viewHolder;
    }
}
