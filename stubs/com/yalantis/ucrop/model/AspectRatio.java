package com.yalantis.ucrop.model;

/** Stand-in for uCrop's aspect ratio: the x:y proportion (the title is only a label). */
public class AspectRatio {
    final float mX;
    final float mY;

    public AspectRatio(String title, float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
