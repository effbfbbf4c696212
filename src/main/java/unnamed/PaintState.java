/*
 * Saved paint and extra line spacing, one entry of TextLayoutBuilder's paint stack.
 */
package unnamed;

import android.text.TextPaint;

final class PaintState {
    public TextPaint paint;
    public float lineSpacing;

    private PaintState() {
    }

    PaintState(byte b) {
        this();
    }
}
