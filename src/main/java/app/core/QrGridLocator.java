/*
 * Finds a rectangular two-tone symbol in a binary image and samples it into a grid of modules.
 * detect runs a fixed pipeline: a white-rectangle detector gives four points, sortCorners and
 * alignCorners reorder them by comparing black/white transition counts along edges,
 * findFourthCorner replaces the last point with an estimate, and refineCorners nudges all four
 * outward. Transition counts from countTransitions stand in for module counts, rounded up to even,
 * and sampleGrid maps module centres onto the image through a perspective transform built from the
 * four corners.
 */
package app.core;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * Locates the four corners of a barcode symbol and samples its module grid.
 */
public final class QrGridLocator {
	/**
	 * Binary image read by countTransitions, isInImage and the final sampling.
	 */
	private final BitMatrix image;
	private final WhiteRectangleDetector rectangleDetector;

	public QrGridLocator(BitMatrix image) throws NotFoundException {
		this.image = image;
		// Creating the detector can throw NotFoundException, which is why the constructor declares
		// it.
		this.rectangleDetector = new WhiteRectangleDetector(image);
	}

	/**
	 * Detects the symbol in the image and samples its grid.
	 */
	public DetectorResult detect() throws NotFoundException {
		ResultPoint[] corners = rectangleDetector.detect();
		corners = sortCorners(corners);
		corners = alignCorners(corners);
		// The detector's fourth point is used as input and then overwritten by an estimate; null
		// means both candidates fell outside the image.
		corners[3] = findFourthCorner(corners);
		if (corners[3] == null) {
			throw NotFoundException.getNotFoundInstance();
		}
		corners = refineCorners(corners);

		ResultPoint pointA = corners[0];
		ResultPoint pointB = corners[1];
		ResultPoint pointC = corners[2];
		ResultPoint pointD = corners[3];

		// Numbers of modules along the two edges
		int xlen = countTransitions(pointA, pointD) + 1;
		int ylen = countTransitions(pointC, pointD) + 1;
		// Adjust the dimensions by maximum one module
		if ((xlen & 0x01) == 1) {
			// Odd module counts are rounded up: 9 transitions give 10, which stays, while 10 give
			// 11, which becomes 12.
			xlen++;
		}
		if ((ylen & 0x01) == 1) {
			ylen++;
		}
		// Nearly square dimensions are made square
		if (xlen * 4 < ylen * 7 && ylen * 4 < xlen * 7) {
			// Both ratios under 7/4 count as nearly square: 12 by 16 gives 48 < 112 and 64 < 84,
			// so both become 16, while 12 by 22 fails 88 < 84 and stays rectangular.
			ylen = xlen = Math.max(xlen, ylen);
		}

		// A, B, C and D are passed as topLeft, topRight, bottomRight and bottomLeft; the two
		// counts were taken along A-D and C-D.
		BitMatrix bits = sampleGrid(image, pointA, pointB, pointC, pointD, xlen, ylen);
		return new DetectorResult(bits, new ResultPoint[]{pointA, pointB, pointC, pointD});
	}

	/**
	 * Rotates the order of the corners depending on the transition counts along the edges.
	 */
	public final ResultPoint[] sortCorners(ResultPoint[] corners) {
		ResultPoint topLeft = corners[0];
		ResultPoint topRight = corners[1];
		ResultPoint bottomRight = corners[3];
		ResultPoint bottomLeft = corners[2];

		int length01 = countTransitions(topLeft, topRight);
		int length12 = countTransitions(topRight, bottomRight);
		int length23 = countTransitions(bottomRight, bottomLeft);
		int length30 = countTransitions(bottomLeft, topLeft);

		// The edge with the fewest transitions, ties going to the earlier edge, ends up as
		// result[1] to result[2] with the rest following round; e.g. counts 8, 3, 8, 8 for edges
		// 0-1, 1-2, 2-3, 3-0 give topLeft, topRight, bottomRight, bottomLeft.
		ResultPoint[] result = new ResultPoint[]{bottomLeft, topLeft, topRight, bottomRight};
		if (length01 > length12) {
			result[0] = topLeft;
			result[1] = topRight;
			result[2] = bottomRight;
			result[3] = bottomLeft;
			// length01, and later length23, carry the running minimum so each next test compares
			// against the smallest edge seen so far.
			length01 = length12;
		}

		if (length01 > length23) {
			result[0] = topRight;
			result[1] = bottomRight;
			result[2] = bottomLeft;
			result[3] = topLeft;
		} else {
			length23 = length01;
		}

		if (length23 > length30) {
			result[0] = bottomRight;
			result[1] = bottomLeft;
			result[2] = topLeft;
			result[3] = topRight;
		}

		return result;
	}

