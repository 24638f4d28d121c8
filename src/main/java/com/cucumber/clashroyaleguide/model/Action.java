/*
 * Describes an action delivered as data, made of a type, url, target and a loosely typed data map,
 * and turns it into Android navigation. register binds a click on a view to doAction, which opens
 * ListActivity for deck-list views using the type, url and target fields. getActionIntent instead
 * builds an ACTION_VIEW intent from the target and service entries of the data map, for web,
 * browser or store links, and returns null when no case applies. The two paths read the target
 * from different places: doAction reads the field and getActionIntent reads data.
 */
package com.cucumber.clashroyaleguide.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cucumber.clashroyaleguide.activity.ListActivity;
import com.cucumber.clashroyaleguide.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class Action {
    public static final String KEY_TYPE = "type";
    public static final String KEY_URL = "url";
    public static final String KEY_DATA = "data";
    public static final String TYPE_DOWNLOAD = "DOWNLOAD";
    public static final String TYPE_SHARE = "SHARE";
    public static final String TYPE_OPEN_URL = "OPEN_URL";

    public static final String KEY_TARGET = "target";
    /**
     * VIEW_WEB and TARGET_VIEW_WEB hold the same string, as do OPEN_URL and TYPE_OPEN_URL, so
     * either name matches the same value.
     */
    public static final String VIEW_WEB = "VIEW_WEB";
    public static final String TARGET_OPEN_MARKET = "OPEN_MARKET";
    public static final String TARGET_OPEN_BROWSER = "OPEN_BROWSER";
    public static final String TARGET_VIEW_WEB = "VIEW_WEB";
    public static final String TARGET_VIEW_LIST_DECKS = "VIEW_LIST_DECKS";
    public static final String OPEN_URL = "OPEN_URL";
    public static final String MARKET = "MARKET";
    public static final String BROWSER = "BROWSER";
    public static final String OPEN_VIEW = "OPEN_VIEW";
    public static final String TAG_SERVICE = "service";

    public static final String KEY_ITEM = "item";
    public static final String KEY_TITLE = "title";

    private String type;
    private String url;
    private String target;
    /**
     * Starts as an empty map so the containsKey checks work before any setData; setData must not
     * be given null, since both action methods call containsKey on it.
     */
    private Map<String, Object> data = new HashMap<>();

    /**
     * Captured in register from the view and used only by doAction to start the activity.
     */
    private Context context;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void register(final View view) {
        if (view != null) {
            // The context is stored before the listener is attached, and doAction is reachable
            // only through that click, so it always has a context; a null view registers nothing.
            this.context = view.getContext();
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doAction();
                }
            });
        }
    }

    private void doAction() {
        // Only OPEN_VIEW with the VIEW_LIST_DECKS target does anything; every other combination
        // ignores the click.
        if (OPEN_VIEW.equals(type) && TARGET_VIEW_LIST_DECKS.equals(target)) {
            String title = "";
            // The title is optional and goes through String.valueOf, so a non-String value is
            // still passed on; a missing title leaves it empty.
            if (data.containsKey(KEY_TITLE)) {
                title = String.valueOf(data.get(KEY_TITLE));
            }
            Intent intent = new Intent(context, ListActivity.class);
            intent.putExtra(KEY_URL, url);
            intent.putExtra(KEY_TARGET, target);
            intent.putExtra(KEY_TITLE, title);
            context.startActivity(intent);
        }
    }

    public Intent getActionIntent(Context context) {
        String target;
        String service;
        if (OPEN_VIEW.equals(type)) {
            target = "";
            // Values read from data are cast to String, so a non-String target or service entry
            // throws ClassCastException.
            if (data.containsKey(KEY_TARGET)) {
                target = (String) data.get(KEY_TARGET);
            }

            service = "";
            if (data.containsKey(TAG_SERVICE)) {
                service = (String) data.get(TAG_SERVICE);
            }
            // Both conditions must hold; otherwise the OPEN_URL branch cannot match this type
            // either, so the method returns null.
            if (VIEW_WEB.equals(target) && !TextUtils.isEmpty(service)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(service));
                // NEW_TASK lets the intent start from a non-activity context such as a service,
                // and CLEAR_TASK only takes effect together with NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }
        }

        if (Action.OPEN_URL.equals(type)) {
            target = "";
            if (data.containsKey(KEY_TARGET)) {
                target = (String) data.get(KEY_TARGET);
            }
            service = "";
            if (data.containsKey(TAG_SERVICE)) {
                service = (String) data.get(TAG_SERVICE);
            }

            if (BROWSER.equals(target) && !TextUtils.isEmpty(service)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(service));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }

            // For data {target: MARKET, service: a store link}, the intent is pinned to the
            // store's URL handler activity when one of the two checked packages is installed, with
            // the first match winning. Otherwise it stays implicit and carries the link again as
            // the service extra.
            if (MARKET.equals(target) && !TextUtils.isEmpty(service)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(service));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (Utils.isInstalledPackage("com.android.vending", context)) {
                    intent.setClassName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                } else if (Utils.isInstalledPackage("com.google.market", context)) {
                    intent.setClassName("com.google.market", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                } else {
                    Log.e("ePlay", "Google Play doesn't installed.");
                    intent.putExtra("service", service);
                }
                return intent;
            }
        }
        // A null result means no intent could be built, so callers must check for it before using
        // it.
        return null;
    }
}
