package com.sellanor.fastvpn.freevpn;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric measures text at one pixel a character whatever the size; on a device the width
 * grows with the size, which DigitalDisplay's fitting loop needs to end.
 */
@Implements(Paint.class)
public class ScaledShadowPaint extends ShadowPaint {
    @Implementation
    @Override
    protected float measureText(String text) {
        return text.length() * getTextSize() / 2;
    }
}
