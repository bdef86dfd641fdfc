package com.lormeno.romanticlovephotoeditor;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The lasso overlay of the cut screen: its points are static, so setCropImg reads them without
 * holding the view.
 */
public class SomeView extends View {
    public static List<Point> points = new ArrayList<>();
    private CutImageActivity.Crop crop;

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutImageActivity.Crop getCrop() {
        return crop;
    }

    public void clear() {
        // points is static, so this empties the lasso for every SomeView but redraws only this
        // one.
        points.clear();
        invalidate();
    }
}
