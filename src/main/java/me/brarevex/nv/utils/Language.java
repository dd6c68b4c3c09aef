/*
 * Bundled language choices; each friendly name is both the config value and the lang file name.
 */
package me.brarevex.nv.utils;

public enum Language {
	
	ENGLISH ("english"),
	DUTCH ("dutch"),
	GERMAN ("german");
	
	private String friendlyName;
	
	private Language(String friendlyName) {
    	this.friendlyName = friendlyName;
    }
	
    public String getFriendlyName() {
        return friendlyName;
    }

}
