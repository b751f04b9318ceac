/*
 * Stores the Context given at construction in a package-private field.
 */
package com.solrano.common.context;

import android.content.Context;

public class ContextHolder {
	
	Context context;
	
	public ContextHolder(Context context){
		this.context = context;
	}

}
