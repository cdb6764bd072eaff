/*
 * Draws the source bitmap through a clamped shader as a rounded rectangle on a new ARGB_8888
 * bitmap of the same size. The corners and the margin band stay transparent.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that draws the image with rounded corners, inset by margin pixels.
 */
public final class CircleTransform implements Transformation {
	public final int radius;
	public final int margin;

	public CircleTransform(int radius, int margin) {
		this.radius = radius;
		this.margin = margin;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		// With margin 8 on a 100x60 image, the rectangle spans 8 to 92 across and 8 to 52 down.
		RectF bounds = new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin);
		new Canvas(output).drawRoundRect(bounds, radius, radius, paint);
		// createBitmap returned a new bitmap, so the source is recycled and only the output is
		// handed back to Picasso.
		if (source != output) {
			source.recycle();
		}
		return output;
	}

	@Override
	public String key() {
		// Picasso caches results by this key, so the key must change whenever radius or margin
		// does.
		return "rounded(radius=" + radius + ", margin=" + margin + ")";
	}
}
