/*
 * Builds a compound button view by inflating the connect button layout into itself and preloading
 * a rotation animation. Every constructor calls setup, so the child view and rotateAnimation exist
 * however the view is created. Callers start the animation themselves through rotateAnimation.
 */
package com.sellanor.fastvpn.freevpn.View_vpn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.sellanor.fastvpn.freevpn.R;

public class ConnectButton_vpn extends RelativeLayout {

    public Animation rotateAnimation;

    public ConnectButton_vpn(Context context) {
        super(context);
        setup();
    }

    public final void setup() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.connect_button_layout, null));

        rotateAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.connect_roate);
        // A linear interpolator keeps the rotation at a constant speed, with no easing at the
        // start or end of each cycle.
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public ConnectButton_vpn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ConnectButton_vpn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }
}
