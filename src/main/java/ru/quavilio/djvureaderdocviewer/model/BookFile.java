/*
 * Models one book as an identifier plus a list of file paths (BookFileDetail), each of which may
 * carry metadata key/value pairs. Adding or replacing a path re-sorts the list with
 * DetailComparator, and the index-based getters (title, author, extension, size, dates) read from
 * it by position, mostly position 0. Paths are matched by string equality, and several methods
 * query the file system through java.io.File when called. Out-of-range or empty lookups mostly
 * fall back to "" or 0 instead of throwing.
 */
package ru.quavilio.djvureaderdocviewer.model;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ru.quavilio.djvureaderdocviewer.App;

import unnamed.ApiCompat;
import unnamed.DetailComparator;
import unnamed.FileFinder;
import unnamed.FileUtil;
import unnamed.IntrinsicsUtil;

public class BookFile implements Serializable {

	private static final long serialVersionUID = 1014L;

	/**
	 * Taken from the constructor and never changed; it feeds equals and hashCode and is the key
	 * used to look up the preview file in isHasNotPreview.
	 */
	private final String sha1;

	/**
	 * addDetail and updateDetail never leave two entries with the same path here, and both re-sort
	 * afterwards, so "position 0" means whatever entry sortDetails places first.
	 */
	private final List<BookFileDetail> details = new ArrayList<BookFile.BookFileDetail>();

	/**
	 * Identity is the file path alone: two details with the same path but different metadata are
	 * equal, which is what lets contains and remove in the outer class match by path.
	 */
	public static class BookFileDetail implements Serializable {

		private static final long serialVersionUID = 1015L;

		private final String filepath;

		/**
		 * Null means addMeta has never been called; an empty list after addMeta still counts as
		 * having metadata.
		 */
		private List<DjvuMetaData> meta = null;

		public BookFileDetail(String filepath) {
			this.filepath = filepath;
		}

		/**
		 * Copies the other detail's metadata entries into a new list owned by this detail, under a
		 * different path.
		 */
		public BookFileDetail(String filepath, BookFileDetail detail) {
			this.filepath = filepath;
			if (detail.meta != null) {
				addMeta(detail.meta);
			}
		}

		/**
		 * Unlike the public constructor, this shares the same meta list object, so a later addMeta
		 * on either copy clears and refills the list both of them see.
		 */
		private BookFileDetail(BookFileDetail detail) {
			this.filepath = detail.filepath;
			this.meta = detail.meta;
		}

		public static BookFileDetail copy(BookFileDetail detail) {
			return new BookFileDetail(detail);
		}

		/**
		 * Returns the value of the first entry whose key matches exactly, or "" when there is no
		 * metadata or no match, so callers never get null from here.
		 */
		private String getTag(String key) {
			if (meta != null && !meta.isEmpty()) {
				for (DjvuMetaData data : meta) {
					if (data.getKey().equals(key)) {
						return data.getValue();
					}
				}
			}
			return "";
		}

		/**
		 * Replaces rather than appends: the existing list is reused, cleared, then filled, so
		 * after two calls only the second batch remains.
		 */
		public void addMeta(List<DjvuMetaData> meta) {
			if (this.meta == null) {
				this.meta = new ArrayList<DjvuMetaData>();
			}
			this.meta.clear();
			this.meta.addAll(meta);
		}

		public void addMeta(BookFileDetail detail) {
			if (detail.meta != null) {
				addMeta(detail.meta);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o instanceof BookFileDetail) {
				BookFileDetail other = (BookFileDetail) o;
				return Objects.equals(this.filepath, other.filepath);
			}
			return false;
		}

		public String getAuthor() {
			return getTag("Author");
		}

		public String getFilepath() {
			return filepath;
		}

		public String getMeta(String key) {
			return getTag(key);
		}

		public String getTitle() {
			return getTag("Title");
		}

		@Override
		public int hashCode() {
			return Objects.hash(filepath);
		}

		/**
		 * True only while meta is null, so a detail given an empty metadata list reports false
		 * here.
		 */
		public boolean isMetaEmpty() {
			return meta == null;
		}

