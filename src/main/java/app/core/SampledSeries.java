/*
 * Interpolates multi-dimensional samples over time behind one abstract interface for values and
 * derivatives. Callers build a series through create, which picks the implementation from a
 * curve-type code, or through createIndexed. The fill methods write into caller-supplied arrays,
 * which must hold at least as many entries as the series has dimensions.
 */
package app.core;

import app.core.xt0;

public abstract class SampledSeries {
    public abstract double[] getCoefficients();

    public abstract double valueAt(double currentTime, int currentDimension);

    public abstract void fillValues(double currentTime, double[] outputValues);

    public abstract void fillFloatValues(double currentTime, float[] outputValues);

    public abstract double derivativeAt(double currentTime, int currentDimension);

    public abstract void fillDerivatives(double currentTime, double[] outputDerivatives);

    /**
     * curveType 0 selects SplineSeries and 2 selects ConstantSeries built from the first sample;
     * every other code goes to xt0. With curveType 2, sampleTimes and sampleCoefficients must be
     * non-empty because index 0 is read.
     */
    public static SampledSeries create(int curveType, double[] sampleTimes, double[][] sampleCoefficients) {
        // A single sample always yields a constant series
        int actualType = sampleTimes.length == 1 ? 2 : curveType;
        switch (actualType) {
            case 0:
                return new SplineSeries(sampleTimes, sampleCoefficients);
            case 2:
                return new ConstantSeries(sampleTimes[0], sampleCoefficients[0]);
            default:
                return new xt0(sampleTimes, sampleCoefficients);
        }
    }

    public static SampledSeries createIndexed(int[] activeIndices, double[] sampleTimes, double[][] activeCoefficients) {
        return new IndexedSeries(activeIndices, sampleTimes, activeCoefficients);
    }

    /**
     * Returns the same vector at every time and a zero derivative, so currentTime is ignored
     * everywhere.
     */
    public static class ConstantSeries extends SampledSeries {
        public double time;
        public double[] values;

        public ConstantSeries(double time, double[] values) {
            this.time = time;
            this.values = values;
        }

        @Override
        public double[] getCoefficients() {
            // Exposes only the sample time, not the values, as a one-element array.
            return new double[]{time};
        }

        @Override
        public double valueAt(double currentTime, int dimension) {
            return values[dimension];
        }

        @Override
        public void fillValues(double currentTime, double[] outputValues) {
            System.arraycopy(values, 0, outputValues, 0, values.length);
        }

        @Override
        public void fillFloatValues(double currentTime, float[] outputValues) {
            for (int dimensionIndex = 0; dimensionIndex < values.length; dimensionIndex++) {
                outputValues[dimensionIndex] = (float) values[dimensionIndex];
            }
        }

        @Override
        public double derivativeAt(double currentTime, int dimension) {
            return 0.0;
        }

        @Override
        public void fillDerivatives(double currentTime, double[] outputDerivatives) {
            for (int dimensionIndex = 0; dimensionIndex < values.length; dimensionIndex++) {
                outputDerivatives[dimensionIndex] = 0.0;
            }
        }
    }
}
