/*
 * Lets the user trace a freehand lasso over a bitmap and cut out the area it encloses. Touches
 * inside the bitmap extend one shared Path. onDraw draws the bitmap at the view origin, strokes
 * the path as a dashed yellow outline and, while a finger is on the image, shows a 2x magnifier on
 * the side of the screen away from the finger. setBitmap must run before any touch or crop,
 * because both read the bitmap's size. cropBitmap closes the path, uses it as a mask over the
 * bitmap, trims the result to the lasso bounds, optionally feathers the edge, and saves it as a
 * PNG whose location getUrl returns.
 */
package com.lormeno.romanticlovephotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class CropingView extends View {

    /**
     * Set before cropping; when true, getclip blurs the edge of the mask and enlarges the crop.
     */
    boolean feather = false;
    Bitmap bitmap;
    /**
     * Absolute path of the last cut that was saved successfully, or null after a failed save.
     */
    String filePath;
    /**
     * The lasso in view coordinates, which match bitmap coordinates because the bitmap is drawn at
     * the origin; it keeps growing across touches until resetBitmap.
     */
    Path path;
    Paint dashedPaint;
    private Shader shader;
    private Matrix shaderMatrix;
    /**
     * Center of the magnifier circle, chosen in onTouchEvent.
     */
    private PointF cursorPoint;
    private Paint borderPaint;
    private Paint shaderPaint;
    private boolean drawing = false;
    /**
     * Display size in pixels, not the view's size; the magnifier's position and radius are derived
     * from these.
     */
    private int screenWidth, screenHeight;
    float touchX, touchY, density;
    Context context;

    public CropingView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public boolean isFeather() {
        return feather;
    }

    public void setFeather(boolean feather) {
        this.feather = feather;
    }

    public String getUrl() {
        return filePath;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    private void initPaints() {
        path = new Path();
        dashedPaint = new Paint();
        dashedPaint.setAntiAlias(true);
        dashedPaint.setColor(Color.YELLOW);
        dashedPaint
                .setPathEffect(new DashPathEffect(
                        new float[]{10.0f, 10.0f, 10.0f, 10.0f}, 0));
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(4.0f);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);

        this.shaderMatrix = new Matrix();
        this.cursorPoint = new PointF();
        this.shaderPaint = new Paint();
        this.shaderPaint.setAntiAlias(true);
        this.shaderPaint.setStyle(Style.FILL);

        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.density = getResources().getDisplayMetrics().density;

    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        System.gc();
        this.bitmap = bitmap;
        // onDraw rebuilds the shader from ChangeShader while drawing, so this one is only a
        // starting value.
        shader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            // The bitmap is always drawn at the origin, which the touch bounds checks rely on.
            canvas.drawBitmap(this.bitmap, 0, 0, null);
            canvas.drawPath(path, dashedPaint);

            if (drawing) {
                // Rebuilt each frame so the magnifier shows the outline as it grows, at the cost
                // of copying the full bitmap every frame.
                shader = new BitmapShader(ChangeShader(), TileMode.CLAMP,
                        TileMode.CLAMP);
                shaderMatrix.reset();
                // Scaling 2x about the touch point keeps that point fixed, and the translation
                // then moves it to the magnifier center; with a touch at (100,300) and a center at
                // (756,792) the shift is (656,492), so the pixel under the finger appears enlarged
                // at the center of the circle.
                shaderMatrix.postScale(2.0f, 2.0f, this.touchX, this.touchY);
                shaderMatrix.postTranslate(this.cursorPoint.x - this.touchX,
                        this.cursorPoint.y - this.touchY);
                shaderPaint.setShader(shader);
                shaderPaint.getShader().setLocalMatrix(shaderMatrix);

                // Draws a red rim, the magnified fill, and then a small red dot marking the touch
                // point; the radii are screenWidth/5 and screenWidth/80 with integer division, for
                // example 216 and 13 on a screen 1080 px wide.
                canvas.drawCircle(cursorPoint.x, cursorPoint.y,
                        this.screenWidth / 5, borderPaint);
                canvas.drawCircle(cursorPoint.x, cursorPoint.y,
                        this.screenWidth / 5, shaderPaint);
                canvas.drawCircle(cursorPoint.x, cursorPoint.y,
                        this.screenWidth / 80, borderPaint);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Copies the bitmap with the current dashed outline drawn over it, to serve as the source for
     * the magnifier.
     */
    public Bitmap ChangeShader() {
        Bitmap imgs = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        Canvas cas = new Canvas(imgs);
        cas.drawBitmap(this.bitmap, 0, 0, null);
        cas.drawPath(path, dashedPaint);

        return imgs;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        // Puts the magnifier on the horizontal half away from the finger so the finger does not
        // hide it; on a screen 1080 px wide, a touch at x=100 gives a center at 540+216=756, and a
        // touch at x=800 gives 216.
        if (event.getX() <= screenWidth / 2) {
            cursorPoint.x = screenWidth / 2 + screenWidth / 5;
        } else if (event.getX() > screenWidth / 2) {
            cursorPoint.x = screenWidth / 5;
        }

        // The vertical split is three fifths of the screen height, halved; on a screen 1920 px
        // tall that is 576, so a touch at y=300 gives a center at 576+216=792, and a lower touch
        // gives 216.
        if (event.getY() <= screenHeight * 3 / 5 / 2) {
            cursorPoint.y = screenHeight * 3 / 5 / 2 + screenWidth / 5;
        } else if (event.getY() > screenHeight * 3 / 5 / 2) {
            cursorPoint.y = screenWidth / 5;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reads the bitmap's size, so setBitmap must have run first.
                if (touchX < bitmap.getWidth() && touchY < bitmap.getHeight()
                        && touchX > 0 && touchY > 0) {
                    drawing = true;
                    // A new touch joins the existing outline with a straight segment instead of
                    // starting a separate contour, so lifting the finger does not break the lasso.
                    if (!path.isEmpty()) {
                        path.lineTo(touchX, touchY);
                    } else {
                        path.moveTo(touchX, touchY);
                    }
                    break;
                }
                // a touch outside the image is handled like a release
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Points outside the image are dropped and the magnifier is hidden, but the path
                // keeps its last point, so re-entering the image draws a straight line from that
                // point.
                if (touchX >= bitmap.getWidth() || touchY >= bitmap.getHeight()
                        || touchX <= 0 || touchY <= 0) {
                    drawing = false;
                } else {
                    drawing = true;
                    if (path.isEmpty()) {
                        path.moveTo(touchX, touchY);
                    }

                    path.lineTo(touchX, touchY);
                }
                invalidate();
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public Bitmap cropBitmap() {
        // Closes the current contour back to its start; the path stays in the view until
        // resetBitmap.
        path.close();
        return getclip(this.bitmap);
    }

    /**
     * Clears only the outline and keeps the bitmap.
     */
    public void resetBitmap() {
        path.reset();
        invalidate();
    }

    public Bitmap getclip(Bitmap bitmap) {
        // A 60 px margin leaves room for the blur spread when feathering.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth() + 60,
                bitmap.getHeight() + 60, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        Path p = new Path();
        int i = 0;
        if (isFeather()) {
            // Feathering starts the outline with a lone move to (10,10), which draws nothing, and
            // softens its edge; the 30 px then widens the final crop for the blurred fringe.
            p.moveTo(10, 10);
            paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
            i = 30;
        }

        p.addPath(path);
        RectF rectf = new RectF();
        p.close();
        // The bounds are taken from the lasso alone, so the move to (10,10) does not stretch them.
        path.computeBounds(rectf, true);

        // The paint's default fill style turns the lasso into an opaque mask; with feathering, the
        // alpha at its edge fades out.
        canvas.drawPath(p, paint);
        // SRC_IN keeps bitmap pixels only where the mask has alpha and leaves everything outside
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        // The bitmap is drawn at the origin, like the mask, so the cut holds the pixels inside the
        // lasso.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        int width = (int) Math.abs(rectf.left - rectf.right);
        int height = (int) Math.abs(rectf.top - rectf.bottom);
        // Crops only for a usable box; for example, bounds from (100,50) to (300,250) give 200x200
        // taken from (100,50), or 230x230 with feathering, while a lasso of zero width or at most
        // 5 px height returns the whole padded canvas.
        if (width > 0 && height > 5) {
            bmp = Bitmap.createBitmap(bmp, (int) rectf.left, (int) rectf.top, width + i, height + i);
        }
        // Writes the result to disk as a side effect; getUrl then returns its path, or null if
        // the write failed.
        saveBitmap(bmp);
        return bmp;
    }

    @SuppressLint("SimpleDateFormat")
    public void saveBitmap(Bitmap bitmap) {
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/." + "alexreed");
        myDir.mkdirs();

        // Names files Cut-0 to Cut-9999 in a dot-prefixed directory; a clash with an existing name
        // replaces that file.
        int n = new Random().nextInt(10000);
        String fileName = "Cut-" + n + ".png";
        File file = new File(myDir, fileName);
        if (file.exists())
            file.delete();
        // filePath is only set once compress has written the whole image, so getUrl gives null
        // after a failed write, never a partial or stale file.
        filePath = null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                filePath = file.getAbsolutePath();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
