/*
 * Declares the contract for an ad source with a view, loading, teardown and load result.
 */
package com.renvivik.adsdk;

import android.view.View;

public interface AdSourceView extends BaseAdSource {

    View getView();

    void load();

    void destroy();

    AdLoadResult getContainer();
}
