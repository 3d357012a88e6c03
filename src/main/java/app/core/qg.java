/*
 * Declares methods that each take a pg instance together with float or ColorStateList values, one
 * method that also takes a Context, radius and elevations, and a no-argument f.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;

public interface qg {
    void a(pg card);

    void aa(pg card, float value);

    float b(pg card);

    void bb(pg card, float value);

    void c(pg card);

    ColorStateList cc(pg card);

    void d(pg card, float value);

    float e(pg card);

    void f();

    float g(pg card);

    void h(pg card);

    float i(pg card);

    float j(pg card);

    void k(pg card, ColorStateList color);

    void l(pg card, Context context, ColorStateList color, float radius, float elevation, float maxElevation);
}
