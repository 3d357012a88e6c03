/*
 * Implements the qg interface for pg cards. It stores a gr1 background on each card and forwards
 * radius, colour and elevation queries to that background, while view elevation is set on the
 * card's View. Setup in l creates the background, enables outline clipping and elevation, then
 * calls bb. bb updates the background and recomputes padding through c.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

public class CardShadowDelegate implements qg {

    public final gr1 getShadowBackground(pg pg) {
        // The cast requires pg.f to return a gr1. Method l is where this class creates one and
        // passes it to pg.c, so l should run for a card before the other methods.
        return (gr1) pg
                .f();
    }

    @Override
    public void l(pg pg, Context context, ColorStateList backgroundColor, float radius,
                  float elevation, float maxElevation) {
        gr1
                background = new gr1(backgroundColor, radius);
        pg.c(background);
        View view = pg.b();
        view.setClipToOutline(true);
        view.setElevation(elevation);
        bb(pg, maxElevation);
    }

    @Override
    public void d(pg pg, float radius) {
        getShadowBackground(pg).h(radius);
    }

    @Override
    public float j(pg pg) {
        return getShadowBackground(pg).d();
    }

    /**
     * Both a and h reapply the background's stored max elevation read through e. This reruns bb,
     * so the padding is recomputed too.
     */
    @Override
    public void a(pg pg) {
        bb(pg, e(pg));
    }

    @Override
    public void h(pg pg) {
        bb(pg, e(pg));
    }

    @Override
    public void bb(pg pg, float maxElevation) {
        getShadowBackground(pg).g(maxElevation, pg.e(), pg.d());
        c(pg);
    }

    @Override
    public float e(pg pg) {
        return getShadowBackground(pg).c();
    }

    /**
     * g and i both return twice the radius from j, so a radius of 8 yields 16.
     */
    @Override
    public float g(pg pg) {
        return j(pg) * 2.0F;
    }

    @Override
    public float i(pg pg) {
        return j(pg) * 2.0F;
    }

    @Override
    public void k(pg pg, ColorStateList color) {
        getShadowBackground(pg).f(color);
    }

    @Override
    public ColorStateList cc(pg pg) {
        return getShadowBackground(pg).b();
    }

    @Override
    public void f() {

    }

    // Pads the card so that the shadow fits around it
    @Override
    public void c(pg cardView) {
        // When pg.e is false, all padding is set to zero. Otherwise the fractional results from
        // hr1 are rounded up with Math.ceil, so 3.2 becomes 4 rather than 3.
        if (!cardView.e()) {
            cardView.a(0, 0, 0, 0);
            return;
        }
        float elevation = e(cardView);
        float radius = j(cardView);
        int hPadding = (int) Math.ceil(hr1.a(elevation, radius, cardView.d()));
        int vPadding = (int) Math.ceil(hr1.b(elevation, radius, cardView.d()));
        cardView.a(hPadding, vPadding, hPadding, vPadding);
    }

    /**
     * aa and b read and write the View's own elevation, which is separate from the value stored in
     * the background that e returns.
     */
    @Override
    public void aa(pg pg, float elevation) {
        pg.b().setElevation(elevation);
    }

    @Override
    public float b(pg pg) {
        return pg.b().getElevation();
    }
}
