/*
 * Draws the sync avatar: a filled anti-aliased circle the size of the loaded icon, with the icon
 * painted on top of it. The constructor sizes both this drawable and the icon to the icon's
 * intrinsic size, and the drawing and size methods all defer to that icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

final class CircleIconDrawable extends Drawable {
	final Drawable iconDrawable;
	final Paint paint;

	public CircleIconDrawable(Context context) {
		this.paint = new Paint();
		Drawable icon = DrawableLoader.load(context, StringIds.syncAvatarIcon);
		// mutate gives this drawable its own icon state, so the color filter set below leaves
		// other users of the same resource unchanged.
		this.iconDrawable = icon.mutate();
		this.paint.setAntiAlias(true);
		int width = this.getIntrinsicWidth();
		int height = this.getIntrinsicHeight();
		this.setBounds(0, 0, width, height);
		this.iconDrawable.setBounds(0, 0, width, height);
	}

	@Override
	public final void draw(Canvas canvas) {
		this.paint.setColor(-1);
		int width = this.getIntrinsicWidth();
		float centerX = (float) width / 2.0F;
		float centerY = (float) width / 2.0F;
		// A width of 48 gives center (24, 24) and radius 23, one pixel inside the edge; height is
		// not used, so a square icon is assumed.
		float radius = (float) width / 2.0F + -1.0F;
		Paint circlePaint = this.paint;
		canvas.drawCircle(centerX, centerY, radius, circlePaint);
		this.iconDrawable.draw(canvas);
	}

	@Override
	public final int getIntrinsicHeight() {
		return this.iconDrawable.getIntrinsicHeight();
	}

	@Override
	public final int getIntrinsicWidth() {
		return this.iconDrawable.getIntrinsicWidth();
	}

	@Override
	public final int getOpacity() {
		return -3;
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter filter) {
		// The filter tints only the icon, not the circle behind it.
		this.iconDrawable.setColorFilter(filter);
	}
}
