// Stand-in for the MoPub SDK: no ad network is reachable here, so every load answers "no fill".
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public final class NativeRendererHelper {
    private NativeRendererHelper() {
    }

    public static void addTextView(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /** The icon image comes from the network, which is not reachable: the icon stays hidden. */
    public static void addPrivacyInformationIcon(ImageView iconView, String imageUrl, String clickThroughUrl) {
        if (iconView != null) {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    /** Puts each extra value into the view of the id that the same key names. */
    public static void updateExtras(View rootView, Map<String, Integer> viewIds, Map<String, Object> values) {
        for (Map.Entry<String, Integer> entry : viewIds.entrySet()) {
            View view = rootView.findViewById(entry.getValue());
            Object value = values.get(entry.getKey());
            if (view instanceof TextView) {
                addTextView((TextView) view, value == null ? null : value.toString());
            } else if (view instanceof ImageView) {
                NativeImageHelper.loadImageView(value == null ? null : value.toString(), (ImageView) view);
            }
        }
    }
}