	public final ResultPoint[] alignCorners(ResultPoint[] corners) {
		ResultPoint pointA = corners[0];
		ResultPoint pointB = corners[1];
		ResultPoint pointC = corners[2];
		ResultPoint pointD = corners[3];

		// Four times the module estimate along A-D; with 5 transitions it is 24, so the points
		// below sit 1/25 of the way from B toward C and from C toward B.
		int patternSize = (countTransitions(pointA, pointD) + 1) << 2;

		ResultPoint pointB2 = interpolatePoint(pointB, pointC, patternSize);
		ResultPoint pointC2 = interpolatePoint(pointC, pointB, patternSize);
		// Compares transitions from the point just inside B over to A against those from the point
		// just inside C over to D.
		int distBD = countTransitions(pointB2, pointA);
		int distAC = countTransitions(pointC2, pointD);

		// Keep the order or rotate it by one, depending on the transition counts
		if (distBD < distAC) {
			// The input array is overwritten in place and also returned.
			corners[0] = pointA;
			corners[1] = pointB;
			corners[2] = pointC;
			corners[3] = pointD;
		} else {
			corners[0] = pointB;
			corners[1] = pointC;
			corners[2] = pointD;
			corners[3] = pointA;
		}

		return corners;
	}

	public final ResultPoint findFourthCorner(ResultPoint[] corners) {
		ResultPoint aBLE = corners[0];
		ResultPoint aBRE = corners[1];
		ResultPoint aCRE = corners[2];
		ResultPoint aDRE = corners[3];

		int dAC = countTransitions(aBLE, aDRE);
		int dBD = countTransitions(aBRE, aDRE);

		// Points a small step from A and from C toward B; with dBD 7 the step is 1/33 of the A-B
		// edge.
		ResultPoint aD2E = interpolatePoint(aBLE, aBRE, (dBD + 1) << 2);
		ResultPoint aD3E = interpolatePoint(aCRE, aBRE, (dAC + 1) << 2);

		int dxAC = countTransitions(aD2E, aDRE);
		int dxBD = countTransitions(aD3E, aDRE);

		// Each candidate moves D by one edge vector divided by its module count plus one; e.g.
		// dxAC 9 shifts D by a tenth of C minus B.
		ResultPoint darkCornerEdgeA = new ResultPoint(
				(float) aDRE.getX() + (float) (aCRE.getX() - aBRE.getX()) / (dxAC + 1),
				(float) aDRE.getY() + (float) (aCRE.getY() - aBRE.getY()) / (dxAC + 1)
		);
		ResultPoint darkCornerEdgeB = new ResultPoint(
				(float) aDRE.getX() + (float) (aBLE.getX() - aBRE.getX()) / (dxBD + 1),
				(float) aDRE.getY() + (float) (aBLE.getY() - aBRE.getY()) / (dxBD + 1)
		);

		// If only one candidate lies inside the image it is chosen; if neither does, null makes
		// detect throw NotFoundException.
		if (!isInImage(darkCornerEdgeA)) {
			return isInImage(darkCornerEdgeB) ? darkCornerEdgeB : null;
		}

		if (!isInImage(darkCornerEdgeB)) {
			return darkCornerEdgeA;
		}

		// With both inside, the candidate whose lines to the two inset points cross more
		// transitions wins, ties going to B.
		int countA = countTransitions(aD2E, darkCornerEdgeA) + countTransitions(aD3E, darkCornerEdgeA);
		int countB = countTransitions(aD2E, darkCornerEdgeB) + countTransitions(aD3E, darkCornerEdgeB);
		return countA > countB ? darkCornerEdgeA : darkCornerEdgeB;
	}

	public final boolean isInImage(ResultPoint p) {
		// x may be 0 but y must be above 0, so a point on the top row counts as outside.
		return (0 <= p.getX()) && (p.getX() < image.getWidth())
				&& (0 < p.getY()) && (p.getY() < image.getHeight());
	}

	public final ResultPoint[] refineCorners(ResultPoint[] corners) {
		ResultPoint aBLd = corners[0];
		ResultPoint aBRd = corners[1];
		ResultPoint aCRd = corners[2];
		ResultPoint aDRd = corners[3];

		int dAC = countTransitions(aBLd, aDRd);
		int dBD = countTransitions(aCRd, aDRd);

		ResultPoint aD4d = interpolatePoint(aCRd, aBRd, (dAC + 1) << 2);
		ResultPoint aD5d = interpolatePoint(aBLd, aBRd, (dBD + 1) << 2);

		int cntAC = countTransitions(aD4d, aDRd) + 1;
		int cntBD = countTransitions(aD5d, aDRd) + 1;
		// Counts are rounded up to even exactly as in detect.
		if ((cntAC & 1) == 1) {
			cntAC++;
		}
		if ((cntBD & 1) == 1) {
			cntBD++;
		}

		float cxd = (aBLd.getX() + aBRd.getX() + aCRd.getX() + aDRd.getX()) / 4.f;
		float cyd = (aBLd.getY() + aBRd.getY() + aCRd.getY() + aDRd.getY()) / 4.f;

		// Each corner moves one pixel away from the centroid per axis; centroid (50, 50) turns
		// (10, 90) into (9, 91), and a coordinate equal to the centroid moves up by one.
		ResultPoint aBLdd = expandPoint(aBLd, cxd, cyd);
		ResultPoint aBRdd = expandPoint(aBRd, cxd, cyd);
		ResultPoint aCRdd = expandPoint(aCRd, cxd, cyd);
		ResultPoint aDRdd = expandPoint(aDRd, cxd, cyd);

		// Each corner is first pulled 1/(4 * cntAC + 1) of the way toward a neighbour, then the b
		// points pull that result toward another corner by 1/(4 * cntBD + 1); cntAC 12 gives a
		// first pull of 1/49.
		ResultPoint a0d = interpolatePoint(aBLdd, aBRdd, cntAC << 2);
		ResultPoint a1d = interpolatePoint(aBRdd, aBLdd, cntAC << 2);
		ResultPoint a2d = interpolatePoint(aCRdd, aDRdd, cntAC << 2);
		ResultPoint a3d = interpolatePoint(aDRdd, aCRdd, cntAC << 2);

		ResultPoint b0d = interpolatePoint(a0d, aDRdd, cntBD << 2);
		ResultPoint b1d = interpolatePoint(a1d, aCRdd, cntBD << 2);
		ResultPoint b2d = interpolatePoint(a2d, aBRdd, cntBD << 2);
		ResultPoint b3d = interpolatePoint(a3d, aBLdd, cntBD << 2);

		return new ResultPoint[]{b0d, b1d, b2d, b3d};
	}

