/*
 * Mutable double-precision point handed out by a static pool built with d71.a: obtain reuses a
 * pooled instance and overwrites both coordinates, recycle hands it back, and a() returns a fresh
 * zeroed point.
 */
package app.core;

import app.core.d71;

public class PooledPointD extends d71.a {

    public double x;

    public double y;

    private static d71 pool = d71.a(64, new PooledPointD(0.0, 0.0));

    static {
        // Set in the static block right after the pool is created, before any obtain call.
        pool.g(0.5f);
    }

    public PooledPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static PooledPointD obtain(double x, double y) {
        PooledPointD result = (PooledPointD) pool.b();
        // Both fields are reset, because a reused point still holds its previous coordinates.
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycle(PooledPointD point) {
        pool.c(point);
    }

    @Override
    public d71.a a() {
        return new PooledPointD(0, 0);
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + (x) + ", y: " + (y);
    }
}
