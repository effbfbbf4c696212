/*
 * Holds encoded image bytes in a NativeData buffer; readBytes fills a caller-supplied array
 * through NativeData.GetBytes.
 */
package unnamed;

import com.opera.android.op.NativeData;

public final class EncodedImage {

    final NativeData data;

    EncodedImage(byte[] bytes) {
        this.data = new NativeData(bytes);
    }

    public final void readBytes(byte[] bytes) {
        data.GetBytes(bytes);
    }

}
