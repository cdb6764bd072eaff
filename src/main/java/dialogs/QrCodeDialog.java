/*
 * Encodes qr into a 512 by 512 QR bit matrix with ZXing, turns each module into a black or white
 * pixel, and shows the bitmap in an ImageView inside an AlertDialog. A failure to encode reaches
 * the caller of create as WriterException.
 */
package dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import id.kubuku.kbk26735c8.R;

/**
 * Shows a member code as a QR image.
 */
public final class QrCodeDialog {
	public static final int SIZE = 512;
	public final Context context;
	public final String qr;

	public QrCodeDialog(Context context, String qr) {
		this.context = context;
		this.qr = qr;
	}

	public AlertDialog create() throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, SIZE, SIZE);
		int[] pixels = new int[SIZE * SIZE];
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Rows are stored one after another, so the pixel at x, y sits at y * 512 + x; for
				// example, x 3 and y 2 give index 1027.
				pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
		ImageView image = new ImageView(context);
		image.setImageBitmap(bitmap);
		return new AlertDialog.Builder(context).setTitle(R.string.qr_title).setView(image).create();
	}
}
