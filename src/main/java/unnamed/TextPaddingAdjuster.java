/*
 * Visitor that top-pads each TextView so that its text height, ascent minus descent, reaches the
 * target. With target 15, a view measuring 12 gets top padding 3 and its bottom padding is set to
 * 0. Views at or above the target are left as they are.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

final class TextPaddingAdjuster implements ViewVisitor
{
	final ExpandableButton owner;
	final int targetHeight;

	TextPaddingAdjuster(ExpandableButton owner, int targetHeight)
	{
		this.owner = owner;
		this.targetHeight = targetHeight;
	}

	@Override
	public final void visit(Object object)
	{
		TextView textView = (TextView)object;
		Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
		int j = (int)(-metrics.ascent - metrics.descent);
		float diff = targetHeight - j;
		if (diff > 0)
			textView.setPadding(textView.getPaddingLeft(), (int)diff, textView.getPaddingRight(), 0);
	}
}
