/*
 * Reads the declared field named "a" from any object by reflection. If the field holds the
 * expected internal type, it returns the string from a chain of calls on that value; otherwise, or
 * on any exception, it returns an empty string.
 */
package com.n2.ads;

import android.util.Log;

import java.lang.reflect.Field;

public class AdFieldReader {
	public static Object cachedA=null;
	public static Object cachedB=null;
	/**
	 * 反射方法: 读取对象的字段 "a"
	 */
	static public String readAdUnitId(Object obj)
	{
		String ret="";
		try {
			Field field=obj.getClass().getDeclaredField("a");
			field.setAccessible(true);
			Object fieldValue=field.get(obj);
			if(fieldValue instanceof com.google.ads.internal.d)
			{
				com.google.ads.internal.d field_a=(com.google.ads.internal.d)fieldValue;
				ret=(String) field_a.i().h.a();
			}
		} catch (Exception e) {
			Log.i("stayinline:ADMOB", e.toString());
			e.printStackTrace();
		}
		return ret;//取得adUnitId
	}	
}
