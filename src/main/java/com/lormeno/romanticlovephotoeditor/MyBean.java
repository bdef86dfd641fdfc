/*
 * Holds one drawn stroke as its own copies of a path, a matrix and a paint.
 */
package com.lormeno.romanticlovephotoeditor;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class MyBean {
    Matrix matrix;
    Paint paint;
    Path path;

    public MyBean(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    /**
     * The getters hand back the stored objects, so changing them changes this bean.
     */
    public Matrix getMatrix() {
        return this.matrix;
    }

    public Paint getPaint() {
        return this.paint;
    }

    public Path getPath() {
        return this.path;
    }
}
