/*
 * Draws a layout straight into a supplied bitmap through a Canvas, filling the area from (0,0) to
 * width and height with the fill color first. It supplies the drawing operations TextLayoutBuilder
 * calls: images, image regions, text, rectangles, lines and rating stars, using the paint and icon
 * from the base class. Bitmaps decoded from data URLs are kept in a static map shared by every
 * instance and reused; bitmaps from other sources are recycled right after they are drawn. dstRect
 * and srcRect are overwritten by each image call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

class BitmapCanvasRenderer extends TextLayoutBuilder {

    /**
     * Keyed by the full data URL string; no entry is removed here, so it grows with each distinct
     * data URL drawn.
     */
    private final static Map bitmapCache;

    static {
        bitmapCache = new HashMap();
    }

    private final Rect dstRect;
    private final Rect srcRect;
    private final Canvas canvas;
    private final Bitmap bitmap;
    private final Paint fillPaint;

    BitmapCanvasRenderer(final Context ctx, Bitmap srcBitmap, int width, int height, int fillColor, DisplayMetrics displayMetrics, int buttonStyle) {
        super(ctx, displayMetrics, buttonStyle);
        this.dstRect = new Rect();
        this.srcRect = new Rect();
        this.fillPaint = new Paint();
        this.bitmap = srcBitmap;
        // Canvas writes into srcBitmap itself, so the bitmap must be mutable, and getBitmap
        // returns that same object.
        this.canvas = new Canvas(bitmap);
        fillPaint.setColor(fillColor);
        canvas.drawRect(0, 0, width, height, fillPaint);
    }

    // Data URLs are decoded once and kept in the cache; other sources are loaded on every call
    private static Bitmap decodeBitmap(String src) {
        Bitmap bitmap = null;
        if (UrlUtils.isDataUrl(src)) {
            if(bitmapCache.containsKey(src)) {
                bitmap = (Bitmap) bitmapCache.get(src);
            } else {
                byte[] bytes = UrlUtils.decodeDataUrl(src);
                if (bytes != null) {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        bitmapCache.put(src, bitmap);
                    }
                }
            }
        } else {
            // RGB_565 has no alpha channel; a failed decode returns null and the image is skipped,
            // while a failed data URL is not cached and is decoded again next time.
            bitmap = BitmapConfigs.decode(src, Bitmap.Config.RGB_565);
        }
        return bitmap;
    }

    /**
     * Draws the icon five times side by side; with an intrinsic width of 20 and x = 10 the icons
     * start at 10, 30, 50, 70 and 90.
     */
    private void drawRepeated(float x, float y) {
        int iconWidth = icon.getIntrinsicWidth();
        int iconHeight = icon.getIntrinsicHeight();

        for (int i = 0; i < 5; i++) {
            int iconX = (int) x + i * iconWidth;
            int iconY = (int) y;
            icon.setBounds(iconX, iconY, iconX + iconWidth, iconY + iconHeight);
            icon.draw(canvas);
        }
    }

    @Override
    @ClassRetained
    float drawImage(String src, float x, float y, float destWidth, float maxWidth, float maxHeight) {
        // destWidth is the right edge, so the drawn width is destWidth - x; the height is returned
        // even when no bitmap loads, so the caller still moves down.
        float destHeight = scaleByRatio(destWidth - x, maxWidth, maxHeight);
        Bitmap bitmap;
        if (src != null) {
            bitmap = decodeBitmap(src);
        } else {
            bitmap = null;
        }
        if (bitmap != null) {
            dstRect.left = (int) x;
            dstRect.right = (int) Math.ceil(destWidth);
            dstRect.top = (int) y;
            dstRect.bottom = (int) Math.ceil(y + destHeight);
            // Crop the bottom when only the height is smaller, otherwise center while keeping the aspect ratio
            Rect srcRect = null;
            // Without a usable size, or when the size matches the bitmap, srcRect stays null and
            // the whole bitmap is stretched into dstRect.
            if (maxWidth != 0.0f
                    && maxHeight != 0.0f
                    && (maxWidth != bitmap.getWidth() || maxHeight != bitmap.getHeight())) {
                if (Math.ceil(maxWidth) == bitmap.getWidth() && Math.ceil(maxHeight) < bitmap.getHeight()) {
                    srcRect = this.srcRect;
                    srcRect.left = 0;
                    srcRect.right = bitmap.getWidth();
                    srcRect.top = 0;
                    srcRect.bottom = (int) Math.ceil(maxHeight);
                } else {
                    // Centering example: a 100x50 bitmap in a 200x200 box needs 50 * 200 / 100 =
                    // 100 px height, leaving 100 px, so top moves down by 50 and bottom up by 50.
                    float requiredHeight = (float) (bitmap.getHeight() * (this.dstRect.right - this.dstRect.left)) / bitmap.getWidth();
                    if (requiredHeight <= this.dstRect.bottom - this.dstRect.top) {
                        float extraHeight = this.dstRect.bottom - this.dstRect.top - requiredHeight;
                        this.dstRect.top += (int) Math.floor(extraHeight / 2.0);
                        this.dstRect.bottom -= (int) Math.ceil(extraHeight / 2.0);
                    } else {
                        float requiredWidth = (float) (bitmap.getWidth() * (this.dstRect.bottom - this.dstRect.top)) / bitmap.getHeight();
                        float extraWidth = this.dstRect.right - this.dstRect.left - requiredWidth;
                        this.dstRect.left += (int) Math.floor(extraWidth / 2.0);
                        this.dstRect.right -= (int) Math.ceil(extraWidth / 2.0);
                    }
                }
            }
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            // Bitmaps that are not cached are released right after drawing
            if (bitmapCache.get(src) == null) {
                bitmap.recycle();
            }
        }
        return destHeight;
    }

    @Override
    @ClassRetained
    float drawImageRegion(String src, float x, float y, float destWidth, float maxWidth, float maxHeight, float sizeX, float sizeY) {
        // Here maxWidth and maxHeight are the region's left and top inside the bitmap, and sizeX
        // and sizeY its size.
        float destHeight = scaleByRatio(destWidth - x, sizeX, sizeY);
        Bitmap bitmap;
        if (src != null) {
            bitmap = decodeBitmap(src);
        } else {
            bitmap = null;
        }
        if (bitmap != null) {
            dstRect.left = (int) x;
            dstRect.right = (int) Math.ceil(destWidth);
            dstRect.top = (int) y;
            dstRect.bottom = (int) Math.ceil(y + destHeight);
            srcRect.left = (int) maxWidth;
            srcRect.right = srcRect.left + (int) Math.ceil(sizeX);
            srcRect.top = (int) maxHeight;
            srcRect.bottom = srcRect.top + (int) Math.ceil(sizeY);
            // A region outside the bitmap is scaled down to the bitmap's size and drawn again
            if (srcRect.right > bitmap.getWidth()) {
                // Example: bitmap width 100, left 20, size 100 gives right 120; scale = (40 + 100)
                // / 100 = 1.4, so the retry uses left 14 and size about 71.4, whose right edge is
                // 86.
                float scale = (2.0f * maxWidth + sizeX) / bitmap.getWidth();
                destHeight = drawImageRegion(src, x, y, destWidth, maxWidth / scale, maxHeight / scale, sizeX / scale, sizeY / scale);
            } else if (srcRect.bottom > bitmap.getHeight()) {
                float scale = (2.0f * maxHeight + sizeY) / bitmap.getHeight();
                destHeight = drawImageRegion(src, x, y, destWidth, maxWidth / scale, maxHeight / scale, sizeX / scale, sizeY / scale);
            } else {
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                if (bitmapCache.get(src) == null) {
                    bitmap.recycle();
                }
            }
        }
        return destHeight;
    }

    @Override
    @ClassRetained
    float drawText(String src, Layout.Alignment alignment, float x, float y, float destWidth, float maxWidth) {
        Layout layout;
        // maxWidth works as a bottom limit: with y = 100, a limit of 80 gives an unbounded layout,
        // while 160 gives an ellipsized layout 60 px tall.
        if (maxWidth < y) {
            layout = createLayout(src, alignment, destWidth - x);
        } else {
            layout = createEllipsizedLayout(src, alignment, destWidth - x, maxWidth - y);
        }
        // Save and restore keep the translation from moving later drawing.
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        // The top of the line after the last one equals the total height of the text.
        return layout.getLineTop(layout.getLineCount());
    }

    @Override
    @ClassRetained
    Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    @ClassRetained
    void fillRect(float x1, float y1, float x2, float y2) {
        // The style stays set on the shared paint, so later calls such as drawLine use whatever
        // style was set last.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x1, y1, x2, y2, paint);
    }

    @Override
    @ClassRetained
    void strokeRect(float x1, float y1, float x2, float y2, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(x1, y1, x2, y2, paint);
    }

    @Override
    @ClassRetained
    float drawRating(float x, float y, float rating, float maxRating) {
        float height = super.drawRating(x, y, rating, maxRating);
        // Stars are drawn only when maxRating is positive and the rating lies between 0 and
        // maxRating; otherwise only the base class height is returned.
        if (!(maxRating <= 0.0F) && !(rating < 0.0F) && !(rating > maxRating)) {
            int emptyColor = context.getResources().getColor(IntegerIds.ratingStarEmpty);
            int filledColor = context.getResources().getColor(IntegerIds.ratingStarFilled);
            // Width of the filled part, rounded to half stars
            int filledWidth = (int) (Math.round(5.0F * rating / maxRating * 2.0F) / 2.0F * icon.getIntrinsicWidth());
            icon.setColorFilter(emptyColor, PorterDuff.Mode.MULTIPLY);
            drawRepeated(x, y);
            // The filled tint stays on the icon after this call.
            icon.setColorFilter(filledColor, PorterDuff.Mode.MULTIPLY);
            canvas.save();
            // The clip limits the second, filled pass to the rated width drawn over the empty
            // stars.
            canvas.clipRect(x, y, filledWidth + x, y + height);
            drawRepeated(x, y);
            canvas.restore();
        }
        return height;
    }

    @Override
    @ClassRetained
    void drawLine(float x1, float y1, float x2, float y2, float lineWidth) {
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

}
