package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a SpriteBatch that can be disposed together with all other
 * holders and is recreated on demand
 */
public final class BatchHolder {
	/** List of all instances to get disposed together */
	private static List instances = new ArrayList<BatchHolder>();
	/** The held SpriteBatch, or null after disposal */
	private SpriteBatch batch = null;
	
	/**
	 * Disposes all batches in every currently created instance
	 * of this class
	 */
	public static void disposeAll() {
		// After this, each holder's next getBatch builds a fresh SpriteBatch.
		for (Object instance : instances) {
			BatchHolder batchHolder = (BatchHolder) instance;
			if (batchHolder.batch != null)
				batchHolder.batch.dispose();
			batchHolder.batch = null;
		}
	}
	
	/**
	 * Constructor
	 */
	public BatchHolder() {
		batch = new SpriteBatch();
		instances.add(this);
	}
	
	/**
	 * Getter for the SpriteBatch in this container, creating a new one
	 * if it was disposed
	 */
	public final SpriteBatch getBatch() {
		if (batch == null)
			batch = new SpriteBatch();
		return batch;
	}
}
