package org.obnevex.nursery.graphics;

import Acme.JPM.Encoders.GifEncoder;

import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class GifConvert {
    public static Image getImage(int width, int height) {
        // Temporary.
        // Must be a better way.
        Frame f = new Frame("dummy frame");
        // addNotify creates the native peer; without it createImage returns null on a frame that
        // has never been shown.
        f.addNotify();
        Image image = f.createImage(width, height);
        // The image stays usable once the frame's native resources are released.
        f.dispose();
        return image;
    }//end getImage
    
    public static long convertImageToGif(Component component,
                                         OutputStream outputStream) 
        throws IOException, RuntimeException {
        
        // Initialise
        if (component == null) {
            throw new NullPointerException("Parameter component is null");
        }//end if
        if (outputStream == null) {
            throw new NullPointerException(
                                    "Parameter outputStream is null");
        }//end if
        
        // The image has the component's current size; it is not laid out or resized here.
        int width = component.getSize().width;
        int height = component.getSize().height;
        Image image = getImage(width, height);
        
        // Grab the pixels
        Graphics graphics = image.getGraphics();
        // printAll draws the component and its children into the offscreen image that is encoded
        // below.
        component.printAll(graphics);
        PixelGrabber pg = new PixelGrabber(image, 
                                           0, 0, width, height, true);
        // grabPixels blocks until every pixel is delivered, so the image is fully drawn before
        // encoding starts.
        try  {
            pg.grabPixels();
        } catch (InterruptedException e)  {
            throw new RuntimeException("interrupted waiting for pixels!");
        } 
        // The ABORT bit is set when the fetch was aborted or failed; the image is not encoded
        // then.
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            throw new RuntimeException("image fetch aborted or errored");
        }
        // The returned time covers only encoding and closing the stream, not drawing or pixel
        // grabbing.
        long timeStart = new Date().getTime();
        try {
            GifEncoder ge = new GifEncoder(image, outputStream);
            ge.encode();
        } finally {
            // The stream is always flushed and closed here, even if encoding fails, so the caller
            // cannot write to it afterwards. Flush and close errors are printed and thrown.
            try {
                outputStream.flush();
                outputStream.close();
            } catch (Exception ee) {
                ee.printStackTrace();
                throw ee;
            }//end try
        }//end try
        long finishTime = new Date().getTime();
        long elapsedTime = finishTime - timeStart;
        return elapsedTime;
    }//end convertImageToGif
    
    // TEST PURPOSES ONLY
    public static void main(String[] args) throws Exception {
        Frame f = new Frame("Test");
        f.setLayout(new FlowLayout());
        f.add(new Button("TEST BUTTON"));
        f.add(new Label("TEST LABEL"));
        f.add(new TextField("TEST TEXTFIELD"));
        f.setSize(800, 600);
        f.show();
        File file = new File("test.gif");
        FileOutputStream fos = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        System.out.println("Gif written to disk in " + 
                convertImageToGif(f, fos) + " ms");
    }//end main
}//GifConvert
