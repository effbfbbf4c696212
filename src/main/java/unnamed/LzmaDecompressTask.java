/*
 * Decompresses an LZMA asset into a file on a background thread, then reports the outcome through
 * DecompressCallback on the main thread. The native decompressor is initialised with the output
 * path and fed a buffer of compressed bytes. It returns how many bytes it consumed, and the
 * unconsumed tail is moved to the front before the next read appends more. Any failure deletes the
 * output file and yields false.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.lzma.OpLzmaDecompressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class LzmaDecompressTask extends AsyncTask {
    private final OpLzmaDecompressor decompressor = new OpLzmaDecompressor(204800);
    final ContextHolder holder;
    private final String assetName;
    private final File outputFile;
    private final DecompressCallback callback;
    /**
     * Holds compressed bytes not yet consumed; it doubles in size whenever those bytes fill it.
     */
    private byte[] buffer = new byte[102400];

    public LzmaDecompressTask(ContextHolder contextHolder, String assetName, File outputFile, DecompressCallback callback) {
        this.holder = contextHolder;
        this.assetName = assetName;
        this.outputFile = outputFile;
        this.callback = callback;
    }

    private Boolean decompressAsset() {
        int inputOffset = 0;
        this.decompressor.Initialize(this.outputFile.getAbsolutePath());
        try {
            InputStream assetStream = this.holder.context.getAssets().open(this.assetName);
            try {
                while (true) {
                    // Each read appends after the leftover bytes kept from the previous round.
                    int bytesRead = assetStream.read(this.buffer, inputOffset, this.buffer.length - inputOffset);
                    if (bytesRead == -1) {
                        break;
                    }
                    inputOffset += bytesRead;
                    // Passes the count of valid bytes; a negative result is treated as a decoder
                    // error.
                    int consumed = this.decompressor.DecompressChunk(this.buffer, inputOffset);
                    if (consumed < 0) {
                        throw new IOException("Decompressing " + this.assetName + " failed!");
                    }
                    inputOffset -= consumed;
                    // A full buffer would make the next read request zero bytes and return 0, so
                    // it is doubled with its contents kept, e.g. 102400 to 204800 bytes.
                    if (inputOffset == this.buffer.length) {
                        byte[] newBuffer = new byte[(this.buffer.length * 2)];
                        System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
                        this.buffer = newBuffer;
                    } else if (bytesRead == 0 && consumed == 0) {
                        throw new IOException("Decompressing " + this.assetName + " failed!");
                    } else if (inputOffset > 0 && consumed > 0) {
                        // Moves the unconsumed tail to the front; e.g. 1000 valid bytes with 600
                        // consumed leaves 400, copied from offset 600 to 0.
                        System.arraycopy(this.buffer, consumed, this.buffer, 0, inputOffset);
                    }
                }
                // An empty output file, or compressed bytes left over at the end of the stream,
                // both count as failure.
                if (this.outputFile.length() == 0) {
                    throw new IOException(this.assetName + " extracted with 0 length!");
                } else if (inputOffset > 0) {
                    throw new IOException("Not all data decompressed for " + this.assetName);
                }
            } finally {
                assetStream.close();
            }
        } catch (IOException e) {
            // Any partial output is removed, so no file remains at the output path after a
            // failure.
            this.outputFile.delete();
            return false;
        } finally {
            // Releases the decompressor on every path, including failure.
            this.decompressor.Deinitialize();
        }
        return true;
    }

    @Override
    final protected Object doInBackground(Object[] objArr) {
        return decompressAsset();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean decompressed = (Boolean) obj;
        // The result is reported only when a callback was supplied.
        if (this.callback != null) {
            DecompressCallback.onDecompressFinished(decompressed.booleanValue());
        }
    }
}
