// Stand-in for the camera device where the host's camera yields no picture (as under Robolectric):
// the frame comes from the JPEG file that the system property "camera.frame" names.
package standin.camera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraFrame {

    /** The camera's picture when it has one, else the file's bytes (still empty without a file). */
    public static byte[] orElse(byte[] picture) {
        String file = System.getProperty("camera.frame");
        if ((picture != null && picture.length > 0) || file == null) {
            return picture;
        }
        try {
            return Files.readAllBytes(Paths.get(file));
        } catch (IOException e) {
            return picture;
        }
    }
}
