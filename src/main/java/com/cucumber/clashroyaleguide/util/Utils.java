/*
 * Switches an ImageView between a grayscale, partly transparent look and its normal look, and asks
 * the package manager whether a package is installed.
 */
package com.cucumber.clashroyaleguide.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class Utils {

    /**
     * Saturation 0 removes all color, and alpha 180 of 255 leaves the image about 70 percent
     * opaque; setNormal undoes both.
     */
    public static void setGray(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imageView.setColorFilter(filter);
        imageView.setAlpha(180);
    }

    public static void setNormal(ImageView imageView) {
        imageView.setColorFilter(null);
        imageView.setAlpha(255);
    }

    /**
     * getPackageInfo throws when the package is absent, and the catch turns that into false.
     */
    public static boolean isInstalledPackage(String packageName, Context context) {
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
}
