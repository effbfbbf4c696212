package unnamed;

import android.graphics.Paint;

/**
 * The page form field being edited: its text, kind, paint and place in document coordinates.
 */
public final class TextInputInfo {
    public final String text;
    public final boolean multiline;
    public final boolean readOnly;
    public final boolean password;
    public final boolean submitOnEnter;
    public final Paint paint;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public TextInputInfo(String text, boolean multiline, boolean readOnly, boolean password, boolean submitOnEnter, Paint paint,
            int x, int y, int width, int height) {
        this.text = text;
        this.multiline = multiline;
        this.readOnly = readOnly;
        this.password = password;
        this.submitOnEnter = submitOnEnter;
        this.paint = paint;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The text size for the field shown shownHeight pixels high: the paint's size scaled like the
     * field, at least 1.
     */
    public final int getTextSize(int shownHeight) {
        if (height <= 0) {
            return Math.max(1, Math.round(paint.getTextSize()));
        }
        return Math.max(1, Math.round(paint.getTextSize() * shownHeight / height));
    }
}
