/*
 * Renders an AWT frame holding one button to GIF bytes through GifConvert.convertImageToGif. It
 * then reads the bytes back with ImageIO and checks the format name and that the image has the
 * frame's 120 by 80 size.
 */
package org.obnevex.nursery.graphics;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Assume;
import org.junit.Test;

/** Needs a display: the build runs under xvfb-run -a. */
public class GifConvertTest {
    @Test
    public void writesGifOfComponentSize() throws Exception {
        // Skipped rather than failed when there is no display, since an AWT Frame cannot be
        // created headless.
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        Frame f = new Frame("gif");
        f.add(new Button("B"));
        f.setSize(120, 80);
        // addNotify creates the native peer without showing the frame, so the component can be
        // rendered while never appearing on screen.
        f.addNotify();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifConvert.convertImageToGif(f, out);
        f.dispose();
        ImageInputStream in = ImageIO.createImageInputStream(
                new ByteArrayInputStream(out.toByteArray()));
        // ImageIO chooses the reader from the stream's own header, so a gif format name shows that
        // real GIF bytes were written.
        ImageReader reader = ImageIO.getImageReaders(in).next();
        reader.setInput(in);
        assertEquals("gif", reader.getFormatName());
        assertEquals(120, reader.getWidth(0));
        assertEquals(80, reader.getHeight(0));
    }
}
