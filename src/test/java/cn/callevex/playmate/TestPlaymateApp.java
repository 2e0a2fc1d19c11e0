package cn.callevex.playmate;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/**
 * The application under Robolectric (it takes a "Test" class beside the app's own): the real PlaymateApp, after one file
 * decode on the main thread. Robolectric's native graphics set up their JNI class references at the first file decode and
 * do not guard that against a second thread; a photo decoded first on a worker thread while the main thread decodes one
 * too could abort or hang the JVM.
 */
public class TestPlaymateApp extends PlaymateApp {
    @Override
    public void onCreate() {
        try {
            File empty = File.createTempFile("decode", null, getCacheDir());
            BitmapFactory.decodeFile(empty.getPath());
            empty.delete();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
