package net.belvara.droidmachine.popup;

import java.util.Random;

/**
 * Float math + line-segment collision detection.
 */
public final class Geometry {
    private static Random random = new Random();

    public static float sin(float angle) {
        return (float) Math.sin(angle);
    }

    public static float cos(float angle) {
        return (float) Math.cos(angle);
    }

    public static float atan2(float dy, float dx) {
        return (float) Math.atan2(dy, dx);
    }

    private static float square(float value) {
        return (float) Math.pow(value, 2.0);
    }

    public static float nextRandom() {
        return random.nextFloat();
    }

    private static float[] rotatePoint(float cx, float cy, float angle, float x, float y) {
        float theta = atan2(y - cy, x - cx);
        // Distance from the centre; rotating keeps this radius and adds angle to the polar angle.
        float r = (float) Math.sqrt(square(x - cx) + square(y - cy));
        float a = theta + angle;
        return new float[]{(float) Math.cos(a) * r + cx, (float) Math.sin(a) * r + cy};
    }

    /**
     * Check if two objects, each either a circle or a rotated rectangle,
     * collide based on their positions and sizes
     *
     * @param rad1   true if object 1 is a circle, false if it is a rectangle
     * @param x1     x coordinate of object 1's center
     * @param y1     y coordinate of object 1's center
     * @param width1 width of object 1 (or diameter of circle)
     * @param height1 height of object 1 (ignored if circle)
     * @param angle1 angle of object 1
     * @param rad2   true if object 2 is a circle, false if it is a rectangle
     * @param x2     x coordinate of object 2's center
     * @param y2     y coordinate of object 2's center
     * @param width2 width of object 2 (or diameter object 2 is circle)
     * @param height2 height of object 2 (ignored if circle)
     * @param angle2 angle of object 2
     * @return boolean True if the two objects collide
     **/
    public static boolean collides(boolean rad1, float x1, float y1, float width1,
                                   float height1, float angle1, boolean rad2, float x2,
                                   float y2, float width2, float height2, float angle2) {
        boolean collides;

        if (rad1 && rad2) {
            collides = circlesOverlap(x1, y1, width1, x2, y2, width2);
        } else if (!rad1 && !rad2) {
            // Cheap reject first: each rectangle is treated as a circle whose diameter is its
            // diagonal, so boxes that cannot touch skip the edge tests.
            collides = circlesOverlap(x1, y1, (float) Math.sqrt(square(height1) + square(width1)), x2, y2,
                    (float) Math.sqrt(square(height2) + square(width2)));
            if (collides) {
                // Check line segments of one against the other
                float[] p5 = rotatePoint(x2, y2, angle2, x2 - width2 / 2.0F,
                        height2 / 2.0F + y2);
                float[] p6 = rotatePoint(x2, y2, angle2, x2 - width2 / 2.0F,
                        y2 - height2 / 2.0F);
                float[] p7 = rotatePoint(x2, y2, angle2, width2 / 2.0F + x2, y2
                        - height2 / 2.0F);
                float[] p8 = rotatePoint(x2, y2, angle2, width2 / 2.0F + x2,
                        height2 / 2.0F + y2);

                float[] p1 = rotatePoint(x1, y1, angle1, x1 - width1 / 2.0F,
                        y1 + height1 / 2.0F);
                float[] p2 = rotatePoint(x1, y1, angle1, x1 - width1 / 2.0F,
                        y1 - height1 / 2.0F);
                // Each edge of object 1 is tested against all four edges of object 2; the corners
                // are computed lazily so an early hit skips the rest.
                if (quadsOverlap(p1, p2, p5, p6, p7, p8)) {
                    return true;
                }
                float[] p3 = rotatePoint(x1, y1, angle1, width1 / 2.0F + x1, y1
                        - height1 / 2.0F);
                if (quadsOverlap(p2, p3, p5, p6, p7, p8)) {
                    return true;
                }
                float[] p4 = rotatePoint(x1, y1, angle1, width1 / 2.0F + x1, height1
                        / 2.0F + y1);
                if (quadsOverlap(p3, p4, p5, p6, p7, p8)) {
                    return true;
                }
                if (quadsOverlap(p4, p1, p5, p6, p7, p8)) {
                    return true;
                }
                // No edges cross, so only full containment is left; checking either centre inside
                // the other rectangle covers both directions.
                if (pointInRotatedRect(x1, y1, width1, height1, angle1, x2, y2) ||
                        pointInRotatedRect(x2, y2, width2, height2, angle2, x1, y1)) {
                    return true;
                }
            }
            // Reached when the bounding circles overlap but no edge or containment test passed.
            collides = false;
        } else {
            // Mixed case: the circle is always passed first, whichever object it is.
            collides = rad1 ? circleHitsRect(x1, y1, width1, x2, y2, width2, height2, angle2)
                    : circleHitsRect(x2, y2, width2, x1, y1, width1, height1, angle1);
        }

        return collides;
    }

