/*
 * Drag states, from NONE and MOVE through ROTATE to numbered WIDTH, HEIGHT and RESHAPE variants.
 */
package net.belvara.droidmachine.level;

public enum DragMode {
	NONE, MOVE, ROTATE, WIDTH1, WIDTH2, HEIGHT1, HEIGHT2, RESHAPE1, RESHAPE2, RESHAPE3, RESHAPE4
}
