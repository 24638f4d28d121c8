/*
 * Turns push messages into system notifications. onMessageReceived takes the JSON string under the
 * data key, and sendNotification parses it into a GCMMessage. An AsyncTask then fetches the icon
 * and banner images off the main thread, and builds and posts the notification in onPostExecute.
 * The banner path uses a custom expanded layout and falls back to a big-text notification when it
 * cannot be shown. getBitmapFromUrl downloads images into temp files in the cache directory, and
 * decodeFile decodes them at a sample size fitted to the screen width.
 */
package com.cucumber.clashroyaleguide.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.activity.MainActivity;
import com.cucumber.clashroyaleguide.model.GCMMessage;
import com.cucumber.clashroyaleguide.util.io.IOUtils;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Only the data extra is used; the title, text, images and tap action all come from its
        // JSON.
        String message = data.getString("data");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }
        sendNotification(message);
    }

    private void sendNotification(String message) {
        // An empty or missing payload produces no notification, and malformed JSON is printed and
        // dropped below.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        final GCMMessage gcmMessage;
        try {
            gcmMessage = new Gson().fromJson(message, GCMMessage.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }

        new AsyncTask<Void, Void, Bitmap[]>() {

            @Override
            protected Bitmap[] doInBackground(Void... params) {

                // Index 0 holds the large icon and index 1 the banner. Each is fetched in its own
                // try, so one failed download does not lose the other, and a failed slot stays
                // null.
                Bitmap bitmaps[] = new Bitmap[2];
                try {
                    if (TextUtils.isEmpty(gcmMessage.getIcon())) {
                        // With no icon URL the launcher icon is used instead.
                        bitmaps[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    } else {
                        bitmaps[0] = getBitmapFromUrl(getApplicationContext(), gcmMessage.getIcon());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(gcmMessage.getBanner())) {
                        bitmaps[1] = getBitmapFromUrl(getApplicationContext(), gcmMessage.getBanner());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmaps;
            }

            @Override
            protected void onPostExecute(Bitmap[] bitmaps) {
                if (bitmaps == null) {
                    return;
                }
                Context context = getApplicationContext();
                try {
                    int idNoti;
                    // A positive message id is reused as the notification id, so a later message
                    // with the same id replaces the earlier one. Otherwise a random id from 0 to
                    // 99 is picked, which can also land on an id already showing.
                    if (gcmMessage.getId() > 0) {
                        idNoti = gcmMessage.getId();
                    } else {
                        idNoti = new Random().nextInt(100);
                    }
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // MainActivity is the default tap target. A non-null intent from the message's
                    // Action replaces it; for example, an OPEN_URL action with target BROWSER
                    // opens its service link.
                    Intent intent = new Intent(MyGcmListenerService.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (gcmMessage.getAction() != null) {
                        Intent actionIntent = gcmMessage.getAction().getActionIntent(context);
                        if (actionIntent != null) {
                            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent = actionIntent;
                        }
                    }

                    // idNoti doubles as the request code, so each notification id gets its own
                    // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when an id is
                    // reused.
                    PendingIntent pendingIntent = PendingIntent.getActivity(MyGcmListenerService.this,
                            idNoti, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                    Notification notification;
                    // The choice depends on the banner URL being non-empty, not on the download
                    // having succeeded; handleBannerNotification checks the bitmap itself.
                    if (!TextUtils.isEmpty(gcmMessage.getBanner())) {
                        notification = handleBannerNotification(context, gcmMessage, bitmaps, pendingIntent);
                    } else {
                        notification = handleTextNotification(context, gcmMessage, bitmaps, pendingIntent);
                    }

                    // Lights, vibration and sound are OR-ed into the defaults the builder
                    // produced, so its other default flags are kept.
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    try {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // PRIORITY_MAX requests the most prominent placement the system offers for
                        // the notification.
                        notification.priority = Notification.PRIORITY_MAX;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notificationManager.notify(idNoti, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    /**
     * TargetApi covers the use of bigContentView; the runtime SDK check below keeps devices older
     * than Jelly Bean off that path.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification handleBannerNotification(Context context, GCMMessage gcmMessage, Bitmap[] bitmaps, PendingIntent pendingIntent) {
        Notification notification;

        // Older devices and a failed banner download both get the plain text notification instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || bitmaps[1] == null) {
            notification = handleTextNotification(context, gcmMessage, bitmaps, pendingIntent);
        } else {
            // The custom layout shows the banner in iv_banner and the message in tv_message, and
            // after build it becomes the notification's expanded view.
            RemoteViews remoteViews  = new RemoteViews(getPackageName(), R.layout.layout_notification);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(android.R.drawable.star_big_on)
                        .setAutoCancel(true)
                        .setContentTitle(Html.fromHtml(gcmMessage.getTitle()))
                        .setContentText(Html.fromHtml(gcmMessage.getMessage()))
                        .setTicker(Html.fromHtml(gcmMessage.getMessage()));

            // A message that is not cancelable is made ongoing, so the user cannot swipe it away.
            builder.setOngoing(!gcmMessage.isCancelable());
            if (bitmaps[0] != null) {
                builder.setLargeIcon(bitmaps[0]);
            }

            if(bitmaps[1] != null){
                remoteViews.setImageViewBitmap(R.id.iv_banner, bitmaps[1]);
                remoteViews.setTextViewText(R.id.tv_message, Html.fromHtml(gcmMessage.getMessage()));
            }

            builder.setContentIntent(pendingIntent);
            notification = builder.build();
            // Assigned on the built Notification, so the custom layout is what the expanded state
            // shows.
            notification.bigContentView = remoteViews;
        }

        return notification;
    }

    private Notification handleTextNotification(Context context, GCMMessage gcmMessage, Bitmap[] bitmaps, PendingIntent pendingIntent) {
        Notification notification;
        // Title and message are parsed as HTML, so markup in the payload is rendered as styled
        // text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.star_big_on)
                .setAutoCancel(true)
                .setContentTitle(Html.fromHtml(gcmMessage.getTitle()))
                .setContentText(Html.fromHtml(gcmMessage.getMessage()))
                .setTicker(Html.fromHtml(gcmMessage.getMessage()))
                .setOngoing(!gcmMessage.isCancelable());

        if (bitmaps[0] != null) {
            builder.setLargeIcon(bitmaps[0]);
        }

        // BigTextStyle shows the full title and message when expanded instead of one truncated
        // line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(Html.fromHtml(gcmMessage.getTitle()));
        style.bigText(Html.fromHtml(gcmMessage.getMessage()));
        builder.setStyle(style);

        builder.setContentIntent(pendingIntent);
        notification = builder.build();
        return notification;
    }


    /**
     * The overloads differ only in the fallback they pass: none, a drawable resource id decoded to
     * a bitmap, or a ready bitmap.
     */
    private Bitmap getBitmapFromUrl(Context context, String url){
        return getBitmapFromUrl(context, url, null);
    }
    private Bitmap getBitmapFromUrl(Context context, String url, int placeHolder){
        return getBitmapFromUrl(context, url, BitmapFactory.decodeResource(context.getResources(), placeHolder));
    }
    /**
     * The placeholder is returned only when url is empty. With a URL, the result is the cached or
     * downloaded image, or null after any exception.
     */
    private Bitmap getBitmapFromUrl(Context context, String url, Bitmap placeHolder){
        if (!TextUtils.isEmpty(url)) {
            // A decodable temp file is used first; otherwise the image is downloaded into that
            // file and decoded from it.
            File f = getTempFile(context, url);
            Bitmap b = decodeFile(f);
            if (b != null) {
                placeHolder = b;
            } else {
                try {
                    URL imageUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                    // The 30-second connect and read timeouts bound how long doInBackground can
                    // block on each image.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setInstanceFollowRedirects(true);
                    // try-with-resources closes both streams even when the copy throws.
                    try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(f)) {
                        IOUtils.copy(is, os);
                    }
                    placeHolder = decodeFile(f);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    placeHolder = null;
                }
            }
        }
        return placeHolder;
    }

    private Bitmap decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass fills only o.outWidth and o.outHeight, without allocating pixels.
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            // Find the correct scale value


            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(size);
            } else {
                // Where getSize is unavailable only the width is read, which is all the scaling
                // step uses.
                size.x = display.getWidth();
            }

            final int REQUIRED_SIZE = size.x;

            // Halves both sides while both halves stay at least the screen width. A 4000×3000
            // image on a 1080-pixel-wide screen stops at 2000×1500 with scale 2, because the next
            // width, 1000, is below 1080.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize makes the second pass decode a reduced image, so only that smaller
            // bitmap is allocated.
            o2.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
        }
        // An unreadable file yields null, which getBitmapFromUrl treats as a cache miss and
        // answers by downloading.
        return null;
    }

    /**
     * Creates a temp file in the cache directory, named with the URL's last path segment as prefix
     * and the default .tmp suffix; returns null if creation throws IOException.
     */
    public File getTempFile(Context context, String url) {
        File file = null;
        try {
            String fileName = Uri.parse(url).getLastPathSegment();
            file = File.createTempFile(fileName, null, context.getCacheDir());
        } catch (IOException e) {
            // Error while creating file
        }
        return file;
    }
}
