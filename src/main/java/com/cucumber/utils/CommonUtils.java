/*
 * Opens web and Play Store links through ACTION_VIEW intents, and offers string checks on links
 * plus a dp-to-pixel conversion. openLink sends a link that isGooglePlayLink accepts to
 * openMarket. Any other link goes to the stock browser when isAvailable finds it, and if that
 * pinned launch throws, it is retried through the system's default handler. Each launch adds
 * FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity Context start an activity, and clears the
 * target task, with CLEAR_TOP added on request.
 */
package com.cucumber.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * There is no catch here, so when no app can handle the link, startActivity throws to the
     * caller.
     */
    public static void openBrowserNormal(Context cxt, String sLink, boolean isClearTop) {
        Intent openWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sLink));
        openWebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openWebIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isClearTop) {
            openWebIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        cxt.startActivity(openWebIntent);
    }

    @SuppressLint("InlinedApi")
    public static void openLink(Context cxt, String sLink, boolean isClearTop) {
        if (isGooglePlayLink(sLink)) {
            openMarket(cxt, sLink, isClearTop);
        } else {
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sLink));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (isClearTop) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // The component is pinned only when the stock browser package is installed. If that
            // launch throws, the catch below retries with the same link and flags but lets the
            // system choose the handler; a second failure propagates.
            if (isAvailable(cxt, "com.android.browser")) {
                mIntent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
            }
            try {
                cxt.startActivity(mIntent);
            } catch (Exception ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sLink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (isClearTop) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                cxt.startActivity(intent);

            }
        }
    }

    public static boolean openMarket(Context context, String packageName, boolean isclearact) {
        String linkGP = packageName;
        if (!packageName.toLowerCase().startsWith("http://") && !packageName.toLowerCase().startsWith("https://")
                && !packageName.toLowerCase().startsWith("market://")) {
            linkGP = "market://details?id=" + packageName.trim();
        }

        Intent iGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse(linkGP));
        iGooglePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            iGooglePlay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (isclearact) {
            iGooglePlay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }
        // Tries the Play Store package first, then the older market package; with neither
        // installed, the intent stays unpinned.
        if (isAvailable(context, "com.android.vending")) {
            iGooglePlay.setClassName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");

        } else {
            if (isAvailable(context, "com.google.market")) {
                iGooglePlay.setClassName("com.google.market", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            }
        }

        try {
            context.startActivity(iGooglePlay);

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback drops the class name so that any app handling the URI may open it; the
            // method returns false only when this launch also throws.
            try {
                Intent iGooglePlay2 = new Intent(Intent.ACTION_VIEW, Uri.parse(linkGP));
                iGooglePlay2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    iGooglePlay2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                if (isclearact) {
                    iGooglePlay2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                }
                context.startActivity(iGooglePlay2);
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }

        }
        // True when either launch started.
        return true;

    }

    public static boolean isUrlValid(String urlStr) {
        boolean isValid = false;
        try {
            // A null urlStr makes matcher throw, and the catch maps that to false.
            isValid = Patterns.WEB_URL.matcher(urlStr).matches();
        } catch (Exception e) {
            return isValid;
        }

        return isValid;
    }

    public static String encodeUrl(String url) {
        if (url != null) {
            String[] urlexplode = url.split("\\?", 2);
            String domain = "";
            String query = "";

            if (urlexplode[0] != null) { // domain
                domain = urlexplode[0];
            }

            if (urlexplode.length > 1 && urlexplode[1] != null) { // query
                query = urlexplode[1];
            }

            try {
                String transQuery = URLEncoder.encode(query, "UTF-8");
                url = domain + "?" + transQuery;
            } catch (Exception e) {

            }
        }
        return url;
    }

    public static boolean isGooglePlayLink(String sLink) {
        boolean result = false;
        if (!TextUtils.isEmpty(sLink)) {
            if (sLink.toLowerCase().startsWith("https://play.google.com")) {
                result = true;
            } else if (sLink.toLowerCase().startsWith("market://")) {
                result = true;
            } else {
                // a bare package name is treated as a Play Store link
                String regex = "^[a-zA-Z_\\$][\\w\\$]*(?:\\.[a-zA-Z_\\$][\\w\\$]*)*$";
                // The pattern accepts dot-separated identifier segments, so com.example.app
                // passes, and so does a single word without dots, such as example.
                Pattern pDomainNameOnly = Pattern.compile(regex);
                Matcher mGP = pDomainNameOnly.matcher(sLink.toLowerCase());
                if (mGP.matches()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isLinkContains(String link, String strContain) {
        boolean result = false;
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(strContain)) {
            if (!strContain.startsWith(".")) {
                strContain = "." + strContain;
            }
            if (link.toLowerCase().endsWith(strContain) || link.toLowerCase().contains(strContain + "?")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same check as Utils.isInstalledPackage: for a missing package, getPackageInfo throws, which
     * yields false.
     */
    public static boolean isAvailable(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * This method converts dp unit to equivalent pixels, depending on device
     * density.
     *
     * @param dp      A value in dp (density independent pixels) unit. Which we need
     *                to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device
     * density
     */
    public static int dp2px(Context context, int dp) {

        // applyDimension multiplies by the display density and the cast truncates: at density 1.5,
        // 10dp gives 15, while 3dp gives 4.5 and so 4.
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics());

        return px;
    }
}
