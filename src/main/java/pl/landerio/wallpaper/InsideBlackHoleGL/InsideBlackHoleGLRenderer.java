/*
 * Drives an OpenGL live wallpaper whose animation clock, shader and background texture are picked
 * from shared preferences. loadShaders registers one vertex shader and fifteen fragment shaders,
 * and loadBackground loads a single texture chosen by background_type. updateFrame advances a
 * TimeCalculator according to shader_type and pushes the resolution and touch-offset uniforms.
 * preferences, touchAction and resolutionChanged are inherited from GlRenderer and are shared by
 * these methods.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import android.content.res.Resources;
import android.util.Log;
import android.view.MotionEvent;

import pl.garmedex.wallpaperlibv2.GlRenderer;
import pl.garmedex.wallpaperlibv2.TextureFilter;
import pl.garmedex.wallpaperlibv2.ResolutionScaler;
import pl.garmedex.wallpaperlibv2.TimeCalculator;

public class InsideBlackHoleGLRenderer extends GlRenderer {

	Resources resources;

	/**
	 * Built in the constructor with this renderer as its argument, and advanced once in each
	 * updateFrame call.
	 */
	TimeCalculator timeCalculator;

	public InsideBlackHoleGLRenderer() {
		// Scaling is switched off and both texture filters are set to linear before any shader or
		// texture can be loaded.
		this.getResolutionScaler().setScalingEnabled(false);
		this.setMinFilter(TextureFilter.Linear);
		this.setMagFilter(TextureFilter.Linear);
		timeCalculator = new TimeCalculator(this);
	}


	@Override
	public void updateFrame() {
		// shader_type is stored as a string and parsed here; a non-numeric value makes parseInt
		// throw NumberFormatException, while a number outside 0 to 14 reaches the default branch,
		// which logs and leaves the clock unadvanced for this frame.
		switch (Integer.parseInt(preferences.getString("shader_type", "0"))) {
		case 0:
			timeCalculator.advanceTriangle(preferences,50000);
			break;
		case 1:
			timeCalculator.advanceLinear(preferences,10000);
			break;
		case 2:
			timeCalculator.advanceLinear(preferences,25133);
			break;
		case 3:
			timeCalculator.advanceLinear(preferences,18846);
			break;
		case 4:
			timeCalculator.advanceSine(preferences,30000);
			break;
		case 5:
			timeCalculator.advanceSine(preferences,15708);
			break;
		case 6:
			timeCalculator.advanceLinear(preferences,12560);
			break;
		case 7:
			timeCalculator.advanceLinear(preferences,31400);
			break;
		case 8:
			timeCalculator.advanceLinear(preferences,31400);
			break;
		case 9:
			timeCalculator.advanceTriangle(preferences,50000);
			break;
		case 10:
			timeCalculator.advanceTriangle(preferences,30000);
			break;
		case 11:
			timeCalculator.advanceTriangle(preferences,30000);
			break;
		case 12:
			timeCalculator.advanceTriangle(preferences,30000);
			break;
		case 13:
			timeCalculator.advanceTriangle(preferences,30000);
			break;
		case 14:
			timeCalculator.advanceTriangle(preferences,30000);
			break;
		default:
			Log.e("InsideBlackHoleGLRenderer","could not read shader_type preference");
			break;
		}

		ResolutionScaler scaler = getResolutionScaler();
		// The resolution uniform is sent only while the flag is raised, and the flag is cleared
		// right after, so each change costs one upload.
		if (this.resolutionChanged) {
			setUniform(scaler.getHeight(), scaler.getWidth(),
					"resolution");
			this.resolutionChanged = false;
		}
		// Example: with a mode scale of 1.0 the divisor is 2.0. Touch x 2500 gives -2500 % 1000 =
		// -500, because Java's remainder keeps the sign of the dividend, so the uniform gets -250;
		// touch y 1300 gives 300 / 2 = 150.
		float divisor = scaler.getMode().getScale() * 2.0F;
		if (preferences.getBoolean("canMoveIt", true)) {
			setUniform(-getTouchX() % 1000 / divisor, getTouchY() % 1000 / divisor,
					"mouse");
			// let the offset fade out unless the finger is down or moving
			if ((this.touchAction != MotionEvent.ACTION_DOWN) && (this.touchAction != MotionEvent.ACTION_MOVE)) {
				// Each frame without a press scales the offsets by 0.95, so after 20 frames about
				// 36% of the offset remains.
				decayTouchX(0.95F);
				decayTouchY(0.95F);
			}
		}
	}

	@Override
	public void loadShaders(Resources resources) {
		// Fifteen fragment shaders follow the vertex shader, the same count as the shader_type
		// cases 0 to 14 in updateFrame.
		super.setVertexShader(resources.getString(R.string.vertex_shader));
		super.addFragmentShader(resources.getString(R.string.fragment_shader));

		super.addFragmentShader(resources.getString(R.string.tunnel_fragment));
		super.addFragmentShader(resources.getString(R.string.fly_fragment));
		super.addFragmentShader(resources.getString(R.string.inversion_fragment));
		super.addFragmentShader(resources.getString(R.string.monjori_fragment));
		super.addFragmentShader(resources.getString(R.string.magnetic_fragment));
		super.addFragmentShader(resources.getString(R.string.ripples_fragment));
		
		super.addFragmentShader(resources.getString(R.string.twister_shader));
		super.addFragmentShader(resources.getString(R.string.sink_shader));
		super.addFragmentShader(resources.getString(R.string.star_v0_shader));
		super.addFragmentShader(resources.getString(R.string.neutron_star));
		super.addFragmentShader(resources.getString(R.string.planes_fragment));
		super.addFragmentShader(resources.getString(R.string.distortion_shader));
		super.addFragmentShader(resources.getString(R.string.dna_force_shader));
		super.addFragmentShader(resources.getString(R.string.holex_shader));
		
		this.resources = resources;
	}
	
	@Override
	public void loadBackground(){
		int index = 0;
		// Without preferences the index stays 0, so the sky3 background is used.
		if(preferences != null){
			index = Integer.parseInt(preferences.getString("background_type", "0"));
		}
		this.prepareTextures();
		String mipmapDir = "";
		// An index outside 0 to 9 leaves mipmapDir empty, so the requested file is just 0.pkm;
		// index 3 requests nightsky_mip_0.pkm.
		switch(index){
		case 0:
			mipmapDir = "sky3_mip_";
			break;
		case 1:
			mipmapDir = "stars236_mip_";
			break;
		case 2:
			mipmapDir = "stars237_mip_";
			break;
		case 3:
			mipmapDir = "nightsky_mip_";
			break;
		case 4:
			mipmapDir = "eagle1_mip_";
			break;
		case 5:
			mipmapDir = "tex1_mip_";
			break;
		case 6:
			mipmapDir = "sky2_mip_";
			break;
		case 7:
			mipmapDir = "t3_mip_";
			break;
		case 8:
			mipmapDir = "blue_sky_mip_";
			break;
		case 9:
			mipmapDir = "galaxy_mip_";
			break;
		}
		super.setTexture(mipmapDir+"0.pkm");
	}
	
}