    /**
     * Check if two circles are overlapping based on their size and position
     * @param x1 Center of circle 1
     * @param y1 Center of circle 1
     * @param w1 Diameter of circle 1
     * @param x2 Center of circle 2
     * @param y2 Center of circle 2
     * @param w2 Diameter of circle 2
     * @return boolean If the 2 circles are overlapping each other
     */
    private static boolean circlesOverlap(float x1, float y1, float w1, float x2, float y2, float w2) {
        // Touching circles, with distance equal to the radius sum, count as overlapping.
        return (float) Math.sqrt(square(x1 - x2) + square(y1 - y2)) <= (w1 + w2)/2.0F;
    }

    // Checks whether a circle of diameter cr hits a rectangle rotated by ra
    private static boolean circleHitsRect(float cx, float cy, float cr, float rx,
                                          float ry, float rw, float rh, float ra) {
        float[] c1 = rotatePoint(rx, ry, ra, rx - rw / 2.0F, rh / 2.0F + ry);
        float[] c2 = rotatePoint(rx, ry, ra, rx - rw / 2.0F, ry - rh / 2.0F);
        float[] c3 = rotatePoint(rx, ry, ra, rw / 2.0F + rx, ry - rh / 2.0F);
        float[] c4 = rotatePoint(rx, ry, ra, rw / 2.0F + rx, rh / 2.0F + ry);

        float d1 = pointLineDistance(c1[0], c1[1], c2[0], c2[1], cx, cy);
        float d2 = pointLineDistance(c2[0], c2[1], c3[0], c3[1], cx, cy);
        float d3 = pointLineDistance(c3[0], c3[1], c4[0], c4[1], cx, cy);
        float d4 = pointLineDistance(c4[0], c4[1], c1[0], c1[1], cx, cy);
        // Between the long sides but farther than the circle radius beyond a short side means no
        // hit.
        if (d1 < rw && d3 < rw && (d2 - cr / 2.0F > rh || d4 - cr / 2.0F > rh)) {
            return false;
        }
        if (d2 < rh && d4 < rh && (d1 - cr / 2.0F > rw || d3 - cr / 2.0F > rw)) {
            return false;
        }
        // Centre lies inside both pairs of opposite edge lines, so it lies over the rectangle.
        if ((d1 < rw && d3 < rw) || (d2 < rh && d4 < rh)) {
            return true;
        }
        // Otherwise only a corner within the circle's radius counts as a hit.
        d1 = distanceToPoint(c1, cx, cy);
        d2 = distanceToPoint(c2, cx, cy);
        d3 = distanceToPoint(c3, cx, cy);
        d4 = distanceToPoint(c4, cx, cy);
        return d1 <= cr / 2.0F || d2 <= cr / 2.0F || d3 <= cr / 2.0F
                || d4 <= cr / 2.0F;
    }

    private static boolean quadsOverlap(float[] line1start, float[] line1end,
                                        float[] line2c, float[] line2d, float[] line2e,
                                        float[] line2g) {
        return (segmentsIntersect(line2c[0], line2c[1], line2d[0], line2d[1],
                line1start[0], line1start[1], line1end[0], line1end[1])
                || segmentsIntersect(line2d[0], line2d[1], line2e[0], line2e[1],
                line1start[0], line1start[1], line1end[0], line1end[1])
                || segmentsIntersect(line2e[0], line2e[1], line2g[0], line2g[1],
                line1start[0], line1start[1], line1end[0], line1end[1]) || segmentsIntersect(
                line2g[0], line2g[1], line2c[0], line2c[1], line1start[0],
                line1start[1], line1end[0], line1end[1]));
    }

