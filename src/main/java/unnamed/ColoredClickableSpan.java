package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in its own colour, another one while pressed, without underline.
 */
public abstract class ColoredClickableSpan extends ClickableSpan {
    private final int normalColor;
    private final int pressedColor;
    public boolean pressed;

    public ColoredClickableSpan(int normalColor, int pressedColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(pressed ? pressedColor : normalColor);
        paint.setUnderlineText(false);
    }
}
