// Stand-in for the Acme.JPM.Decoders.PpmDecoder library class: an ImageProducer that decodes a
// PPM image (binary P6 or plain P3, maxval up to 65535) read from a stream. The stream is read
// once, when the first consumer asks for the image; a stream that is not a valid PPM makes
// every consumer get IMAGEERROR.
package Acme.JPM.Decoders;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.InputStream;

public class PpmDecoder implements ImageProducer {

    private final InputStream in;
    private MemoryImageSource source;
    private boolean failed;

    public PpmDecoder(InputStream in) {
        this.in = in;
    }

    private synchronized MemoryImageSource getSource() {
        if (source == null && !failed) {
            try {
                source = decode();
            } catch (IOException | RuntimeException e) {
                failed = true;
            }
        }
        return source;
    }

    private MemoryImageSource decode() throws IOException {
        if (in.read() != 'P') {
            throw new IOException("not a PPM stream");
        }
        int kind = in.read();
        if (kind != '6' && kind != '3') {
            throw new IOException("unsupported PPM type P" + (char) kind);
        }
        int width = readNumber();
        int height = readNumber();
        int maxval = readNumber();
        if (width < 1 || height < 1 || maxval < 1 || maxval > 65535) {
            throw new IOException("bad PPM header");
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int r = readSample(kind, maxval);
            int g = readSample(kind, maxval);
            int b = readSample(kind, maxval);
            pixels[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return new MemoryImageSource(width, height, ColorModel.getRGBdefault(), pixels, 0, width);
    }

    /** Reads one sample and scales it to 0..255. */
    private int readSample(int kind, int maxval) throws IOException {
        int value;
        if (kind == '3') {
            value = readNumber();
        } else if (maxval < 256) {
            value = readByte();
        } else {
            value = (readByte() << 8) | readByte();
        }
        return (value * 255 + maxval / 2) / maxval;
    }

    private int readByte() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("PPM data ends early");
        }
        return b;
    }

    /** Reads a decimal number, skipping white space and '#' comments before it. */
    private int readNumber() throws IOException {
        int c = readByte();
        while (Character.isWhitespace(c) || c == '#') {
            if (c == '#') {
                while (c != '\n' && c != '\r') {
                    c = readByte();
                }
            }
            c = readByte();
        }
        if (c < '0' || c > '9') {
            throw new IOException("number expected in PPM");
        }
        int value = 0;
        // The single white-space byte after the number (maxval's ends the header) is consumed;
        // the last plain sample may end the stream instead.
        while (c >= '0' && c <= '9') {
            value = value * 10 + (c - '0');
            c = in.read();
        }
        return value;
    }

    @Override
    public void addConsumer(ImageConsumer ic) {
        MemoryImageSource s = getSource();
        if (s != null) {
            s.addConsumer(ic);
        } else {
            ic.imageComplete(ImageConsumer.IMAGEERROR);
        }
    }

    @Override
    public boolean isConsumer(ImageConsumer ic) {
        MemoryImageSource s = getSource();
        return s != null && s.isConsumer(ic);
    }

    @Override
    public void removeConsumer(ImageConsumer ic) {
        MemoryImageSource s = getSource();
        if (s != null) {
            s.removeConsumer(ic);
        }
    }

    @Override
    public void startProduction(ImageConsumer ic) {
        MemoryImageSource s = getSource();
        if (s != null) {
            s.startProduction(ic);
        } else {
            ic.imageComplete(ImageConsumer.IMAGEERROR);
        }
    }

    @Override
    public void requestTopDownLeftRightResend(ImageConsumer ic) {
        MemoryImageSource s = getSource();
        if (s != null) {
            s.requestTopDownLeftRightResend(ic);
        }
    }
}
