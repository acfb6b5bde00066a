/*
 * Computes an animation time in seconds from the wall clock, scaled by the "speed" preference, and
 * pushes it to the renderer's "time" uniform.
 */
package pl.garmedex.wallpaperlibv2;

import android.content.SharedPreferences;

public class TimeCalculator {
	private long startTime = System.currentTimeMillis();
	private String speedText = "1.0";
	private float speed = 1.0f;
	private float time;
	private GlRenderer renderer;
	private String tag = "TimeCalc";

	public TimeCalculator(GlRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Parses only when the preference text changes; a non-numeric value makes Float.valueOf throw
	 * NumberFormatException.
	 */
	private void readSpeed(SharedPreferences preferences) {
		String newSpeed = preferences.getString("speed", "1.0");
		if (!speedText.equals(newSpeed)) {
			speedText = newSpeed;
			speed = Float.valueOf(speedText);
		}
	}

	public void advanceLinear(SharedPreferences preferences, int period) {
		readSpeed(preferences);
		// Elapsed milliseconds are scaled by speed and wrapped into the period, e.g. speed 1.5,
		// 1000 ms elapsed, period 1000 gives 1500 % 1000 = 500, so time is 0.5.
		time = (((long) ((double) speed * (System.currentTimeMillis() - startTime))) % period) / 1000.0f;
		renderer.setUniform(time, "time");
	}

	public void advanceSine(SharedPreferences preferences, int period) {
		readSpeed(preferences);
		double scaledPeriod = period / (double) speed;
		// Moves x smoothly between 0 and scaledPeriod, starting at 0 because of the minus half-pi
		// phase shift.
		long x = (long) ((1 + Math.sin((System.currentTimeMillis() - startTime)
				* (float) Math.PI / scaledPeriod - (float) Math.PI / 2)) * scaledPeriod / 2);
		float y = (x * 0.9f) + (period * 0.9f);
		time = (float) (((double) speed * y) / 1000.0);
		renderer.setUniform(time, "time");
	}

	public void advanceTriangle(SharedPreferences preferences, int period) {
		readSpeed(preferences);
		long y = (long) ((double) speed * System.currentTimeMillis()) % period;
		// Folds the upper half of the period back down, e.g. period 1000 and y 700 becomes 300, so
		// y rises and falls between 0 and 500.
		if (y > period / 2)
			y = period - y;
		time = y / 1000.0f;
		renderer.setUniform(time, "time");
	}

}
