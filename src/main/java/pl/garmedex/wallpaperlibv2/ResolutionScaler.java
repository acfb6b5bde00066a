/*
 * Holds the surface size and a scaled render size derived from it by a ScaleMode, or passed
 * through unchanged when scaling is disabled.
 */
package pl.garmedex.wallpaperlibv2;

public class ResolutionScaler {

	private int width, height, scaledWidth, scaledHeight;
	private boolean scalingEnabled = true;
	private ScaleMode mode = ScaleMode.LowResBy2;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
		// Scaled sizes are computed only here and in setHeight, so setMode and setScalingEnabled
		// must be called before setting width and height, or the scaled values stay stale.
		if (scalingEnabled) {
			// The two LowRes modes divide the real size by the mode's value, while any other mode
			// uses the value itself as a fixed size.
			if (mode.equals(ScaleMode.LowResBy2)
					|| mode.equals(ScaleMode.LowResBy4))
				scaledWidth = width / mode.getValue();
			else
				scaledWidth = mode.getValue();
		} else {
			scaledWidth = width;
		}
	}

	public void setMode(ScaleMode mode) {
		this.mode = mode;
	}

	public void setScalingEnabled(boolean scalingEnabled) {
		this.scalingEnabled = scalingEnabled;
	}

	public ScaleMode getMode() {
		// With scaling disabled, callers see None regardless of the stored mode.
		if (scalingEnabled)
			return mode;
		else
			return ScaleMode.None;
	}

	public void setHeight(int height) {
		this.height = height;
		if (scalingEnabled) {
			if (mode.equals(ScaleMode.LowResBy2)
					|| mode.equals(ScaleMode.LowResBy4))
				scaledHeight = height / mode.getValue();
			else
				scaledHeight = mode.getValue();
		} else {
			scaledHeight = height;
		}
	}

	public int getScaledHeight() {
		return scaledHeight;
	}

	public int getScaledWidth() {
		return scaledWidth;
	}

	public boolean isScalingEnabled() {
		return scalingEnabled;
	}


	public int getHeight() {
		return height;
	}

}
