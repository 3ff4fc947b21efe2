/*
 * Turns one entity JSON object into the Shape subclass chosen by its "type" code. Any code it does
 * not list yields null, which the renderer skips. Every coordinate is read as a double truncated
 * to two decimals, and y is mirrored to suit the downward canvas axis.
 */
package net.belvara.droidmachine.lib.shapes;

import org.json.simple.JSONObject;

public abstract class ShapeFactory {
	
	public static Shape create(JSONObject attributes) {
		final String type = (String) attributes.get("type");
        final Double x = readDouble(attributes, "x");
        // Mirrors y across the 480-unit scene height, so a value of 100 becomes 380.
        final Double y = 480 - readDouble(attributes, "y");
        final Double w = readDouble(attributes, "w");
        final Double h = readDouble(attributes, "h");
        final Double r = readDouble(attributes, "r");
        	
        // Codes are compared exactly and case-sensitively, for example "GC" gives a BallShape.
        return type.equals("SR") ? new SolidRectShape(x, y, w, h, r) :
        	type.equals("BA") ? new BoxShape(x, y, w, h, r) :
        	type.equals("DR") ? new RotatedBoxShape(x, y, w, h, r) :
        	type.equals("SC") ? new SmallCircleShape(x, y, w, h, r) :
        	type.equals("GC") ? new BallShape(x, y, w, h, r) :
        	type.equals("GR") ? new RectShape(x, y, w, h, r) :
        	type.equals("DC") ? new DynamicCircleShape(x, y, w, h, r) :
        	type.equals("SP") ? new PinShape(x, y, w, h, r) :
        	type.equals("DROD") ? new RodShape(x, y, w, h, r) : null;
	}
	
    /**
     * A missing or non-numeric value becomes 0. JSON integers arrive as Long and are converted
     * through Number.
     */
    private static Double readDouble(final JSONObject map, final String key) {
        Double value = 0D;
        Object o = map.get(key);
        if (o instanceof Double) {
            value = (Double) o;
        } else if (o instanceof Number) {
            value = ((Number) o).doubleValue();
        }
        // Truncate to two decimals
        return (int) (value * 100.0) / 100.0;
    }
}
