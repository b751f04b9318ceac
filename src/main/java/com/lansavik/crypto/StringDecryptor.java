/*
 * Turns encoded strings back into text. decodeToBytes produces raw bytes, decrypt XORs each byte
 * with a position-dependent mask and reads the result as UTF-8, and decryptFields applies decrypt
 * in place to a class's public static String fields.
 */
package com.lansavik.crypto;

import a.a.a.a.a.c;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class StringDecryptor {
	
	public static void decryptFields(Class<?> cls) {
		Field[] fields = cls.getFields();
		if (null == fields) {
			return;
		}
		
		for (int i = 0; i < fields.length; i++) {	
			Field field = fields[i];
			boolean isStatic = ((field.getModifiers() & Modifier.STATIC) != 0) ? true : false;
			if (field.getType() == String.class && isStatic) {				
				field.setAccessible(true);				
				try {
					field.set(null, decrypt((String)field.get(null)));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} else if (field.getType() == Boolean.class && isStatic) {
				field.setAccessible(true);
				try {
					// Every public static Boolean field is set to true, whatever its current
					// value.
					field.set(null, true);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static String decrypt(String content) {
		byte[] bytes = decodeToBytes(content);
		if (null == bytes) {
			return null;
		}
		
		for (int i = 0; i < bytes.length; ++i) { 
			// The mask for position i is the low byte of i*0xfb XORed with 0x73, so at i=0 the
			// mask is just 0x73.
			bytes[i] = (byte)(((byte) (i * 0xfb))^bytes[i] ^ 0x73);
		}
		String str = null;
		try {
			str = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static byte[] decodeToBytes(String dstr) {
		byte[] bytes = null;
        try {
			bytes = new a.a.a.a.a.a_2().a(c.a(dstr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
