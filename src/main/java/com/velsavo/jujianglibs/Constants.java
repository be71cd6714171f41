/*
 * Shared constants: a bundle key and two package-type codes.
 */
package com.velsavo.jujianglibs;

/**
 * 约定常量
 * 
 * 
 */
public interface Constants {
	
	String BUNDLE_VALUE_1 = "BUNDLE_VALUE_1";
	
	int PACK_AIJINBU=0;
	
	int PACK_HOUTIAN=1;
	
	
}
