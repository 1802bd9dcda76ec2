package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class BitMapLoaderTest {

    @Test
    void decodesBmpFollowedByZeroPadding() throws Exception {
        BufferedImage picture = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(0, 0, 0xFF0000);
        picture.setRGB(2, 1, 0x00FF00);
        ByteArrayOutputStream bmp = new ByteArrayOutputStream();
        ImageIO.write(picture, "bmp", bmp);
        // imageclient reads the file into a far larger buffer, so zeros follow the file.
        byte[] data = new byte[bmp.size() + 4096];
        System.arraycopy(bmp.toByteArray(), 0, data, 0, bmp.size());

        BufferedImage image = (BufferedImage) new BitMapLoader().loadbitmap(data);

        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0xFF0000, image.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0x00FF00, image.getRGB(2, 1) & 0xFFFFFF);
    }
}
