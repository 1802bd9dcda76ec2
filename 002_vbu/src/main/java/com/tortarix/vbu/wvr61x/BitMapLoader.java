package com.tortarix.vbu.wvr61x;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Turns the BMP file the instrument serves as /tile0.bmp into an image. imageclient reads it
 * into a larger buffer, so the bytes after the file are zero padding; the file size in the BMP
 * header tells where the file ends.
 */
public class BitMapLoader {

    /**
     * @return the decoded image, or null when the bytes hold no readable BMP
     */
    public Image loadbitmap(byte[] data) {
        if (data == null || data.length < 14 || data[0] != 'B' || data[1] != 'M') {
            return null;
        }
        int fileSize = (data[2] & 0xFF) | (data[3] & 0xFF) << 8 | (data[4] & 0xFF) << 16 | (data[5] & 0xFF) << 24;
        int length = (fileSize > 14 && fileSize <= data.length) ? fileSize : data.length;
        try {
            return ImageIO.read(new ByteArrayInputStream(data, 0, length));
        } catch (IOException e) {
            App.d_println("Bitmap could not be decoded: " + e.getMessage());
            return null;
        }
    }
}
