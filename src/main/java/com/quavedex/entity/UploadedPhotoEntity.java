/*
 * Photo holder whose identity is its local path alone.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class UploadedPhotoEntity implements Serializable{
	public String url;
	public String path;

	/**
	 * Two photos match when their paths match, whatever their url; path must be non-null here, and
	 * a subclass never equals this class.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UploadedPhotoEntity that = (UploadedPhotoEntity) o;

		return path.equals(that.path);

	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
