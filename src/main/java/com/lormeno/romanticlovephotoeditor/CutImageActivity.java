/*
 * Lets the user mark an area of the shared image in Constant.bitmap and cut it out, then hands the
 * cut to MainActivity through that same static field. onCreate starts loading an interstitial ad
 * and calls init. init stores the screen size in static fields, then calls initImg to put a scaled
 * copy of Constant.bitmap into a new CropingView. The cut button and both feather dialog buttons
 * crop through CropingView and reload the saved file from getUrl(). They fit it to half the screen
 * width, store it in Constant.bitmap and finish. setCropImg instead masks a URI image with the
 * polygon in SomeView.points.
 */
package com.lormeno.romanticlovephotoeditor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class CutImageActivity extends Activity {

	/**
	 * Set in init from the display metrics and read by initImg, LoadedBitmapTarget and the
	 * half-width resize calls, so they are 0 until init has run.
	 */
	public static int screenWidth, screenHeight;
	/**
	 * Written only by LoadedBitmapTarget; the local of the same name in initImg does not touch it.
	 */
	public static Bitmap bitmap1 = null;
	private ImageView backbtn, cut, reset;
	float heightratio = 0, widthratio = 0;
	/**
	 * Set by setCropImg: true keeps the image inside the traced path (SRC_IN), false keeps what
	 * lies outside it (SRC_OUT).
	 */
	boolean crop;
	Uri imageUri;
	Random random;
	Bitmap image_bitmap, resultingImage = null;
	private Crop crop1;
	private RelativeLayout layout_crop;
    RelativeLayout lout_croview;

	/**
	 * Replaced on each initImg call, and every such call adds another view to layout_crop.
	 */
	private CropingView cropingView;
	private ImageView mDrawingView;
    AlertDialog.Builder featherDialogBuilder;
    AlertDialog featherDialog;

	// Request code for selecting a Picture from gallery or camera
	protected static final int SELECT_FILE = 222;
	protected static final int REQUEST_CAMERA = 111;

	Bitmap m_bitmap1;
	File tempFile;
	SomeView ivImg;
	ArrayList<Integer> resourcelist;

	InterstitialAd interstitialAd;

	/**
	 * Each call builds a new ad object and replaces the field, so only the latest one can be
	 * shown; loadAd returns at once and the listener callbacks do nothing.
	 */
	private void loadFBInterstitial() {
		interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Interstitial ad failed to load
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Interstitial ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Interstitial ad impression logged callback
			}
		});
		interstitialAd.loadAd();
	}

	/**
	 * Does nothing until the ad has finished loading; after a show it starts loading the next ad
	 * so a later cut can show one again.
	 */
	private void showFBInterstitial() {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
			loadFBInterstitial();
		}
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutpaste);

		loadFBInterstitial();

		ImageView close_zoom_pan = (ImageView) findViewById(R.id.close_zoom_pan);
		close_zoom_pan.setOnClickListener(new CloseZoomPanListener(close_zoom_pan));

        new FeatherYesListener(this);

		// init must run before the back button is wired, because it is init that looks up backbtn.
		init();
		backbtn.setOnClickListener(new FinishClickListener());
	}

	public void init() {

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		CutImageActivity.screenWidth = displaymetrics.widthPixels;
		CutImageActivity.screenHeight = displaymetrics.heightPixels;
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setTypeface(Typeface.createFromAsset(
				getAssets(), "font22.ttf"));
		lout_croview=(RelativeLayout)findViewById(R.id.lout_croview);
		ivImg = (SomeView) findViewById(R.id.ivImg);
		crop1 = ivImg.getCrop();
		layout_crop = (RelativeLayout) findViewById(R.id.crop);
		cut = (ImageView) findViewById(R.id.cut);
		reset = (ImageView) findViewById(R.id.reset);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		initImg();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            featherDialogBuilder = new AlertDialog.Builder(this);
        } else {
            featherDialogBuilder = new AlertDialog.Builder(this);
        }
        featherDialogBuilder.setTitle("Feather");
        featherDialogBuilder.setMessage("Do you want to apply feather effect ?");
        featherDialogBuilder
                .setPositiveButton("Yes", new FeatherYesListener(this))
                .setNegativeButton("No", new FeatherNoListener(this));

        // The dialog is only built here; its buttons run the same cut-and-continue flow as the cut
        // button, with feathering on or off.
        featherDialog = featherDialogBuilder.create();
	}

	/**
	 * Called from init, after a camera result, and from InitImgTarget.
	 */
	public void initImg() {
		mDrawingView = (ImageView) findViewById(R.id.drawing);
		System.gc();
		// Any exception here, such as a null Constant.bitmap, is swallowed and no view is added;
		// the button listeners below are still attached.
		try {

			// Stretches to the full width and screenHeight - screenHeight/4.5 of the height
			// without keeping the aspect ratio; on a 1920 px tall screen that is (int)(1920 -
			// 426.67) = 1493. This local shadows the static bitmap1.
			Bitmap bitmap1 = Bitmap.createScaledBitmap(Constant.bitmap, screenWidth,
					(int) (screenHeight - screenHeight / 4.5), true);

			cropingView = new CropingView(this);
			cropingView.setBitmap(bitmap1);
			layout_crop.addView(cropingView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		} catch (Exception e) {

		}
		cut.setOnClickListener(new CutClickListener());
		reset.setOnClickListener(new ResetClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Scales the image to fit within maxWidth x maxHeight, keeping its aspect ratio. An image
	 * narrower than the box is fitted by height, any other by width. For example, a 2000x1000
	 * image in a 1080x1920 box gives 1080x540. A non-positive bound returns the image unscaled.
	 */
	private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
		if (maxHeight > 0 && maxWidth > 0) {
			int width = image.getWidth();
			int height = image.getHeight();
			float ratioBitmap = (float) width / height;
			float ratioMax = (float) maxWidth / maxHeight;

			int finalWidth = maxWidth;
			int finalHeight = maxHeight;
			if (ratioMax > ratioBitmap) {
				finalWidth = (int) (maxHeight * ratioBitmap);
			} else {
				finalHeight = (int) (maxWidth / ratioBitmap);
			}
			return Bitmap.createScaledBitmap(image, finalWidth, finalHeight,
					true);
		} else {
			return image;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Builds a cut without CropingView: loads the image at uriimage, fits it to the screen, masks
	 * it with the polygon in SomeView.points and trims the transparent border. A failed load or an
	 * empty cut shows a toast and leaves the activity open.
	 */
	public void setCropImg(boolean crop, float heightratio,
			float widthratio, String uriimage) {
		this.crop = crop;
		this.heightratio = heightratio;
		this.widthratio = widthratio;
		imageUri = Uri.parse(uriimage);
		DisplayMetrics dm = new DisplayMetrics();

		// If reading the metrics fails, both sizes stay 0 and resize returns the image unscaled.
		try {
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		} catch (Exception ignored) {
		}
		int widthOfscreen = dm.widthPixels;
		int heightOfScreen = dm.heightPixels;
		Bitmap fg_bitmap = null;
		try {
			System.gc();
			// Get Bitmap from the URI
			fg_bitmap = MediaStore.Images.Media.getBitmap(
					this.getContentResolver(), imageUri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (fg_bitmap == null) {
			Toast.makeText(getApplicationContext(), "Could not load the picture",
					Toast.LENGTH_LONG).show();
			return;
		}

		fg_bitmap = resize(fg_bitmap, widthOfscreen, heightOfScreen);

		// Screen-sized and fully transparent at first; the image is drawn at its top-left corner,
		// so SomeView.points share its coordinate space.
		resultingImage = Bitmap.createBitmap(widthOfscreen, heightOfScreen,
				fg_bitmap.getConfig());
		Canvas canvas = new Canvas(resultingImage);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Path path = new Path();

		// The first point starts the path and each later point adds a straight edge; filling
		// closes the shape back to the first point. With no points the path stays empty.
		for (int i = 0; i < SomeView.points.size(); i++) {
			if (i == 0) {
				path.moveTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
			} else {
				path.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
			}
		}

		// The path must be drawn before the transfer mode is set: SRC_IN then keeps image pixels
		// only where the path left alpha, and SRC_OUT keeps them only where it did not. With an
		// empty path, SRC_IN keeps nothing (a null trim and the toast) while SRC_OUT keeps the
		// whole image.
		canvas.drawPath(path, paint);
		if (this.crop) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		} else {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		}
		canvas.drawBitmap(fg_bitmap, 0, 0, paint);
		// Trims the image to its non-transparent area. This returns null if nothing stays visible.
		resultingImage = CropBitmapTransparency(resultingImage);
		if (resultingImage == null) {
			Toast.makeText(getApplicationContext(),
					"Please select area to crop", Toast.LENGTH_LONG).show();
			return;
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		resultingImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.toByteArray();
		// MainActivity shows the cut from Constant.bitmap.
		Constant.bitmap = resultingImage;
		Intent intent = new Intent(CutImageActivity.this, MainActivity.class);

		startActivity(intent);
		finish();
		// finish only schedules the close, so this line still runs.
		mDrawingView.setImageBitmap(resultingImage);

	}

	/**
	 * Scans every pixel with getPixel and returns the smallest rectangle holding all pixels whose
	 * alpha (the top byte of the ARGB value) is above 0. The min bounds start past the last pixel
	 * and the max bounds at -1, so with no visible pixel max stays below min and null comes back.
	 * Example: visible pixels only at (3,5) and (7,9) give a 5x5 copy starting at (3,5). The cost
	 * grows with width times height.
	 */
	Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0)
				{
					if (x < minX)
						minX = x;
					if (x > maxX)
						maxX = x;
					if (y < minY)
						minY = y;
					if (y > maxY)
						maxY = y;
				}
			}
		}
		if ((maxX < minX) || (maxY < minY))
			return null;
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
	}

	/**
	 * The object returned by ivImg.getCrop() in init implements this.
	 */
	public interface Crop {
		public void crop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result code leaves the activity as it is.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				// Looks for temp.jpg directly in the external storage root; if none is found,
				// tempFile stays the directory itself.
				tempFile = new File(Environment.getExternalStorageDirectory()
						.toString());
				for (File temp : tempFile.listFiles()) {
					if (temp.getName().equals("temp.jpg")) {
						tempFile = temp;
						break;
					}
				}
				// The EXIF orientation is turned into degrees; any value other than the three
				// rotations, or a read error, leaves 0.
				int rotate = 0;
				try {
					ExifInterface exif = new ExifInterface(tempFile.getAbsolutePath());
					int orientation = exif.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);

					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotate = 270;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotate = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotate = 90;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				int FULL_SCREEN_WIDTH = 500;

				try {
					m_bitmap1 = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
					// Scales to a width of 500 and the matching height: a 1000x2000 photo gives
					// 500x1000.
					m_bitmap1 = Bitmap.createScaledBitmap(m_bitmap1, FULL_SCREEN_WIDTH, (int) (m_bitmap1.getHeight() * (FULL_SCREEN_WIDTH / (double) m_bitmap1.getWidth())), true);

					Matrix matrix = new Matrix();
					matrix.postRotate(rotate);
					// Asks the media scanner to index the file so that it appears in media
					// queries.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));

					// initImg rebuilds the cropping view from Constant.bitmap and adds it to
					// layout_crop.
					initImg();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 2) {
				if (data == null) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}

	/**
	 * Hides the view it was built with when that view is tapped; onCreate passes the
	 * close_zoom_pan image.
	 */
	class CloseZoomPanListener implements View.OnClickListener {
		final ImageView closeZoomPan;

		CloseZoomPanListener(ImageView imageButton) {
			closeZoomPan = imageButton;
		}

		@Override
		public void onClick(View view) {
			closeZoomPan.setVisibility(View.GONE);
		}
	}

	/**
	 * A Glide target that asks for the given size; when the bitmap arrives, initImg rebuilds the
	 * cropping view from Constant.bitmap.
	 */
	class InitImgTarget extends SimpleTarget<Bitmap> {

		public InitImgTarget(int width, int height) {
			super(width, height);
		}

		@Override
		public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
			initImg();
		}
	}

	/**
	 * On load, keeps the bitmap in the static bitmap1 and in image_bitmap, clears and shows ivImg,
	 * and builds a new CropingView only when the current one has no bitmap. cropingView must
	 * already exist, so initImg has to have run first.
	 */
	class LoadedBitmapTarget extends SimpleTarget<Bitmap> {

		@Override
		public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
			System.gc();
			CutImageActivity.bitmap1 = bitmap;
			ivImg.clear();
			ivImg.setVisibility(View.VISIBLE);
			image_bitmap = bitmap;

			if (cropingView.getBitmap() == null) {

				// Same size as in initImg: full width by screenHeight - screenHeight/4.5.
				Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, screenWidth,
						(int) (screenHeight - screenHeight / 4.5), true);

				cropingView = new CropingView(CutImageActivity.this);
				cropingView.setBitmap(bitmap1);
				layout_crop.addView(cropingView, new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			}
		}
	}

	class ResetClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			cropingView.resetBitmap();
		}
	}

	/**
	 * Refuses an empty traced path with a toast; otherwise crops with feathering on, and goes on
	 * only when getUrl() gives a saved file.
	 */
	class CutClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (cropingView.getPath().isEmpty()) {
				Toast.makeText(getApplicationContext(),
						"Please select area to crop", Toast.LENGTH_LONG).show();
			} else {
                cropingView.setFeather(true);
                image_bitmap = cropingView.cropBitmap();
                if (cropingView.getUrl() == null) {
                    Toast.makeText(getApplicationContext(),
                            "Could not save the cut", Toast.LENGTH_LONG).show();
                    return;
                }
                // startActivity only queues the launch, so MainActivity starts after this handler
                // returns, by which time Constant.bitmap below is set.
                startActivity(new Intent(getApplicationContext(),
                        MainActivity.class));
				showFBInterstitial();
                // Reloads the saved cut from cropingView.getUrl() and fits it in a square of half
                // the screen width, keeping its aspect ratio. For example, 1080 and a 200x100 cut
                // give 540x270.
                Constant.bitmap = BitmapFactory.decodeFile(cropingView.getUrl());
                Constant.bitmap = resize(Constant.bitmap, screenWidth / 2, screenWidth / 2);
                finish();
            }

		}
	}

	/**
	 * Holds the activity it is given rather than using the outer instance; init passes this, so
	 * both are the same object.
	 */
	class FeatherYesListener implements DialogInterface.OnClickListener {
        final CutImageActivity activity;
        FeatherYesListener(CutImageActivity cutImageActivity) {
            activity = cutImageActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Same flow as the cut button, but with feathering on. The activity only moves on if
            // the cut was saved.
            activity.cropingView.setFeather(true);
            activity.image_bitmap = activity.cropingView.cropBitmap();
            if (activity.cropingView.getUrl() != null) {
                activity.startActivity(new Intent(
                        activity.getApplicationContext(),
                        MainActivity.class));
                Constant.bitmap = BitmapFactory
                        .decodeFile(activity.cropingView.getUrl());
                Constant.bitmap = resize(
                        Constant.bitmap, screenWidth / 2,
                        screenWidth / 2);
                activity.finish();
            }
            // The dialog is dismissed on every path, including when the cut was not saved.
            activity.featherDialog.dismiss();
        }
    }

    /**
     * Like the Yes button but with feathering off; the dialog is dismissed whether or not the cut
     * was saved.
     */
    class FeatherNoListener implements DialogInterface.OnClickListener {
        final CutImageActivity activity;
        FeatherNoListener(CutImageActivity cutImageActivity) {
            activity = cutImageActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.cropingView.setFeather(false);
            activity.image_bitmap = activity.cropingView.cropBitmap();
            if (activity.cropingView.getUrl() != null) {
                activity.startActivity(new Intent(
                        activity.getApplicationContext(),
                        MainActivity.class));
                Constant.bitmap = BitmapFactory
                        .decodeFile(activity.cropingView.getUrl());
                Constant.bitmap = resize(
                        Constant.bitmap, screenWidth / 2,
                        screenWidth / 2);
                activity.finish();
            }
            activity.featherDialog.dismiss();
        }
    }

	/**
	 * Runs the activity's normal back handling, unlike FinishClickListener, which simply finishes.
	 */
	class BackPressListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	/**
	 * onCreate wires this to backbtn.
	 */
	class FinishClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}
}
