package unnamed;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Whole-file text reads and writes, and the default folder for downloads.
 */
public final class TextFileWriter {
    private TextFileWriter() {
    }

    /**
     * The public downloads folder of the external storage.
     */
    public static File getDefaultDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Writes text to file in the given charset, replacing its content. Returns false on failure.
     */
    public static boolean write(String text, File file, Charset charset) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(text.getBytes(charset));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads the whole file in the given charset, or returns null when it cannot be read.
     */
    public static String readText(File file, Charset charset) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), charset);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
