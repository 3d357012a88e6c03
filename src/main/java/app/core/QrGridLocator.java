package app.core;

import com.google.zxing.NotFoundException;

/**
 * Locates the four corners of a barcode symbol and samples its module grid.
 */
public final class QrGridLocator {
	private final ma image;
	private final RectangleDetector rectangleDetector;

	public QrGridLocator(ma image) throws NotFoundException {
		this.image = image;
		this.rectangleDetector = new RectangleDetector(image);
	}

	/**
	 * Detects the symbol in the image and samples its grid.
	 */
	public DetectionResult detect() throws NotFoundException {
		wp1[] corners = rectangleDetector.findCorners();
		// Each step depends on the corner order left by the previous one.
		corners = sortCorners(corners);
		corners = alignCorners(corners);
		corners[3] = findFourthCorner(corners);
		if (corners[3] == null) {
			// If neither candidate fourth corner lies inside the image, there is no symbol.
			throw NotFoundException.a();
		}
		corners = refineCorners(corners);

		wp1 pointA = corners[0];
		wp1 pointB = corners[1];
		wp1 pointC = corners[2];
		wp1 pointD = corners[3];

		// Numbers of modules along the two edges
		int xlen = countTransitions(pointA, pointD) + 1;
		// Module count along an edge is transitions plus one.
		int ylen = countTransitions(pointC, pointD) + 1;
		// Adjust the dimensions by maximum one module
		if ((xlen & 0x01) == 1) {
			// Odd counts round up to even, e.g. 11 becomes 12.
			xlen++;
		}
		if ((ylen & 0x01) == 1) {
			ylen++;
		}
		// Nearly square dimensions are made square
		if (xlen * 4 < ylen * 7 && ylen * 4 < xlen * 7) {
			// Made square when each side is under 7/4 of the other. For 12 and 20: 48 < 140 and 80
			// < 84, so both become 20.
			ylen = xlen = Math.max(xlen, ylen);
		}

		ma bits = sampleGrid(image, pointA, pointB, pointC, pointD, xlen, ylen);
		return new DetectionResult(bits, new wp1[]{pointA, pointB, pointC, pointD});
	}

