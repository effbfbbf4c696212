/*
 * Plain mutable holder for a bitmap, its size, a target size, an alpha flag, a thumbnail, a scale,
 * a rotation and a source URL. It has no behaviour, and every field is public and marked
 * @ClassRetained.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageBitmapInfo {
    @ClassRetained
    public Bitmap bitmap;
    @ClassRetained
    public int width;
    @ClassRetained
    public int height;
    @ClassRetained
    public int targetWidth;
    @ClassRetained
    public int targetHeight;
    @ClassRetained
    public boolean hasAlpha;
    @ClassRetained
    public Bitmap thumbnail;
    @ClassRetained
    public float scale;
    @ClassRetained
    public float rotation;
    @ClassRetained
    public String sourceUrl;

    public ImageBitmapInfo() {
    }
}
