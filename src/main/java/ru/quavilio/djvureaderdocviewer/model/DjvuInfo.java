/*
 * Holds the reading state of one book, keyed by sha1: current page, page count, zoom, offsets and
 * time of last reading. Every field but sha1 is freely settable, and equals and hashCode look at
 * sha1 alone.
 */
package ru.quavilio.djvureaderdocviewer.model;

import java.io.Serializable;
import java.util.Objects;

public class DjvuInfo implements Serializable {

	private static final long serialVersionUID = 1002L;

	private final String sha1;

	private int page;
	private int maxPages;
	private float zoom;
	private float offsetX, offsetY;

	// Дата последнего чтения книги
	private long readingDate;

	/**
	 * Starts at page 0 with zoom 1; maxPages and both offsets hold -1 and readingDate holds 0
	 * until their setters are called.
	 */
	public DjvuInfo(String sha1) {
		this.sha1 = sha1;
		this.page = 0;
		this.maxPages = -1;
		this.zoom = 1.f;
		this.offsetX = -1.f;
		this.offsetY = -1.f;
		this.readingDate = 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof DjvuInfo) {
			DjvuInfo djvuInfo = (DjvuInfo) o;
			return Objects.equals(this.sha1, djvuInfo.sha1);
		}
		return false;
	}

	public int getMaxPages() {
		return maxPages;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public int getPage() {
		return page;
	}

	public long getReadingDate() {
		return readingDate;
	}

	public String getSha1() {
		return sha1;
	}

	public float getZoom() {
		return zoom;
	}

	@Override
	public int hashCode() {
		return Objects.hash(sha1);
	}

	public void setMaxPages(int maxPages) {
		this.maxPages = maxPages;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setReadingDate(long readingDate) {
		this.readingDate = readingDate;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}
}
