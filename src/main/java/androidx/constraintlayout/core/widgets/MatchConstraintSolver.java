/*
 * Pins a child widget's edges directly in the linear system when it should fill its container, so
 * the solver does not have to work those edges out itself. For each axis it checks that the
 * container does not wrap its content and that the child is MATCH_PARENT, then creates solver
 * variables for both edges and fixes them with equalities. It also sets the child's stored
 * dimension and marks that axis as resolved. It provides a bitmask helper as well.
 */
package androidx.constraintlayout.core.widgets;

import androidx.constraintlayout.core.LinearSystem;

public abstract class MatchConstraintSolver {
    public static boolean[] flags = new boolean[3];

    /**
     * True only when every bit of constraintFlag is set in flagData; e.g. flagData 0b101 with flag
     * 0b100 gives true, with flag 0b110 gives false, and flag 0 always gives true.
     */
    public static final boolean hasFlag(int flagData, int constraintFlag) {
        if ((flagData & constraintFlag) == constraintFlag) {
            return true;
        }
        return false;
    }

    public static void applyMatchConstraints(ConstraintWidgetContainer widget, LinearSystem system, ConstraintWidget mstWidget) {
        // Both resolutions start at -1 and change only for an axis that is pinned below.
        mstWidget.mHorizontalResolution = -1;
        mstWidget.mVerticalResolution = -1;
        if (widget.mListDimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && mstWidget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int leftSide = mstWidget.mLeft.mMargin;
            // Edges are measured from the container's origin; e.g. width 400, left margin 8 and
            // right margin 16 put the edges at 8 and 384.
            int rightSide = widget.getWidth() - mstWidget.mRight.mMargin;
            mstWidget.mLeft.mSolverVariable = system.createObjectVariable(mstWidget.mLeft);
            mstWidget.mRight.mSolverVariable = system.createObjectVariable(mstWidget.mRight);
            system.addEquality(mstWidget.mLeft.mSolverVariable, leftSide);
            system.addEquality(mstWidget.mRight.mSolverVariable, rightSide);
            // Records 2 on this axis so code reading mHorizontalResolution can see the edges were
            // fixed here.
            mstWidget.mHorizontalResolution = 2;
            mstWidget.setHorizontalDimension(leftSide, rightSide);
        }

        if (widget.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT &&
                mstWidget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int topSide = mstWidget.mTop.mMargin;
            int bottomSide = widget.getHeight() - mstWidget.mBottom.mMargin;
            mstWidget.mTop.mSolverVariable = system.createObjectVariable(mstWidget.mTop);
            mstWidget.mBottom.mSolverVariable = system.createObjectVariable(mstWidget.mBottom);
            system.addEquality(mstWidget.mTop.mSolverVariable, topSide);
            system.addEquality(mstWidget.mBottom.mSolverVariable, bottomSide);

            // The baseline is pinned only when a baseline distance exists or visibility is 8,
            // Android's GONE value.
            if (mstWidget.mBaselineDistance > 0 || mstWidget.getVisibility() == 8) {
                mstWidget.mBaseline.mSolverVariable = system.createObjectVariable(mstWidget.mBaseline);
                // The baseline sits a fixed distance below the top; e.g. top margin 10 and
                // distance 14 give 24.
                system.addEquality(mstWidget.mBaseline.mSolverVariable,
                        topSide + mstWidget.mBaselineDistance);
            }
            mstWidget.mVerticalResolution = 2;
            mstWidget.setVerticalDimension(topSide, bottomSide);
        }
    }
}