	/**
	 * Rotates the order of the corners depending on the transition counts along the edges.
	 */
	public final wp1[] sortCorners(wp1[] corners) {
		wp1 topLeft = corners[0];
		wp1 topRight = corners[1];
		wp1 bottomRight = corners[3];
		wp1 bottomLeft = corners[2];

		int length01 = countTransitions(topLeft, topRight);
		int length12 = countTransitions(topRight, bottomRight);
		int length23 = countTransitions(bottomRight, bottomLeft);
		int length30 = countTransitions(bottomLeft, topLeft);

		// Rotation puts the edge with the fewest transitions between result[1] and result[2].
		// Strict comparisons make ties keep the earlier edge. Input index 2 is bottomLeft and 3 is
		// bottomRight.
		wp1[] result = new wp1[]{bottomLeft, topLeft, topRight, bottomRight};
		if (length01 > length12) {
			result[0] = topLeft;
			result[1] = topRight;
			result[2] = bottomRight;
			result[3] = bottomLeft;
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

	public final wp1[] alignCorners(wp1[] corners) {
		wp1 pointA = corners[0];
		wp1 pointB = corners[1];
		wp1 pointC = corners[2];
		wp1 pointD = corners[3];

		// Four steps per module. For 10 transitions, 44, so interpolatePoint moves 1/45 of the
		// way.
		int patternSize = (countTransitions(pointA, pointD) + 1) << 2;

		wp1 pointB2 = interpolatePoint(pointB, pointC, patternSize);
		wp1 pointC2 = interpolatePoint(pointC, pointB, patternSize);
		int distBD = countTransitions(pointB2, pointA);
		int distAC = countTransitions(pointC2, pointD);

		// Keep the order or rotate it by one, depending on the transition counts
		if (distBD < distAC) {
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

	public final wp1 findFourthCorner(wp1[] corners) {
		wp1 aBLE = corners[0];
		wp1 aBRE = corners[1];
		wp1 aCRE = corners[2];
		wp1 aDRE = corners[3];

		int dAC = countTransitions(aBLE, aDRE);
		int dBD = countTransitions(aBRE, aDRE);

		wp1 aD2E = interpolatePoint(aBLE, aBRE, (dBD + 1) << 2);
		wp1 aD3E = interpolatePoint(aCRE, aBRE, (dAC + 1) << 2);

		int dxAC = countTransitions(aD2E, aDRE);
		int dxBD = countTransitions(aD3E, aDRE);

		// Two candidates, extrapolated from corner 3 parallel to the opposite edges.
		wp1 darkCornerEdgeA = new wp1(
				(float) aDRE.c() + (float) (aCRE.c() - aBRE.c()) / (dxAC + 1),
				(float) aDRE.d() + (float) (aCRE.d() - aBRE.d()) / (dxAC + 1)
		);
		wp1 darkCornerEdgeB = new wp1(
				(float) aDRE.c() + (float) (aBLE.c() - aBRE.c()) / (dxBD + 1),
				(float) aDRE.d() + (float) (aBLE.d() - aBRE.d()) / (dxBD + 1)
		);

		if (!isInImage(darkCornerEdgeA)) {
			return isInImage(darkCornerEdgeB) ? darkCornerEdgeB : null;
		}

		if (!isInImage(darkCornerEdgeB)) {
			return darkCornerEdgeA;
		}

		int countA = countTransitions(aD2E, darkCornerEdgeA) + countTransitions(aD3E, darkCornerEdgeA);
		int countB = countTransitions(aD2E, darkCornerEdgeB) + countTransitions(aD3E, darkCornerEdgeB);
		// The candidate crossing more transitions wins; a tie picks B.
		return countA > countB ? darkCornerEdgeA : darkCornerEdgeB;
	}

	public final boolean isInImage(wp1 p) {
		return (0 <= p.c()) && (p.c() < image.cc())
				&& (0 < p.d()) && (p.d() < image.l());
	}

	public final wp1[] refineCorners(wp1[] corners) {
		wp1 aBLd = corners[0];
		wp1 aBRd = corners[1];
		wp1 aCRd = corners[2];
		wp1 aDRd = corners[3];

		int dAC = countTransitions(aBLd, aDRd);
		int dBD = countTransitions(aCRd, aDRd);

		wp1 aD4d = interpolatePoint(aCRd, aBRd, (dAC + 1) << 2);
		wp1 aD5d = interpolatePoint(aBLd, aBRd, (dBD + 1) << 2);

		int cntAC = countTransitions(aD4d, aDRd) + 1;
		int cntBD = countTransitions(aD5d, aDRd) + 1;
		if ((cntAC & 1) == 1) {
			cntAC++;
		}
		if ((cntBD & 1) == 1) {
			cntBD++;
		}

		// The centroid decides which way expandPoint pushes each coordinate, one pixel outward.
		float cxd = (aBLd.c() + aBRd.c() + aCRd.c() + aDRd.c()) / 4.f;
		float cyd = (aBLd.d() + aBRd.d() + aCRd.d() + aDRd.d()) / 4.f;

		wp1 aBLdd = expandPoint(aBLd, cxd, cyd);
		wp1 aBRdd = expandPoint(aBRd, cxd, cyd);
		wp1 aCRdd = expandPoint(aCRd, cxd, cyd);
		wp1 aDRdd = expandPoint(aDRd, cxd, cyd);

		// Each expanded corner steps inward along both adjoining edges, by 1/(4n+1) of each edge.
		wp1 a0d = interpolatePoint(aBLdd, aBRdd, cntAC << 2);
		wp1 a1d = interpolatePoint(aBRdd, aBLdd, cntAC << 2);
		wp1 a2d = interpolatePoint(aCRdd, aDRdd, cntAC << 2);
		wp1 a3d = interpolatePoint(aDRdd, aCRdd, cntAC << 2);

		wp1 b0d = interpolatePoint(a0d, aDRdd, cntBD << 2);
		wp1 b1d = interpolatePoint(a1d, aCRdd, cntBD << 2);
		wp1 b2d = interpolatePoint(a2d, aBRdd, cntBD << 2);
		wp1 b3d = interpolatePoint(a3d, aBLdd, cntBD << 2);

		return new wp1[]{b0d, b1d, b2d, b3d};
	}

	public static wp1 expandPoint(wp1 point, float centerX, float centerY) {
		float pointX = point.c();
		float pointY = point.d();
		float x = pointX < centerX ? pointX - 1 : pointX + 1;
		float y = pointY < centerY ? pointY - 1 : pointY + 1;
		return new wp1(x, y);
	}

	public static wp1 interpolatePoint(wp1 from, wp1 to, int dx) {
		float dXnorm = to.c() - from.c();
		// Moves 1/(1+dx) of the way. From (0,0) to (10,0) with dx 4 gives (2,0); dx 0 returns the
		// end point.
		float dXAlloc = dXnorm / (1 + dx);

		float dYnorm = to.d() - from.d();
		float dYAlloc = dYnorm / (1 + dx);

		return new wp1(
				from.c() + dXAlloc,
				from.d() + dYAlloc
		);
	}

	public static ma sampleGrid(ma image,
	                                    wp1 topLeft,
	                                    wp1 topRight,
	                                    wp1 bottomRight,
	                                    wp1 bottomLeft,
	                                    int dimensionX,
	                                    int dimensionY) {
		hg0 sampler = hg0.b();
		// Targets are module centres, from 0.5 to dimension - 0.5.
		float dimXMinusHalf = dimensionX - 0.5f;
		float dimYMinusHalf = dimensionY - 0.5f;
		return sampler.c(image,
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
				topLeft.c(),
				topLeft.d(),
				bottomLeft.c(),
				bottomLeft.d(),
				bottomRight.c(),
				bottomRight.d(),
				topRight.c(),
				topRight.d());
	}

	/**
	 * Counts the black/white transitions along the line between two points.
	 */
	public final int countTransitions(wp1 from, wp1 to) {
		int fromX = (int) from.c();
		int fromY = (int) from.d();
		int toX = (int) to.c();
		int toY = (int) to.d();
		// Steep lines swap axes so x advances one pixel per step.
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
		int error = -dx / 2;
		int ystep = fromY < toY ? 1 : -1;
		int xstep = fromX < toX ? 1 : -1;
		int transitions = 0;
		boolean inBlack = image.i(steep ? fromY : fromX, steep ? fromX : fromY);
		// Stops before toX, so the end pixel itself is never sampled.
		for (int x = fromX, y = fromY; x != toX; x += xstep) {
			boolean isBlack = image.i(steep ? y : x, steep ? x : y);
			if (isBlack != inBlack) {
				transitions++;
				inBlack = isBlack;
			}
			error += dy;
			if (error > 0) {
				// Stops if the minor axis reaches its end before x does.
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
