/*
 * A replacement span that draws nothing and reports zero width, so the text it covers takes no
 * space in layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class EmptySpan extends ReplacementSpan {
    private EmptySpan() {
    }

    /**
     * The byte argument is ignored.
     */
    public EmptySpan(byte b) {
        this();
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return 0;
    }
}
