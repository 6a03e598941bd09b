/*
 * Callbacks for one load: success with a renderer, error with a renderer and message, or plain
 * failure.
 */
package com.galvivo.clean.cleancache.boost.ads.views.base;

public interface AdLoadListener {
    void onLoaded(AdLoader loader, AdRenderer renderer);
    void onLoadError(AdLoader loader, AdRenderer renderer, String message);
    void onFailed(AdLoader loader);
}
