/*
 * Base class for entities that hold relative paths. It reads two base URLs from string resources
 * the first time each is needed, caches them in static fields, and prepends them to paths,
 * returning null for a null path.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

import it.onair.suedtirol1.R;

public abstract class BaseUrlEntity {
    /**
     * Static, so the cache is shared by every subclass and instance and is read from resources
     * once per process.
     */
    private static String baseUrl = null;
    private static String baseUrlLive = null;

    protected String getBaseUrl(Context context) {
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.base_url);
        }
        return baseUrl;
    }

    protected String getBaseUrlLive(Context context) {
        if (baseUrlLive == null) {
            baseUrlLive = context.getString(R.string.base_url_live);
        }
        return baseUrlLive;
    }

    /**
     * Plain concatenation with no separator added, so the resource value must end where the
     * relative path begins.
     */
    protected String prependBaseUrl(Context context, String string) {
        if (string != null) {
            return getBaseUrl(context) + string;
        } else {
            return null;
        }
    }

    protected String prependBaseUrlLive(Context context, String string) {
        if (string != null) {
            return getBaseUrlLive(context) + string;
        } else {
            return null;
        }
    }
}
