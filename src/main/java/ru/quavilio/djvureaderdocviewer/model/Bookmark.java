/*
 * Keeps the bookmarks of one book, identified by bookSha1, as a list of id, page and editable
 * name. addBookmark assigns ids and default names, and the remove and rename methods find entries
 * by id.
 */
package ru.quavilio.djvureaderdocviewer.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ru.quavilio.djvureaderdocviewer.R;

/**
 * Two Bookmark objects are equal whenever they name the same book, regardless of their bookmark
 * lists.
 */
public class Bookmark implements Serializable {

	private static final long serialVersionUID = 888641247L;

	private final String bookSha1;

	private final List<BookmarkData> bookmarkList = new ArrayList<BookmarkData>();

	public static class BookmarkData implements Serializable {
		private static final long serialVersionUID = 12478547L;

		private final int id;
		private final int pageNum;
		private String bookmarkName;

		/**
		 * Equality and hashing use id and page only, so renaming through setBookmarkName never
		 * changes how an entry compares.
		 */
		public BookmarkData(int id, String bookmarkName, int pageNum) {
			this.id = id;
			this.bookmarkName = bookmarkName;
			this.pageNum = pageNum;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o instanceof BookmarkData) {
				BookmarkData bookmark = (BookmarkData) o;
				return this.id == bookmark.id
						&& this.pageNum == bookmark.pageNum;
			}
			return false;
		}

		public String getBookmarkName() {
			return bookmarkName;
		}

		public int getId() {
			return id;
		}

		public int getPageNum() {
			return pageNum;
		}

		@Override
		public int hashCode() {
			return Objects.hash(id, pageNum);
		}

		public void setBookmarkName(String bookmarkName) {
			this.bookmarkName = bookmarkName;
		}
	}

	public Bookmark(String bookSha1) {
		this.bookSha1 = bookSha1;
	}

	/**
	 * The new id is one more than the largest existing id, or 0 for an empty list: with ids 0 and
	 * 2 present the new id is 3. The default name shows id + 1, so the first bookmark is labelled
	 * with 1.
	 */
	public BookmarkData addBookmark(Context c, int pageNum) {
		int next_id = 0;
		if (!this.bookmarkList.isEmpty()) {
			for (BookmarkData bookmark : bookmarkList) {
				int id = bookmark.getId();
				if (id > next_id) {
					next_id = id;
				}
			}
			next_id++;
		}
		String bookmarkName = c.getString(R.string.bookmark, next_id + 1);
		BookmarkData bookmark = new BookmarkData(next_id, bookmarkName, pageNum);
		this.bookmarkList.add(bookmark);
		return bookmark;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof Bookmark) {
			Bookmark bookmark = (Bookmark) o;
			return this.bookSha1.equals(bookmark.bookSha1);
		}
		return false;
	}

	public String getBookSha1() {
		return bookSha1;
	}

	public List<BookmarkData> getBookmarkList() {
		return bookmarkList;
	}

	@Override
	public int hashCode() {
		return Objects.hash(bookSha1);
	}

	public void removeAll() {
		this.bookmarkList.clear();
	}

	/**
	 * Stops at the first entry with that id; an unknown id changes nothing.
	 */
	public void removeBookmark(int id) {
		for (Iterator<BookmarkData> iterator = this.bookmarkList.iterator(); iterator
					.hasNext();) {
			BookmarkData bookmark = iterator.next();
			if (bookmark.getId() == id) {
				iterator.remove();
				break;
			}
		}
	}

	public void updateBookmarkName(int id, String name) {
		for (BookmarkData bookmark : bookmarkList) {
			if (bookmark.getId() == id) {
				bookmark.setBookmarkName(name);
				break;
			}
		}
	}
}
