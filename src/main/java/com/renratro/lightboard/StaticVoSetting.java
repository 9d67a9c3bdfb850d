/*
 * Holds two publisher ID strings as public mutable static fields.
 */
package com.renratro.lightboard;

public class StaticVoSetting {
	
	public static String publisherId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String publisherRecId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
}
