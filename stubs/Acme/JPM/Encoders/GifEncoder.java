package Acme.JPM.Encoders;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for Acme.JPM.Encoders.GifEncoder (ACME Labs' GIF encoder), which
 * no registry serves. Only what GifConvert calls: it hands the image on to
 * the JDK's ImageIO GIF writer.
 */
public class GifEncoder {
    private Image image;
    private OutputStream out;

    public GifEncoder(Image image, OutputStream out) {
        this.image = image;
        this.out = out;
    }

    public void encode() throws IOException {
        BufferedImage buffered = new BufferedImage(image.getWidth(null),
                image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        buffered.getGraphics().drawImage(image, 0, 0, null);
        if (!ImageIO.write(buffered, "gif", out)) {
            throw new IOException("no GIF writer");
        }
    }
}
