/*
 * Holds rates of change for translation, scale and rotation, taken from keyframe slopes, and adds
 * them to a point in mapPoint. Each setter overwrites only the fields whose keyframe is non-null,
 * so other fields keep values from earlier calls. reset zeroes every field except rotationOffset.
 */
package app.core;

public class VelocityMatrix {

    private static String TAG = "VelocityMatrix";

    public float scaleX;
    public float scaleY;
    public float translateX;
    public float translateY;
    public float rotation;
    public float rotationOffset;

    public void reset() {
        rotation = translateX = translateY = scaleY = scaleX = 0f;
    }

    public void setRotationKeyFrame(FloatKeyframe rotation, float translation) {
        if (rotation != null) {
            this.rotation = rotation.getSlope(translation);
        }
    }

    public void setRotationKeyFrame(DualKeyframe rotation, float translation) {
        if (rotation != null) {
            this.rotation = rotation.getSlope(translation);
            // Only the DualKeyframe variant records the rotation value itself; mapPoint uses it as
            // the current angle.
            rotationOffset = rotation.getValue(translation);
        }
    }

    public void setScaleKeyFrame(FloatKeyframe x, FloatKeyframe y, float scale) {
        if (x != null) {
            scaleX = x.getSlope(scale);
        }
        if (y != null) {
            scaleY = y.getSlope(scale);
        }
    }

    public void setScaleKeyFrame(DualKeyframe x, DualKeyframe y, float scale) {
        if (x != null) {
            scaleX = x.getSlope(scale);
        }
        if (y != null) {
            scaleY = y.getSlope(scale);
        }
    }

    public void setTranslationKeyFrame(FloatKeyframe x, FloatKeyframe y, float translation) {
        if (x != null) {
            translateX = x.getSlope(translation);
        }
        if (y != null) {
            translateY = y.getSlope(translation);
        }
    }

    public void setTranslationKeyFrame(DualKeyframe x, DualKeyframe y, float translation) {
        if (x != null) {
            translateX = x.getSlope(translation);
        }
        if (y != null) {
            translateY = y.getSlope(translation);
        }
    }

    public void mapPoint(float locationX, float locationY,
                         int width,
                         int height,
                         float[] point) {


        float x = point[0];
        float y = point[1];

        // location in [0, 1] mapped to [-1, 1]
        float dx = (locationX - 0.5f) * 2.0f;
        // For example, locationX 0.75 gives dx 0.5, and the centre 0.5 gives 0, so the centre gets
        // no scale or rotation effect.
        float dy = (locationY - 0.5f) * 2.0f;
        x += translateX;
        y += translateY;

        //应用缩放
        x += scaleX * dx;
        // Scale rates act in proportion to the distance from the centre.
        y += scaleY * dy;

        //应用旋转
        float angle = (float) Math.toRadians(rotationOffset);
        float angularVelocity = (float) Math.toRadians(rotation);
        double offsetX = -width * dx * Math.sin(angle);
        double offsetY = height * dy;
        // The added terms are the derivative of the offset (width·dx, height·dy) rotated by angle,
        // times the angular rate. For example, with angle 0, dx 1, dy 0, width 100 and rotation 1
        // degree, x is unchanged and y gains about 1.745.
        x += (float) (offsetX - Math.cos(angle) * offsetY) * angularVelocity;
        y += angularVelocity * (float) (width * dx * Math.cos(angle) - offsetY * Math.sin(angle));

        // The result overwrites the first two entries of point in place.
        point[0] = x;
        point[1] = y;
    }


}
