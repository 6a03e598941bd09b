package com.galvivo.clean.cleancache.boost.ads.views.nativerender;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RendererConfig {
    final int layoutId;
    final int titleId;
    final int textId;
    final int ctaId;
    final int mainImageId;
    final int iconImageId;
    final int privacyIconId;
    final Map<String, Integer> extras;

    private RendererConfig(final Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        ctaId = builder.ctaId;
        mainImageId = builder.mainImageId;
        iconImageId = builder.iconImageId;
        privacyIconId = builder.privacyIconId;
        extras = builder.extras;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int ctaId;
        private int mainImageId;
        private int iconImageId;
        private int privacyIconId;
        private Map<String, Integer> extras = Collections.emptyMap();

        /**
         * Constructor
         *
         * @param layoutId The layout resource ID
         */
        public Builder(final int layoutId) {
            this.layoutId = layoutId;
            extras = new HashMap<>();
        }

        /**
         * Sets the title ID
         *
         * @param titleId The resource ID of the title in the layout
         * @return this
         */
        public final Builder setTitleId(final int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * Creates and returns a new RendererConfig object
         *
         * @return a new RendererConfig
         */
        public final RendererConfig build() {
            return new RendererConfig(this);
        }

        /**
         * Sets the resource ID of the text
         *
         * @param textId The resource used as the text field
         * @return this
         */
        public final Builder setTextId(final int textId) {
            this.textId = textId;
            return this;
        }

        /**
         * Sets the resource ID of the call-to-action text
         *
         * @param ctaId The resource used as the CTA field
         * @return this
         */
        public final Builder setCtaId(final int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        /**
         * Sets the resource ID of the main image
         *
         * @param mainImageId The resource used as the main image field
         * @return this
         */
        public final Builder setMainImageId(final int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        /**
         * Sets the resource ID for the icon
         *
         * @param iconImageId The resource used as the icon field
         * @return this
         */
        public final Builder setIconImageId(final int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }
    }
}
