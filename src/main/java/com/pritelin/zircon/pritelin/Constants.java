/*
 * Holds one public string constant, an SKU identifier, for shared use.
 */
package com.pritelin.zircon.pritelin;

public class Constants {
	 
    public static final String SKU_DELAROY_YEARLY = "quiz_yearly";
	
}
