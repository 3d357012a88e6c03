/*
 * Evaluates a piecewise linear curve through sample points: times holds ascending sample times and
 * values holds one row of per-dimension values for each time. Between samples the result blends
 * the two neighbouring rows. Outside the range it either continues along the end segment's slope
 * or holds the end row, depending on extrapolate. valueAt and derivativeAt work on one dimension,
 * while the fill methods write every dimension into a caller's array and, when extrapolating,
 * first write end-segment slopes into the shared slopes field.
 */
package app.core;

public class LinearCurveFit extends SampledSeries {
    private static final String TAG = "LinearCurveFit";
    public double arcLength = Double.NaN;
    /**
     * When true, inputs before the first time or after the last are projected along the first or
     * last segment's slope. When false, they return that end row unchanged.
     */
    public boolean extrapolate = true;
    /**
     * Per-dimension scratch space sized in the constructor and overwritten by every extrapolating
     * fill call, so all callers of one instance share it.
     */
    public double[] slopes;
    public double[] times;
    public double[][] values;

    /**
     * Both arrays are kept by reference, not copied. values[0] sets the dimension count, so values
     * must be non-empty and each row at least that wide; times and values are read in parallel by
     * index.
     */
    public LinearCurveFit(double[] times, double[][] values) {
        int length = times.length;
        int dim = values[0].length;
        this.slopes = new double[dim];
        this.times = times;
        this.values = values;
        if (dim > 2) {
            double lastx = 0.0d;
            double lasty = 0.0d;
            for (int i = 0; i < times.length; i++) {
                double x = values[i][0];
                if (i > 0) {
                    Math.hypot(x - lastx, x - lasty);
                }
                lastx = x;
                lasty = lastx;
            }
            this.arcLength = 0.0d;
        }
    }

    /**
     * Endpoints are checked first, then segments are scanned left to right. Example with times {0,
     * 10} and values {{0}, {100}}: x = 2.5 gives off 0.25 and result 25. x = 15 returns 150 when
     * extrapolating (100 plus 5 times slope 10) and 100 otherwise.
     */
    @Override
    public double valueAt(double x, int curve) {
        int length = this.times.length;
        int pos;
        if (this.extrapolate) {
            if (x <= this.times[0]) {
                return this.values[0][curve] + ((x - this.times[0]) * derivativeAt(this.times[0], curve));
            }
            if (x >= this.times[length - 1]) {
                pos = length - 1;
                return this.values[pos][curve] + ((x - this.times[pos]) * derivativeAt(this.times[pos], curve));
            }
        } else if (x <= this.times[0]) {
            return this.values[0][curve];
        } else {
            if (x >= this.times[length - 1]) {
                pos = length - 1;
                return this.values[pos][curve];
            }
        }
        int i = 0;
        while (i < length - 1) {
            if (x == this.times[i]) {
                return this.values[i][curve];
            }
            if (x < this.times[i + 1]) {
                double off = (x - this.times[i]) / (this.times[i + 1] - this.times[i]);
                return (this.values[i][curve] * (1.0d - off)) + (this.values[i + 1][curve] * off);
            }
            i++;
        }
        // Reached only when no comparison held, as for a NaN x.
        return 0.0d;
    }

    /**
     * Uses the same lookup as valueAt but fills every dimension of the caller's array, which needs
     * at least as many entries as a values row.
     */
    @Override
    public void fillValues(double v, double[] values) {
        int length = this.times.length;
        int dim = this.values[0].length;
        int i;
        int pos;
        if (this.extrapolate) {
            if (v <= this.times[0]) {
                fillDerivatives(this.times[0], this.slopes);
                for (i = 0; i < dim; i++) {
                    values[i] = this.values[0][i] + ((v - this.times[0]) * this.slopes[i]);
                }
                return;
            } else if (v >= this.times[length - 1]) {
                pos = length - 1;
                fillDerivatives(this.times[pos], this.slopes);
                for (i = 0; i < dim; i++) {
                    values[i] = this.values[pos][i] + ((v - this.times[pos]) * this.slopes[i]);
                }
                return;
            }
        } else if (v <= this.times[0]) {
            for (i = 0; i < dim; i++) {
                values[i] = this.values[0][i];
            }
            return;
        } else if (v >= this.times[length - 1]) {
            pos = length - 1;
            for (i = 0; i < dim; i++) {
                values[i] = this.values[pos][i];
            }
            return;
        }
        // An exact hit copies the row without returning; with ascending times the next check also
        // holds and interpolation at off 0 writes the same row. A NaN v matches nothing and leaves
        // the array as it was.
        i = 0;
        while (i < length - 1) {
            if (v == this.times[i]) {
                for (int j = 0; j < dim; j++) {
                    values[j] = this.values[i][j];
                }
            }
            if (v < this.times[i + 1]) {
                double off = (v - this.times[i]) / (this.times[i + 1] - this.times[i]);
                for (int k = 0; k < dim; k++) {
                    values[k] = (this.values[i][k] * (1.0d - off)) + (this.values[i + 1][k] * off);
                }
                return;
            } else {
                i++;
            }
        }
    }

