/*
 * Measures text for a layout pass driven by callers, using StaticLayout with one mutable TextPaint
 * plus extra line spacing as the current style. Callers set the style, save and restore it around
 * nested content with pushPaint and popPaint, then ask for text heights, widths or scaled image
 * heights. Blank-line breaks become single newlines with later paragraphs indented, and
 * height-limited text is cut by paragraph count, a character budget, then word by word.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

class TextLayoutBuilder {
    protected final Context context;
    protected TextPaint paint;
    protected Drawable icon;
    /**
     * Extra pixels StaticLayout adds per line beyond the font's spacing; saved with each pushed
     * paint.
     */
    private float lineSpacing;
    private final List savedPaints;
    private final DisplayMetrics metrics;
    private final int width;

    TextLayoutBuilder(Context context, DisplayMetrics metrics, int width) {
        this.context = context;
        this.paint = new TextPaint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.savedPaints = new ArrayList();
        this.metrics = metrics;
        this.width = width;
    }

    /**
     * Scales width by currentWidth/maxWidth; e.g. (100, 200, 50) gives 25, and a non-positive
     * maxWidth or width gives 0.
     */
    protected static float scaleByRatio(float currentWidth, float maxWidth, float width) {
        if (maxWidth <= 0.0f || width <= 0.0f) {
            return 0.0f;
        }
        if (maxWidth != currentWidth) {
            width *= currentWidth / maxWidth;
        }
        return width;
    }

    private Layout createStaticLayout(Spanned spanned, Layout.Alignment alignment, float width) {
        return new StaticLayout(spanned, this.paint, (int) Math.ceil(width), alignment, 1.0f, this.lineSpacing, false);
    }

    private SpannableStringBuilder buildSpannable(String text) {
        // Leading blank-line pairs are stripped; e.g. "\n\n\n\nHi" becomes "Hi" while "\n\n\nHi"
        // keeps one "\n".
        if (text.startsWith("\n\n")) {
            int start = 2;
            while (text.startsWith("\n\n", start)) {
                start += 2;
            }
            text = text.substring(start);
        }
        // Every double newline shrinks by one character, so the span starts right after the first
        // break: "A\n\nB\n\nC" becomes "A\nB\nC" with the span from index 2, covering B and C.
        int idx = text.indexOf("\n\n");
        SpannableStringBuilder ssb;
        if (idx > 0) {
            // paragraphs after the first one are indented by the text size
            ssb = new SpannableStringBuilder(text.replaceAll("\n\n", "\n"));
            LeadingMarginSpan.Standard sp = new LeadingMarginSpan.Standard(Math.round(getTextSize()), 0);
            ssb.setSpan(sp, idx + 1, ssb.length(), 33);
        } else {
            ssb = new SpannableStringBuilder(text);
        }
        return ssb;
    }

    /**
     * Returns the image height scaled to the width left beside the text, clamped at zero; e.g.
     * width 300, text width 100 and a 400 by 100 reference give 50.
     */
    @ClassRetained
    float drawImage(String text, float textWidth, float textHeight, float width, float refWidth, float refHeight) {
        return scaleByRatio(Math.max(0.0f, width - textWidth), refWidth, refHeight);
    }

    @ClassRetained
    float drawImageRegion(String text, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, float paddingEnd, float refWidth, float refHeight) {
        return scaleByRatio(Math.max(0.0f, paddingRight - paddingLeft), refWidth, refHeight);
    }

    /**
     * containerWidth is a height limit: if it and width are both negative the single-line width is
     * returned, not a height; if only it is negative the text wraps at width unlimited; otherwise
     * the text is cut to fit. Heights are the top of the line past the last.
     */
    @ClassRetained
    float measureTextHeight(String text, Layout.Alignment alignment, float width, float containerWidth) {
        Layout layout;
        if (containerWidth < 0.0f) {
            if (width < 0.0f) {
                return StaticLayout.getDesiredWidth(buildSpannable(text), this.paint);
            }
            layout = createLayout(text, alignment, width);
        } else {
            layout = createEllipsizedLayout(text, alignment, Math.max(0.0f, width), containerWidth);
        }
        return (float) layout.getLineTop(layout.getLineCount());
    }

    /**
     * Right minus left and bottom minus top are clamped at zero, so the height-limited branch is
     * always taken; e.g. 10, 20, 110, 70 gives width 100 within height 50.
     */
    @ClassRetained
    float drawText(String text, Layout.Alignment alignment, float containerLeft, float paddingTop, float containerRight, float containerBottom) {
        return measureTextHeight(text, alignment, Math.max(0.0f, (containerRight - containerLeft)), Math.max(0.0f, (containerBottom - paddingTop)));
    }

    @ClassRetained
    Bitmap getBitmap() {
        return null;
    }

    protected final Layout createLayout(String text, Layout.Alignment alignment, float width) {
        return createStaticLayout(buildSpannable(text), alignment, width);
    }

    @ClassRetained
    void setLineSpacing(float lineSpacing) {
        // Stores the requested line height minus the font's own spacing, e.g. 24 with font spacing
        // 19 stores 5; it reads the current font, so call it after setTextStyle.
        this.lineSpacing = lineSpacing - this.paint.getFontSpacing();
    }

    @ClassRetained
    void fillRect(float top, float right, float bottom, float left) {
    }

    @ClassRetained
    void strokeRect(float top, float right, float bottom, float left, float color) {
    }

    @ClassRetained
    void setTextColor(int argb) {
        this.paint.setColor(argb);
    }

    @ClassRetained
    void setTextStyle(String fontFamily, float textSize, int fontStyle, int textFlags) {
        int style;
        // Weights under 700 are regular, others bold, and flag bit 1 adds italic, giving Typeface
        // styles 0 normal, 1 bold, 2 italic or 3 bold italic; e.g. weight 700 with flags 1 gives
        // 3.
        if (fontStyle < 700) {
            if ((textFlags & 1) != 0) {
                style = 2;
            } else {
                style = 0;
            }
        } else {
            if ((textFlags & 1) != 0) {
                style = 3;
            } else {
                style = 1;
            }
        }
        // Picks the first listed system family, allowing condensed and light only from API 16 and
        // thin only from API 17, else the first name as given; e.g. "sans-serif-thin,serif" on API
        // 16 picks serif.
        String[] names = fontFamily.split(",");
        Typeface face = null;
        for (String name : names) {
            if (Build.VERSION.SDK_INT >= 16 && (name.compareToIgnoreCase("sans-serif-condensed") == 0 || name.compareToIgnoreCase("sans-serif-light") == 0)) {
                face = Typeface.create(name, style);
                break;
            }
            if (Build.VERSION.SDK_INT >= 17 && name.compareToIgnoreCase("sans-serif-thin") == 0) {
                face = Typeface.create(name, style);
                break;
            } else if (name.compareToIgnoreCase("sans-serif") == 0 || name.compareToIgnoreCase("monospace") == 0 || name.compareToIgnoreCase("serif") == 0) {
                face = Typeface.create(name, style);
                break;
            }
        }
        if (face == null) {
            face = Typeface.create(names[0], style);
        }
        this.paint.setTypeface(face);
        this.paint.setTextSize(textSize);
    }

    @ClassRetained
    float drawRating(float imageId, float imageWidth, float left, float top) {
        if (this.icon == null) {
            this.icon = DrawableLoader.load(context, ResourceIds.imagePlaceholder);
        }
        return this.icon.getIntrinsicHeight();
    }

    protected final Layout createEllipsizedLayout(String text, Layout.Alignment alignment, float width, float maxHeight) {
        // Estimates the lines that fit as the height over one line's height, rounded up; e.g. 100
        // px at 19 plus 5 gives 5, and maxLines is one more, 6.
        int newlineCount = (int) Math.ceil(maxHeight / (this.paint.getFontSpacing() + this.lineSpacing));
        int pos = 0;
        int count = 0;
        int maxLines = newlineCount + 1;
        // Finds the maxLines-th blank-line break and cuts the text before it; with fewer breaks
        // the text is kept whole.
        while (true) {
            newlineCount = text.indexOf("\n\n", pos);
            if (newlineCount >= 0) {
                count++;
                if (count >= maxLines) {
                    break;
                }
                pos = newlineCount + 2;
            } else {
                break;
            }
        }
        if (newlineCount >= 0) {
            text = text.substring(0, newlineCount);
        }
        // Caps the length at width over the width of "l", rounded up, times maxLines; e.g. 200 px
        // with a 5 px "l" allows 240 characters.
        newlineCount = ((int) Math.ceil(width / this.paint.measureText("l"))) * maxLines;
        if (text.length() > newlineCount) {
            text = text.substring(0, newlineCount);
        }
        SpannableStringBuilder spannable = buildSpannable(text);
        Layout layout = createStaticLayout(spannable, alignment, width);
        if (layout.getLineCount() <= 1 || ((float) layout.getLineTop(layout.getLineCount())) <= maxHeight) {
            return layout;
        }
        // shorten the text step by step until it fits the height
        newlineCount = Math.min(spannable.length() - 1, layout.getLineEnd(Math.max(0, layout.getLineForVertical((int) maxHeight) - 1)));
        while (true) {
            String str = DiscoverManager.truncateAtWord(spannable.toString(), newlineCount);
            // An ellipsis ending replaces the buffer's tail from the shortened string's last
            // character; otherwise the buffer is cut to the shortened length.
            if (str.endsWith("…")) {
                spannable.delete(str.length() - 1, spannable.length()).append('…');
            } else {
                spannable.delete(str.length(), spannable.length());
            }
            layout = createStaticLayout(spannable, alignment, width);
            if (layout.getLineCount() <= 1 || ((float) layout.getLineTop(layout.getLineCount())) <= maxHeight) {
                return layout;
            }
            // Each retry cuts one character earlier; at zero the text is cleared and an empty
            // layout is returned, which ends the loop.
            newlineCount = Math.min(newlineCount - 1, spannable.length() - 1);
            if (newlineCount <= 0) {
                spannable.clear();
                return createStaticLayout(spannable, alignment, width);
            }
        }
    }

    @ClassRetained
    void pushPaint() {
        PaintState paintState = new PaintState((byte) 0);
        paintState.paint = new TextPaint(this.paint);
        paintState.lineSpacing = this.lineSpacing;
        this.savedPaints.add(paintState);
    }

    @ClassRetained
    void drawLine(float top, float right, float bottom, float left, float color) {
    }

    @ClassRetained
    void popPaint() {
        // Popping an empty stack changes nothing, keeping the current style.
        if (!this.savedPaints.isEmpty()) {
            PaintState paintState = (PaintState) this.savedPaints.remove(this.savedPaints.size() - 1);
            this.paint = paintState.paint;
            this.lineSpacing = paintState.lineSpacing;
        }
    }

    @ClassRetained
    float getTextSize() {
        return this.paint.getTextSize();
    }

    @ClassRetained
    float getDpi() {
        return this.metrics.density * 160.0f;
    }

    @ClassRetained
    float getWidth() {
        return (float) this.width;
    }
}
