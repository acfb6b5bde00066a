package pl.garmedex.wallpaperlibv2;

/**
 * How far the rendered resolution is reduced; the value is the divisor, the scale the same as a
 * float.
 */
public enum ScaleMode {
	None(1), LowResBy2(2), LowResBy4(4);

	private final int value;

	ScaleMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public float getScale() {
		// This is the divisor as a float, not its inverse: LowResBy4 gives 4.0.
		return value;
	}
}