		public boolean isMetaNotEmpty() {
			return meta != null;
		}
	}

	public static int compareByModifiedTime(BookFileDetail detail1,
			BookFileDetail detail2) {
		return compareLastModified(detail1, detail2);
	}

	public static BookFile copy(BookFile file) {
		return new BookFile(file);
	}

	private BookFileDetail getDetail(String path) {
		for (BookFileDetail detail : details) {
			if (detail.getFilepath().equals(path)) {
				return detail;
			}
		}
		return null;
	}

	/**
	 * File.lastModified returns 0 for a file that does not exist, so missing files compare as
	 * oldest.
	 */
	private static int compareLastModified(BookFileDetail detail1,
			BookFileDetail detail2) {
		String path1 = detail1.getFilepath();
		String path2 = detail2.getFilepath();
		File file1 = new File(path1);
		File file2 = new File(path2);
		return Long.compare(file1.lastModified(), file2.lastModified());
	}

	public BookFile(String sha1) {
		this.sha1 = sha1;
	}

	/**
	 * Copies the list but not the entries: both BookFile objects hold the same BookFileDetail
	 * instances, so addMeta through either one is visible in both.
	 */
	private BookFile(BookFile file) {
		this.sha1 = file.sha1;
		this.details.addAll(file.details);
	}

	// По времени изменения файла
	private void sortDetails() {
		Collections.sort(this.details,
				new DetailComparator(0));
	}

	public boolean addDetail(String filepath) {
		return addDetail(new BookFileDetail(filepath));
	}

	/**
	 * contains compares by path, so adding a second detail for an existing path returns false and
	 * leaves the original, including its metadata, untouched.
	 */
	public boolean addDetail(BookFileDetail detail) {
		if (this.details.contains(detail))
			return false;
		this.details.add(detail);
		this.sortDetails();
		return true;
	}

	/**
	 * An empty list is ignored silently, but a non-empty list with an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public void addMeta(int position, List<DjvuMetaData> meta) {
		if (this.details.isEmpty())
			return;
		this.details.get(position).addMeta(meta);
	}

	public void addMeta(String path, List<DjvuMetaData> meta) {
		if (this.details.isEmpty())
			return;
		BookFileDetail detail = getDetail(path);
		if (detail != null) {
			detail.addMeta(meta);
		}
	}

	/**
	 * Removing through the iterator is what allows deleting while looping; calling details.remove
	 * inside the for-each would throw ConcurrentModificationException.
	 */
	public void checkDeletedFiles() {
		Iterator<BookFileDetail> iterator = this.details.iterator();
		while (iterator.hasNext()) {
			BookFileDetail detail = iterator.next();
			String path = detail.getFilepath();
			File file = new File(path);
			if (!file.exists()) {
				iterator.remove();
			}
		}
	}

