// Replacement for the school's REST server: System/CompareFace, the photo against the enrolled one.
package schoolserver;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

class FaceApi {

    /** Correlation of the two small grey pictures from which the faces count as the same. */
    static final double SAME_FACE = 0.85;
    private static final int W = 24, H = 32;

    static void register(SchoolServer s) {
        s.post("System/CompareFace", FaceApi::compareFace);
    }

    /** Img (Base64 JPEG) against faces/<UserId>.jpg: Msg true when they match. */
    static Object compareFace(Call call) throws SchoolServer.Fail {
        BufferedImage enrolled;
        BufferedImage photo;
        try (InputStream in = FaceApi.class.getResourceAsStream("faces/" + call.userId() + ".jpg")) {
            if (in == null) {
                throw new SchoolServer.Fail("未录入人脸照片");
            }
            enrolled = ImageIO.read(in);
            String img = call.str("Img");
            photo = img == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(img)));
        } catch (IOException | IllegalArgumentException e) {
            photo = null;
            enrolled = null;
        }
        if (photo == null || enrolled == null) {
            throw new SchoolServer.Fail("照片无法识别");
        }
        if (similarity(photo, enrolled) < SAME_FACE) {
            throw new SchoolServer.Fail("人脸比对不一致");
        }
        if (call.num("Type") == 3) {
            // An online check answered with the face.
            ConfirmApi.pass(call);
        }
        return null;
    }

    /** Normalised cross-correlation (-1..1) of the two pictures shrunk to W x H grey levels. */
    static double similarity(BufferedImage a, BufferedImage b) {
        double[] x = grey(a), y = grey(b);
        double mx = 0, my = 0;
        for (int i = 0; i < x.length; i++) {
            mx += x[i] / x.length;
            my += y[i] / y.length;
        }
        double sxy = 0, sxx = 0, syy = 0;
        for (int i = 0; i < x.length; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        return sxx == 0 || syy == 0 ? 0 : sxy / Math.sqrt(sxx * syy);
    }

    private static double[] grey(BufferedImage image) {
        BufferedImage small = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, W, H, null);
        g.dispose();
        double[] out = new double[W * H];
        for (int i = 0; i < out.length; i++) {
            int rgb = small.getRGB(i % W, i / W);
            out[i] = 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
        }
        return out;
    }
}
