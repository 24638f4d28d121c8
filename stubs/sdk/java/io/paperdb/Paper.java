// Stand-in for Paper (io.paperdb), a local key-value store: init keeps the app's files dir, and
// every book stores its keys under <filesDir>/io.paperdb/ (see Book).
package io.paperdb;

import android.content.Context;

import java.io.File;

public final class Paper {
    private static File dir;

    private Paper() {
    }

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "io.paperdb");
    }

    public static Book book() {
        return new Book(dir);
    }
}
