package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a speed dial tile: the thumbnail file of the favorite, or a fallback icon when
 * there is none or it cannot be read.
 */
public class FavoriteIconView extends ImageView {
    public FavoriteIconView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public FavoriteIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Shows the image file at the path, or the fallback drawable when it cannot be decoded.
     */
    public void setIcon(String path, int fallbackRes) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            setDefaultIcon(fallbackRes);
        }
    }

    /** Shows the drawable; 0 clears the image. */
    public void setDefaultIcon(int res) {
        if (res != 0) {
            setImageResource(res);
        } else {
            setImageDrawable(null);
        }
    }
}
