/*
 * Host callback that receives the context and the new news type when the type changes.
 */
package com.cmcm.onews.sdk;

import android.content.Context;

public interface NewsTypeListener {
    void onNewsTypeChanged(Context context, int newsType);
}
