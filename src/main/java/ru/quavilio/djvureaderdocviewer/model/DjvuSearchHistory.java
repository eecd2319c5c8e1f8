/*
 * Records the distinct search queries entered for one book, in the order they were first entered.
 * A repeated query is ignored, and equality depends only on the book's sha1.
 */
package ru.quavilio.djvureaderdocviewer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DjvuSearchHistory implements Serializable {

	private static final long serialVersionUID = 332164457L;

	private final String bookSha1;

	private final List<String> searchList;

	public DjvuSearchHistory(String bookSha1) {
		this.bookSha1 = bookSha1;
		this.searchList = new ArrayList<String>();
	}

	/**
	 * Uses String.equals, so case or spacing differences count as new queries and keep their own
	 * place in the list.
	 */
	public void addToHistory(String query) {
		if (!this.searchList.contains(query)) {
			this.searchList.add(query);
		}
	}

	public void clear() {
		this.searchList.clear();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof DjvuSearchHistory) {
			DjvuSearchHistory history = (DjvuSearchHistory) o;
			return this.bookSha1.equals(history.bookSha1);
		}
		return false;
	}

	public String getBookSha1() {
		return bookSha1;
	}

	public List<String> getSearchList() {
		return searchList;
	}

	@Override
	public int hashCode() {
		return Objects.hash(bookSha1);
	}
}
