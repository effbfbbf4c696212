// Stand-in for the native engine (libmini.so): its plain data objects (Pickle, NativeData,
// NativeBitmap, SyncedTabData, OpURLColorTable and its ColorResult) as Java objects.
package natives;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** The engine's plain data objects. */
final class Buffers {
    private Buffers() {
    }

    /** NativeData: a copy of some bytes. */
    static final class Bytes extends Native {
        final byte[] data;

        Bytes(byte[] data) {
            this.data = data == null ? new byte[0] : data.clone();
        }
    }

    /**
     * Pickle: values written little-endian, each padded to 4 bytes, after a 4-byte header that
     * holds the payload size.
     */
    static final class Pickle extends Native {
        private final ByteArrayOutputStream payload = new ByteArrayOutputStream();

        boolean writeInt(int value) {
            for (int i = 0; i < 4; i++) {
                payload.write(value >>> (8 * i));
            }
            return true;
        }

        boolean writeInt64(long value) {
            writeInt((int) value);
            return writeInt((int) (value >>> 32));
        }

        boolean writeBytes(byte[] bytes) {
            payload.write(bytes, 0, bytes.length);
            while (payload.size() % 4 != 0) {
                payload.write(0);
            }
            return true;
        }

        boolean writeString(String text) {
            byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            writeInt(bytes.length);
            return writeBytes(bytes);
        }

        boolean writeString16(String text) {
            String value = text == null ? "" : text;
            writeInt(value.length());
            return writeBytes(value.getBytes(StandardCharsets.UTF_16LE));
        }

        byte[] data() {
            byte[] body = payload.toByteArray();
            byte[] all = new byte[body.length + 4];
            for (int i = 0; i < 4; i++) {
                all[i] = (byte) (body.length >>> (8 * i));
            }
            System.arraycopy(body, 0, all, 4, body.length);
            return all;
        }
    }

    /** NativeBitmap: the engine's own copy of an Android bitmap. */
    static final class NativeBitmap extends Native {
        Bitmap bitmap;

        NativeBitmap(Bitmap source) {
            bitmap = source.copy(source.getConfig(), false);
        }

        /** Copies the pixels into a bitmap of the same size. */
        boolean copyTo(Bitmap target) {
            if (bitmap == null || target == null || target.getWidth() != bitmap.getWidth()
                    || target.getHeight() != bitmap.getHeight()) {
                return false;
            }
            return setPixels(bitmap, target);
        }

        boolean scaleTo(Bitmap target) {
            if (bitmap == null || target == null || target.getWidth() <= 0 || target.getHeight() <= 0) {
                return false;
            }
            return setPixels(Bitmap.createScaledBitmap(bitmap, target.getWidth(), target.getHeight(), true), target);
        }

        private static boolean setPixels(Bitmap source, Bitmap target) {
            if (!target.isMutable()) {
                return false;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            int[] pixels = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            target.setPixels(pixels, 0, width, 0, 0, width, height);
            return true;
        }

        void reset() {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        /** The NDK's ANDROID_BITMAP_FORMAT_* code of the pixels. */
        int format() {
            if (bitmap == null || bitmap.getConfig() == null) {
                return 0;
            }
            switch (bitmap.getConfig()) {
                case ARGB_8888:
                    return 1;
                case RGB_565:
                    return 4;
                case ARGB_4444:
                    return 7;
                case ALPHA_8:
                    return 8;
                default:
                    return 0;
            }
        }
    }

    /** SyncedTabData: a tab as sync sends it. */
    static final class TabData extends Native {
        String title = "";
        Url url = new Url("");
        Url visibleUrl = new Url("");
        Url originalRequestUrl = new Url("");

        boolean sameAs(TabData other) {
            return other != null && title.equals(other.title) && url.spec.equals(other.url.spec)
                    && visibleUrl.spec.equals(other.visibleUrl.spec)
                    && originalRequestUrl.spec.equals(other.originalRequestUrl.spec);
        }
    }

    /** A copy of the URL at an address, empty for 0. */
    static Url copyOf(long address) {
        Url url = Handles.get(address, Url.class);
        return new Url(url == null ? "" : url.input);
    }

    /** OpURLColorTable::ColorResult: ARGB colours held as unsigned 32-bit values. */
    static final class ColorResult extends Native {
        long background;
        long foreground;
    }

    /**
     * The colour of a site: a hue taken from its host (without "www."), with white or black
     * text, whichever reads better on it; grey for a URL without a host.
     */
    static ColorResult colorFor(Url url) {
        ColorResult result = new ColorResult();
        String host = url == null ? "" : url.host.replaceFirst("^www\\.", "");
        if (host.isEmpty()) {
            result.background = 0xFF9E9E9EL;
            result.foreground = 0xFF000000L;
            return result;
        }
        float hue = Math.floorMod(host.toLowerCase(Locale.ROOT).hashCode(), 360);
        int rgb = hsv(hue, 0.6f, 0.75f);
        result.background = 0xFF000000L | rgb;
        double luminance = (0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255)) / 255;
        result.foreground = luminance > 0.6 ? 0xFF000000L : 0xFFFFFFFFL;
        return result;
    }

    private static int hsv(float hue, float saturation, float value) {
        float c = value * saturation;
        float x = c * (1 - Math.abs(hue / 60 % 2 - 1));
        float m = value - c;
        float r;
        float g;
        float b;
        if (hue < 60) {
            r = c; g = x; b = 0;
        } else if (hue < 120) {
            r = x; g = c; b = 0;
        } else if (hue < 180) {
            r = 0; g = c; b = x;
        } else if (hue < 240) {
            r = 0; g = x; b = c;
        } else if (hue < 300) {
            r = x; g = 0; b = c;
        } else {
            r = c; g = 0; b = x;
        }
        return Math.round((r + m) * 255) << 16 | Math.round((g + m) * 255) << 8 | Math.round((b + m) * 255);
    }

    /**
     * Whether two hosts are the same or share their registrable domain: the last two labels, or
     * the last three where the second-level label is a short one under a country code (co.uk).
     */
    static boolean sameDomainOrHost(Url a, Url b) {
        if (a == null || b == null || a.host.isEmpty() || b.host.isEmpty()) {
            return false;
        }
        return a.host.equals(b.host) || (!isAddress(a.host) && domainOf(a.host).equals(domainOf(b.host)));
    }

    private static boolean isAddress(String host) {
        return host.startsWith("[") || host.matches("[0-9.]+");
    }

    private static String domainOf(String host) {
        String[] labels = host.split("\\.");
        int n = labels.length;
        if (n <= 2) {
            return host;
        }
        int keep = labels[n - 1].length() == 2 && labels[n - 2].length() <= 3 ? 3 : 2;
        StringBuilder domain = new StringBuilder();
        for (int i = Math.max(0, n - keep); i < n; i++) {
            domain.append(domain.length() == 0 ? "" : ".").append(labels[i]);
        }
        return domain.toString();
    }
}