    @Override
    public void fillFloatValues(double v, float[] values) {
        int length = this.times.length;
        int dim = this.values[0].length;
        int i;
        int pos;
        if (this.extrapolate) {
            if (v <= this.times[0]) {
                fillDerivatives(this.times[0], this.slopes);
                for (i = 0; i < dim; i++) {
                    values[i] = (float) (this.values[0][i] + ((v - this.times[0]) * this.slopes[i]));
                }
                return;
            } else if (v >= this.times[length - 1]) {
                pos = length - 1;
                fillDerivatives(this.times[pos], this.slopes);
                for (i = 0; i < dim; i++) {
                    values[i] = (float) (this.values[pos][i] + ((v - this.times[pos]) * this.slopes[i]));
                }
                return;
            }
        } else if (v <= this.times[0]) {
            for (i = 0; i < dim; i++) {
                values[i] = (float) this.values[0][i];
            }
            return;
        } else if (v >= this.times[length - 1]) {
            pos = length - 1;
            for (i = 0; i < dim; i++) {
                values[i] = (float) this.values[pos][i];
            }
            return;
        }
        i = 0;
        while (i < length - 1) {
            if (v == this.times[i]) {
                for (int j = 0; j < dim; j++) {
                    values[j] = (float) this.values[i][j];
                }
            }
            if (v < this.times[i + 1]) {
                double off = (v - this.times[i]) / (this.times[i + 1] - this.times[i]);
                for (int k = 0; k < dim; k++) {
                    values[k] = (float) ((this.values[i][k] * (1.0d - off)) + (this.values[i + 1][k] * off));
                }
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Clamps x into the sample range, so points outside it get the first or last segment's slope.
     * At an interior sample the left segment wins: with times {0, 10, 20} and values {{0}, {100},
     * {100}}, x = 10 gives 10, not 0.
     */
    @Override
    public double derivativeAt(double x, int curve) {
        int length = this.times.length;
        if (x < this.times[0]) {
            x = this.times[0];
        } else if (x >= this.times[length - 1]) {
            x = this.times[length - 1];
        }
        for (int i = 0; i < length - 1; i++) {
            if (x <= this.times[i + 1]) {
                return (this.values[i + 1][curve] - this.values[i][curve]) / (this.times[i + 1] - this.times[i]);
            }
        }
        // Reached with a single sample, where there is no segment, or with a NaN x.
        return 0.0d;
    }

    @Override
    public void fillDerivatives(double x, double[] derivative) {
        int i = 0;
        int length = this.times.length;
        int dim = this.values[0].length;
        if (x <= this.times[0]) {
            x = this.times[0];
        } else if (x >= this.times[length - 1]) {
            x = this.times[length - 1];
        }
        while (i < length - 1) {
            if (x <= this.times[i + 1]) {
                // Two equal consecutive times make scale zero, giving infinite or NaN slopes.
                double scale = this.times[i + 1] - this.times[i];
                for (int j = 0; j < dim; j++) {
                    derivative[j] = (this.values[i + 1][j] - this.values[i][j]) / scale;
                }
                return;
            }
            i++;
        }
    }

    /**
     * Returns the times array itself, so writes through it change this curve.
     */
    @Override
    public double[] getCoefficients() {
        return this.times;
    }
}