	public static ResultPoint expandPoint(ResultPoint point, float centerX, float centerY) {
		float pointX = point.getX();
		float pointY = point.getY();
		float x = pointX < centerX ? pointX - 1 : pointX + 1;
		float y = pointY < centerY ? pointY - 1 : pointY + 1;
		return new ResultPoint(x, y);
	}

	public static ResultPoint interpolatePoint(ResultPoint from, ResultPoint to, int dx) {
		float dXnorm = to.getX() - from.getX();
		// With dx 24, going from (0, 0) to (50, 100) yields (2, 4), a twenty-fifth of the way.
		float dXAlloc = dXnorm / (1 + dx);

		float dYnorm = to.getY() - from.getY();
		float dYAlloc = dYnorm / (1 + dx);

		return new ResultPoint(
				from.getX() + dXAlloc,
				from.getY() + dYAlloc
		);
	}

	public static BitMatrix sampleGrid(BitMatrix image,
	                                    ResultPoint topLeft,
	                                    ResultPoint topRight,
	                                    ResultPoint bottomRight,
	                                    ResultPoint bottomLeft,
	                                    int dimensionX,
	                                    int dimensionY) throws NotFoundException {
		GridSampler sampler = GridSampler.getInstance();
		// Module centres sit at half-integer positions, so the grid spans 0.5 to 11.5 for 12
		// modules; grid corner (dimX - 0.5, 0.5) maps to bottomLeft, so the grid's x axis runs
		// from topLeft toward bottomLeft in the image.
		float dimXMinusHalf = dimensionX - 0.5f;
		float dimYMinusHalf = dimensionY - 0.5f;
		return sampler.sampleGrid(image,
				dimensionX,
				dimensionY,
				0.5f,
				0.5f,
				dimXMinusHalf,
				0.5f,
				dimXMinusHalf,
				dimYMinusHalf,
				0.5f,
				dimYMinusHalf,
				topLeft.getX(),
				topLeft.getY(),
				bottomLeft.getX(),
				bottomLeft.getY(),
				bottomRight.getX(),
				bottomRight.getY(),
				topRight.getX(),
				topRight.getY());
	}

	/**
	 * Counts the black/white transitions along the line between two points.
	 */
	public final int countTransitions(ResultPoint from, ResultPoint to) {
		int fromX = (int) from.getX();
		int fromY = (int) from.getY();
		int toX = (int) to.getX();
		int toY = (int) to.getY();
		// Steep lines swap x and y so the loop steps along the longer axis; each image read swaps
		// them back.
		boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
		if (steep) {
			int temp = fromX;
			fromX = fromY;
			fromY = temp;
			temp = toX;
			toX = toY;
			toY = temp;
		}

		int dx = Math.abs(toX - fromX);
		int dy = Math.abs(toY - fromY);
		// Starting at -dx/2 spreads the y steps; with dx 10 and dy 4 the error goes -5, -1, 3, so
		// y first steps after the second pixel.
		int error = -dx / 2;
		int ystep = fromY < toY ? 1 : -1;
		int xstep = fromX < toX ? 1 : -1;
		int transitions = 0;
		// The start pixel sets the initial colour, so the first sample, which is that same pixel,
		// never counts.
		boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
		// The loop stops when x reaches toX, so the end pixel is never sampled and points
		// truncating to the same x give 0.
		for (int x = fromX, y = fromY; x != toX; x += xstep) {
			boolean isBlack = image.get(steep ? y : x, steep ? x : y);
			if (isBlack != inBlack) {
				transitions++;
				inBlack = isBlack;
			}
			error += dy;
			if (error > 0) {
				if (y == toY) {
					break;
				}
				y += ystep;
				error -= dx;
			}
		}
		return transitions;
	}
}
