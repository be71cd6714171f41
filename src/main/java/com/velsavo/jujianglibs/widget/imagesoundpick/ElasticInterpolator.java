/*
 * Maps animation progress to an elastic curve. getInterpolation sends the input to in, out or
 * inout by type; each returns exactly 0 at t = 0 and 1 at t >= 1, with a sine between that grows
 * or decays exponentially.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.view.animation.Interpolator;

/**
 * 弹性缓动插值器
 * 
 */
public class ElasticInterpolator implements Interpolator {
	/**
	 * Values below 1, 0 included, become 1 with phase shift s = p / 4.
	 */
	private float amplitude;
	/**
	 * 0 becomes 0.3, or 0.45 for inout.
	 */
	private float period;
	private EasingType.Type type;
	

	
	public  ElasticInterpolator(EasingType.Type type, float amplitude,float period){
		this.type = type;
		this.amplitude = amplitude;
		this.period = period;
	}
	@Override
	public float getInterpolation(float input) {
		// A null type returns 0 for every input.
		float r=0;
		if(type==EasingType.Type.IN){			
			r= in(input,amplitude,period);
		}else if(type==EasingType.Type.OUT){
			r= out(input,amplitude,period);
		}else if(type==EasingType.Type.INOUT){
			r= inout(input,amplitude,period);
		}
        return r;
	}

	/**
	 * Example: a = 1, p = 0.3 gives s = 0.075; near t = 1 this gives -sin(-s * 2π / p) = sin(π/2)
	 * = 1.
	 */
	private float in( float t, float a, float p) {        float s;        if (t == 0) return 0;        if (t >= 1) return 1;        if(p==0) p=0.3f;        if (a == 0 || a < 1) { a = 1; s = p / 4; }        else s = (float) (p / (2 * Math.PI) * Math.asin (1/a));        return -(float) (a *Math.pow(2,10*( t-=1 )) *Math.sin( (t*1-s)*(2*Math.PI)/ p ));    }
	/**
	 * The same s makes t near 0 give 1 + sin(-π/2) = 0.
	 */
	private float out( float t, float a, float p) {        float s;        if (t == 0) return 0;        if (t >= 1) return 1;        if(p==0) p=0.3f;        if (a == 0 || a < 1) { a = 1; s = p / 4; }  else s = (float) (p / (2 * Math.PI) * Math.asin (1/a));        return (float) (a *Math.pow(2,-10*t) *Math.sin( (t*1-s)*(2*Math.PI)/ p ) + 1); }       

	/**
	 * t is doubled; the first half is a halved in curve and the second a halved out curve plus 1,
	 * so t = 0.5 gives -0.5 + 1 = 0.5.
	 */
	private float inout( float t, float a, float p) {       float s;       if (t == 0) return 0;       if (t >= 1) return 1;       if(p==0) p=0.3f*1.5f;       if (a == 0 || a < 1) { a = 1; s = p / 4; }       else s = (float) (p / (2 * Math.PI) * Math.asin (1/a));       if ((t*=2) < 1) return (float) (-.5f*(a*Math.pow(2,10*( t-=1 )) *Math.sin( (t*1-s)*(2*Math.PI)/ p )));          return (float) (a*Math.pow(2,-10*( t-=1 )) *Math.sin( (t*1-s)*(2*Math.PI)/ p )*.5f + 1);       }    
}
