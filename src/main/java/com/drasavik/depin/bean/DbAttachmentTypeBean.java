/*
 * Describes one kind of attachment by name, code, address, maximum file size and a file filter
 * string, all private fields behind plain getters and setters.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

/**
 * （实体）附件文件类型表
 * 
 */
public class DbAttachmentTypeBean implements Serializable {

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	private String Name;

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getCode() {
		return Code;
	}

	private String Code;

	public void setAttUrl(String AttUrl) {
		this.AttUrl = AttUrl;
	}

	public String getAttUrl() {
		return AttUrl;
	}

	private String AttUrl;

	public void setMaxFileSize(long MaxFileSize) {
		this.MaxFileSize = MaxFileSize;
	}

	public long getMaxFileSize() {
		return MaxFileSize;
	}

	/**
	 * A long, so sizes past the int range fit; this class does not enforce the limit itself.
	 */
	private long MaxFileSize;

	public void setFileFilter(String FileFilter) {
		this.FileFilter = FileFilter;
	}

	public String getFileFilter() {
		return FileFilter;
	}

	private String FileFilter;

}