	/**
	 * Details are compared in list order and by path only, so equality also depends on the order
	 * left by sortDetails.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof BookFile) {
			BookFile book = (BookFile) o;
			return Objects.equals(this.sha1, book.sha1)
					&& this.details.equals(book.details);
		}
		return false;
	}

	/**
	 * Returns "" both for an empty list and for a bad position, and also when the detail has no
	 * Author tag.
	 */
	public String getAuthor(int position) {
		if (this.details.isEmpty()) {
			return "";
		}
		try {
			BookFileDetail detail = this.details.get(position);
			return detail.getAuthor();
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
	}

	public List<BookFileDetail> getDetails() {
		return details;
	}

	public String getExt() {
		if (this.details.isEmpty()) {
			return "";
		}
		String path = getFirstPath();
		File file = new File(path);
		return FileUtil.getExtension(file);
	}

	public String getFilename() {
		if (this.details.isEmpty()) {
			return "";
		}
		String fileName = getFirstPath();
		return IntrinsicsUtil.getFileName(fileName);
	}

	public BookFileDetail getFirstDetail() {
		if (this.details.isEmpty()) {
			return null;
		}
		// Both branches return the element at index 0 (List.getFirst is not in Java 17).
		if (ApiCompat.hasSequencedApi()) {
			return details.get(0);
		}
		return details.get(0);
	}

	public String getFirstPath() {
		return getPath(0);
	}

	/**
	 * Возвращает последнее время модификации файла.
	 * @return Дата.
	 */
	public long getLastModified() {
		// Takes the newest timestamp across all paths; missing files report 0 and so never win,
		// and if every file is missing the result is 0.
		if (this.details.isEmpty()) {
			return 0L;
		}
		long lastModified = 0L;
		for (BookFileDetail detail : this.details) {
			String filepath = detail.getFilepath();
			File file = new File(filepath);
			long modified = file.lastModified();
			if (lastModified < modified) {
				lastModified = modified;
			}
		}
		return lastModified;
	}

	/**
	 * Returns "" for an empty list, a bad position or a file that no longer exists.
	 */
	public String getModifiedDateString(int position) {
		// получаем изменённую дату
		if (this.details.isEmpty()) {
			return "";
		}
		try {
			BookFileDetail detail = details.get(position);
			String path = detail.getFilepath();
			File file = new File(path);
			if (!file.exists())
				return "";
			Date d = new Date(file.lastModified());
			// Day-month-year then 24-hour time with seconds, all two digits except the four-digit
			// year.
			SimpleDateFormat df =
						new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
			return df.format(d);
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
	}

	public String getPath(int position) {
		if (this.details.isEmpty()) {
			return "";
		}
		try {
			BookFileDetail detail = details.get(position);
			return detail.getFilepath();
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
	}

	public String getSha1() {
		return sha1;
	}

	/**
	 * Size in bytes of the first path only; File.length returns 0 for a missing file.
	 */
	public long getSize() {
		if (this.details.isEmpty()) {
			return 0L;
		}
		String path = getFirstPath();
		File file = new File(path);
		return file.length();
	}

	/**
	 * Uses the first detail's Title tag and, when that is empty, falls back to the file name
	 * derived from its path.
	 */
	public String getTitle() {
		if (this.details.isEmpty())
			return "";
		BookFileDetail detail = getFirstDetail();
		if (detail != null) {
			String title = detail.getTitle();
			return TextUtils.isEmpty(title) ? IntrinsicsUtil.getFileName(detail.getFilepath())
						: title;
		}
		return "";
	}

	/**
	 * Sum of two hashes over the same fields equals uses, so equal books still hash alike.
	 */
	@Override
	public int hashCode() {
		int result = Objects.hash(sha1);
		result += Objects.hash(details);
		return result;
	}

	public boolean isEmptyDetails() {
		return this.details.isEmpty();
	}

	/**
	 * True as soon as any one detail has never received metadata.
	 */
	public boolean isHasNotMeta() {
		for (BookFileDetail detail : this.details) {
			if (detail.isMetaEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks the preview up by sha1 through the application-wide context, so App.instance must be
	 * set before this is called.
	 */
	public boolean isHasNotPreview() {
		File preview =
					FileFinder.findPreviewFile(App.instance.getApplicationContext(),
								sha1);
		return preview == null || !preview.exists();
	}

	/**
	 * Returns false for an empty list, as isMetaNotEmpty does, so the two are not always
	 * opposites; a bad position throws.
	 */
	public boolean isMetaEmpty(int position) {
		if (this.details.isEmpty())
			return false;
		BookFileDetail detail = this.details.get(position);
		return detail.isMetaEmpty();
	}

	public boolean isMetaNotEmpty(int position) {
		if (this.details.isEmpty())
			return false;
		BookFileDetail detail = this.details.get(position);
		return detail.isMetaNotEmpty();
	}

	public void removeDetail(BookFileDetail detail) {
		if (!this.details.contains(detail)) {
			return;
		}
		this.details.remove(detail);
	}

	/**
	 * Does nothing if no detail has detailOld's path; otherwise the new detail may carry a
	 * different path and lands wherever sorting puts it.
	 */
	public void updateDetail(BookFileDetail detailOld, BookFileDetail detailNew) {
		if (!this.details.contains(detailOld))
			return;
		this.details.remove(detailOld);
		this.details.add(detailNew);
		this.sortDetails();
	}
}
