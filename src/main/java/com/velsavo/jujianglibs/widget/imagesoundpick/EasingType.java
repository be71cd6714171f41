/*
 * Declares the easing-direction enum that ElasticInterpolator switches on.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

public class EasingType {
	
		
		public static enum Type {
		    IN, OUT, INOUT
		}
		public EasingType(){
			
		}

}
