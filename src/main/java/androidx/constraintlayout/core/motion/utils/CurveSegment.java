package androidx.constraintlayout.core.motion.utils;

/**
 * A curve segment shaped by a sharpness and a pivot, parsed from its string form.
 */
public class CurveSegment extends Easing {
  // Sharpness of the curve, and the pivot where its two halves meet
  public double sharpness, pivot;

  /**
   * Constructor of a {@link CurveSegment}.
   * @param desc a string representation of the CurveSegment.
   */
  public CurveSegment(String desc) {
    // The expected form is "name(sharpness, pivot, ...": a comma must follow the pivot. For
    // example "c(2, 0.5, 1)" gives sharpness 2 and pivot 0.5.
    mStr = desc;
    // If there is no '(', this is -1 and parsing starts at index 0.
    int parenIndex = desc.indexOf('(');
    // Parse the sharpness
    int commaIndex = desc.indexOf(',', parenIndex);
    String sharpnessStr = desc.substring(parenIndex + 1, commaIndex).trim();
    // Non-numeric text throws NumberFormatException.
    sharpness = Double.parseDouble(sharpnessStr);
    // Parse the pivot
    int pivotStart = commaIndex + 1;
    // Without a comma after the pivot this is -1 and substring throws
    // StringIndexOutOfBoundsException.
    commaIndex = desc.indexOf(',', pivotStart);
    String pivotStr = desc.substring(pivotStart, commaIndex).trim();
    pivot = Double.parseDouble(pivotStr);
  }

  /**
   * Calculates the value of the curve at X.
   */
  @Override
  public double get(double x) {
    return evaluateForward(x);
  }

  /**
   * Calculates the slope (derivative) of the curve at X.
   */
  @Override
  public double getDiff(double x) {
    return evaluateInverse(x);
  }

  /**
   * This is the derivative of evaluateForward, branch by branch, with the same split at the pivot.
   * With sharpness 1 it gives 1 below the pivot.
   */
  public final double evaluateInverse(double x) {
    double y;
    if (x < pivot) {
      y = pivot * pivot * sharpness /
          (((pivot - x) * sharpness + x) * ((pivot - x) * sharpness + x));
    } else {
      y = (1. - pivot) * sharpness * (1. - pivot) /
              ((-sharpness * (pivot - x) - x + 1.) *
              (-sharpness * (pivot - x) - x + 1.));
    }
    return y;
  }

  public final double evaluateForward(double x) {
    double y;
    if (x < pivot) {
      // With sharpness 1 this reduces to y = x. At x = pivot it gives pivot.
      y = pivot * x / (x + (pivot - x) * sharpness);
    } else {
      y = (1. - pivot) * (x - 1.) / (1. - x - (pivot - x) * sharpness);
    }
    return y;
  }
}
