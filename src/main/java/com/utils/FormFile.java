package com.utils;

/**
 * One file part of a multipart form post.
 */
public class FormFile {
	final String fileName;
	final byte[] data;
	final String formFieldName;
	final String contentType;

	public FormFile(String fileName, byte[] data, String formFieldName, String contentType) {
		this.fileName = fileName;
		this.data = data;
		this.formFieldName = formFieldName;
		this.contentType = contentType;
	}
}
