/*
 * Callback delivering a downloaded File together with a success flag and a message.
 */
package networking.interfaces;

import java.io.File;

public interface FileDownloaded {
    void onFileDownloaded(File file, boolean successful, String message);
}
