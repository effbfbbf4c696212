/*
 * Gives a section's content a real View in the content layout. Measuring takes the height from the
 * content. Drawing is done by the content. Touches are forwarded to the section's own view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

final class SectionView extends View
{

	private final StartPageSection section;

	/**
	 * Has no children, so there is nothing to lay out.
	 */
	@Override
	protected final void onLayout(boolean flag, int i, int j, int k, int l)
	{
	}

	@Override
	protected final void onMeasure(int i, int j)
	{
		StartPageSection s = this.section;
		// Only the width from the width spec is used; the incoming height spec is replaced by the
		// content's height for that width.
		j = MeasureSpec.getSize(i);
		super.onMeasure(i, MeasureSpec.makeMeasureSpec(s.content.measureHeight(j), 0x40000000));
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		section.content.onDrawContent(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// Routes touches on the drawn area to the section's own view, which does the real
		// handling.
		return section.view.onTouchEvent(event);
	}

	public SectionView(Context context, StartPageSection startPageSection)
	{
		super(context);
		section = startPageSection;
		// Makes sure onDraw runs so the content can paint on this view's canvas.
		setWillNotDraw(false);
	}
}
