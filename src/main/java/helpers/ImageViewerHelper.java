/*
 * Opens a Fresco image viewer for one image or a list. The single String and single Uri overloads
 * return early on null and wrap the item in a one-element list for displayImages.
 */
package helpers;

import android.content.Context;
import android.net.Uri;

import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;

public class ImageViewerHelper {

    private static final String TAG = "ImagesHelper";

    public static void displayImage(Context context, String image) {

        if (image == null) return;

        ArrayList<String> images = new ArrayList<>();

        images.add(image);

        displayImages(context, images);
    }

    /**
     * Elements are passed to ImageViewer.Builder as given, whether Strings or Uris.
     */
    public static void displayImages(Context context, ArrayList<?> images) {

        new ImageViewer.Builder(context, images)
                .show();
    }

    public static void displayImage(Context context, Uri uri) {

        if (uri == null) return;

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);
        displayImages(context, uris);
    }
}
