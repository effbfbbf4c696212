/*
 * Codec that turns encoded images into bitmaps, wraps raw bytes as an EncodedImage and wraps
 * existing bitmaps as they are.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class RgbBitmapCodec extends ImageCodec
{
	@Override
	protected final BitmapSource doTransform(EncodedImage encodedImage)
	{
		byte[] data = new byte[(int)encodedImage.data.size()];
		encodedImage.readBytes(data);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888, so any
		// transparency in the source is lost.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return NativeBitmapWrapper.create(bitmap);
	}

	@Override
	protected final EncodedImage doTransform(byte[] encodedData)
	{
		return new EncodedImage(encodedData);
	}

	@Override
	protected final BitmapSource doTransform(Bitmap bitmap)
	{
		return NativeBitmapWrapper.create(bitmap);
	}
}
