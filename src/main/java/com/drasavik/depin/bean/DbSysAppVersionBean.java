/*
 * Read-only view of one app version entry, with private fields for version name and code, update
 * prompt text, a download address, two int flags, creation data, file size and SHA-1 and MD5
 * strings, reached only through getters. No method here assigns them, so a new instance returns
 * null or 0 from every getter.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class DbSysAppVersionBean implements Serializable {
	private int ID;
	/**
	 * This field hides java.lang.System inside the class, so a bare System.out here would resolve
	 * to this String and fail to compile; write java.lang.System instead.
	 */
	private String System;
	private String AppVersion;
	private int VersionCode;
	private String Title;
	private String Summary;
	private String Content;
	private String AppUrl;
	private int Cancelable;
	private int Skiped;
	private String CreatedTime;
	private String CreatedUserId;
	
	private String FileSHA1;
	private String FileMD5;
	/**
	 * An int, so sizes above 2147483647 bytes cannot be held.
	 */
	private int FileSize;
	
	public int getID() {
		return ID;
	}
	public String getSystem() {
		return System;
	}
	public String getAppVersion() {
		return AppVersion;
	}
	public int getVersionCode() {
		return VersionCode;
	}
	public String getTitle() {
		return Title;
	}
	public String getSummary() {
		return Summary;
	}
	public String getContent() {
		return Content;
	}
	public String getAppUrl() {
		return AppUrl;
	}
	public int getCancelable() {
		return Cancelable;
	}
	public int getSkiped() {
		return Skiped;
	}
	public String getCreatedTime() {
		return CreatedTime;
	}
	public String getCreatedUserId() {
		return CreatedUserId;
	}
	public String getFileSHA1() {
		return FileSHA1;
	}
	public String getFileMD5() {
		return FileMD5;
	}

	public int getFileSize() {
		return FileSize;
	}
}
