/*
 * Rendering quality levels, each carrying an integer code from 1 to 3. fromValue maps a code back
 * to its constant and returns FULL_QUALITY for an unknown code; FULL_QUALITY is also the default.
 */
package net.belvara.droidmachine.level;

public enum RenderQuality {
	PIXMAP_QUALITY(1), UNIFORM_DISTANCE_FIELD_ENTITIES(2), FULL_QUALITY(3);

    public final int value;
    
    private RenderQuality(int value) {
    	this.value = value;
    }

    public static int count() {
    	return RenderQuality.values().length;
    }
    
    public static RenderQuality getDefault() {
    	return FULL_QUALITY;
    }
    
    public static RenderQuality fromValue(int v) {
        for (RenderQuality q : values()) {
        	if (q.value == v)
        		return q;
        }
        return FULL_QUALITY;
    }
}