    /**
     * Returns the distance between two points
     * @param x1 The x coordinate of the first point
     * @param y1 The y coordinate of the first point
     * @param x2 The x coordinate of the second point
     * @param y2 The y coordinate of the second point
     * @return The distance between the two points
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(square(x1 - x2) + square(y1 - y2));
    }

    /**
     * Returns the angle between two points using Atan2 function.
     * @param x1 The x coordinate of the first point
     * @param y1 The y coordinate of the first point
     * @param x2 The x coordinate of the second point
     * @param y2 The y coordinate of the second point
     * @return The angle between the two points
     */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return atan2(y2 - y1, x2 - x1);
    }

    /**
     * Checks if a number is even
     * @param num The number to check if it is even
     * @return Whether or not the given number is even
     */
    public static boolean isEven(int num) {
        // Halving then truncating toward zero drops the odd bit, e.g. 7 gives 3, and 3*2 = 6 is
        // not 7; negative odd values also fail.
        return (int) (num * 0.5F) * 2 == num;
    }

    /**
     * Returns the distance from a line to a specified point
     * @param lx1 The line's starting x coordinate
     * @param ly1 The line's starting y coordinate
     * @param lx2 The line's ending x coordinate
     * @param ly2 The line's ending y coordinate
     * @param px The x coordinate of the point to get the distance of
     * @param py The y coordinate of the point to get the distance of
     * @return The distance from the given point to the line
     */
    public static float pointLineDistance(float lx1, float ly1, float lx2,
                                          float ly2, float px, float py) {
        float len = (float) Math.sqrt((lx2 - lx1) * (lx2 - lx1) + (ly2 - ly1)
                * (ly2 - ly1));

        // Distance to the infinite line, not the segment; a zero-length line divides by zero.
        return Math.abs((px - lx1) * (ly2 - ly1) - (py - ly1) * (lx2 - lx1))
                / len;
    }

    private static float distanceToPoint(float[] vertex, float px, float py) {
        return (float) Math.sqrt(square(vertex[0] - px) + square(vertex[1] - py));
    }

    public static float getFloat(org.json.simple.JSONObject att, String key) {
        Object o = att.get(key);
        if (o instanceof Number) {
            return ((Number) o).floatValue();
        } else {
            // Missing or non-numeric values read as 0.
            return 0;
        }
    }

    /**
     * Checks whether the point (x2, y2) lies inside the rectangle centered at
     * (x1, y1) with size w x h, rotated by angle1.
     */
    public static boolean pointInRotatedRect(float x1, float y1, float w, float h, float angle1, float x2, float y2) {
        // Rotating the point back by the rectangle's angle reduces the test to an axis-aligned
        // box.
        float[] p2 = rotatePoint(x1, y1, -angle1, x2, y2);
        // Lower bounds are inclusive and upper bounds exclusive.
        return p2[0] >= x1 - w / 2.0F && p2[0] < w / 2.0F + x1 &&
                (p2[1] >= y1 - h / 2.0F && p2[1] < h / 2.0F + y1);
    }

    private static boolean segmentsIntersect(float aX1, float aY1, float aX2,
                                             float aY2, float bX1, float bY1, float bX2, float bY2) {
        float denominator = (bY2 - bY1) * (aX2 - aX1) - (bX2 - bX1) * (aY2 - aY1);
        float numeratorA = (bX2 - bX1) * (aY1 - bY1) - (bY2 - bY1) * (aX1 - bX1);
        float numeratorB = (aX2 - aX1) * (aY1 - bY1) - (aY2 - aY1) * (aX1 - bX1);
        // Parallel segments only count when they are collinear and their extents overlap
        if (denominator == 0.0F) {
            return numeratorA == 0.0F && numeratorB == 0.0F
                    && Math.max(aX1, aX2) >= Math.min(bX1, bX2) && Math.max(bX1, bX2) >= Math.min(aX1, aX2)
                    && Math.max(aY1, aY2) >= Math.min(bY1, bY2) && Math.max(bY1, bY2) >= Math.min(aY1, aY2);
        }
        float uA = numeratorA / denominator;
        float uB = numeratorB / denominator;

        // Both parameters within 0..1 means the crossing lies on both segments, endpoints
        // included.
        return uA >= 0.0F && uA <= 1.0F && uB >= 0.0F && uB <= 1.0F;
    }
}
