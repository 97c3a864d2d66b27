/*
 * Holds one HTTP result: an outcome code, the body text, a redirect target URL and the response
 * headers as lists of values per name. HttpConnection fills the headers, handleRedirect turns a
 * Location header into a redirect, and getCookies builds a cookie string from the Set-Cookie
 * headers.
 */
package com.n2.net;

import com.n2.utility.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpResponse {
	public static final int RESULT_OK = 0;
	public static final int RESULT_IO_ERROR = 1;
	public static final int RESULT_TIMEOUT = 2;
	public static final int RESULT_ERROR = 3;
	public static final int RESULT_REDIRECT = 4;
	/**
	 * Looked up by exact key in headers, so it matches only a header name stored in lowercase.
	 */
	public static final String HEADER_LOCATION="location";
	public int code;
	public String data;
	public String url;
	public Map headers;
 
	public HttpResponse(String src) {
		code=0;
		this.data=src;
	}

	public HttpResponse(int code,String url) {
		this.code=code;
		this.data=null;
		this.url=url;
	}

	public void addHeader(String key,String value) {
		Logger.logDebug("Http","add header:%s=>%s",key,value);
		if (headers==null) {
			headers=new HashMap();
		}
		List values=(List)headers.get(key);
		if (values==null) {
			headers.put(key,values=new ArrayList());
		}
		values.add(value);
	}

	/**
	 * Uses the first Location value only. The returned flag tells HttpConnection to skip reading
	 * the body.
	 */
	public boolean handleRedirect() {
		if (headers==null)
			return false;
		List list=(List)headers.get(HEADER_LOCATION);
		if (list==null||list.size()==0)
			return false;
		url=(String)list.get(0);
		code=RESULT_REDIRECT;
		return true;
	}
	
	public String toString() {
		return String.format("R:%d,data:%s,url:%s,headers:%d",code,data,url,headers!=null?headers.size():0);
	}

	private static String parseCookie(String val,boolean skipSecure) {
		Logger.logDebug("Http","parse cookie:%s",val);
		// A "secure" substring anywhere in the value drops the cookie when skipSecure is set.
		// Otherwise only the part before the first ';' is kept, so "id=7; Path=/" gives "id=7".
		if (val.indexOf("secure")>=0&&skipSecure) {
			return null;
		}
		String[] strs=val.split(";");
		return strs.length==0?null:strs[0];
	}

	/**
	 * Returns null when there are no headers or no Set-Cookie entry, and an empty string when
	 * every cookie was skipped.
	 */
	public String getCookies(boolean skipSecure) {
		if (headers==null)
			return null;
		List cookies=(List)headers.get("Set-Cookie");
		if (cookies!=null) {
			StringBuffer buf=new StringBuffer();
			for (int index=0;index<cookies.size();index++){
				String str=(String)cookies.get(index);
				String cookie=parseCookie(str,skipSecure);
				if (cookie!=null) {
					if (buf.length()!=0)
						buf.append(';');
					buf.append(cookie);
				}
			}
			return buf.toString();
		}
		return null;
	}
}
