/*
 * Maps an integer poem type code from 0 to 6 to its label string resource, read through the
 * Context given at construction. Code that sets a type passes one of the named constants in, and
 * getPoemLabel resolves it when asked.
 */
package com.rb.apps.vemanasatakampoems.util;

import android.content.Context;

import com.rb.apps.vemanasatakampoems.R;

public class PoemTypes {
	
	public static final int vemana =0;
	public static final int  sumathi =1;
	public static final int kumara =2;
	public static final int baskara =3;
	public static final int dasaridhi =4;
	public static final int srikrushna =5;
	public static final int srikalahastisvara =6;
	
	
	private int type;
	/**
	 * getPoemLabel uses this for every lookup, so it must not be null then.
	 */
	private Context context;
	
	
	public PoemTypes(int type, Context context) {
		this.type = type;
		this.context = context;
	}
	
	public String getPoemLabel() {
		String res="";
		
		switch(this.type) {
			case vemana:
				res = context.getString(R.string.vemana);
				break;
			case sumathi:
				res = context.getString(R.string.sumathi);
				break;
			case kumara:
				res = context.getString(R.string.kumara);
				break;
			case baskara:
				res = context.getString(R.string.baskara);
				break;
			case dasaridhi:
				res = context.getString(R.string.dasaradhi);
				break;
			case srikrushna:
				res = context.getString(R.string.srikrushna);
				break;
			case srikalahastisvara:
				res = context.getString(R.string.srikalahastisvara);
				break;
			
			// Any code outside 0 to 6, such as 9 or -1, lands here and gets the same label as code
			// 0.
			default:
				res = context.getString(R.string.vemana);
		}
		return res;
	}

}
