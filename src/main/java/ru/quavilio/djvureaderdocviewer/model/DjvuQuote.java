/*
 * Stores the text quotes of one book with their letter geometry so a selection can be redrawn
 * later. QuoteData copies begin and end positions and per-line letters out of a SelectionView into
 * QuoteLetters and QuoteLetter, which hold bounds as four floats instead of a RectF.
 * getQuoteLetters turns that stored form back into new LineSegment and SelectionLetter objects.
 * Quote ids are assigned as in bookmarks, one past the largest existing id, and lookups, removal
 * and note edits go by id.
 */
package ru.quavilio.djvureaderdocviewer.model;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.SelectionView;
import unnamed.LineSegment;
import unnamed.SelectionLetter;

public class DjvuQuote implements Serializable {

	private static final long serialVersionUID = 1004L;

	private final String bookSha1;

	private final List<QuoteData> quotes = new ArrayList<DjvuQuote.QuoteData>();

	public static class QuoteData implements Serializable {

		private static final long serialVersionUID = 1005L;

		private final int id;
		private final int pageNum;
		private final String quote;
		private String note;
		private final int startPage;
		private final int startIndex;
		private final int endPage;
		private final int endIndex;

		/**
		 * Keyed by the same integer positions as SelectionView.getLetters, so restoring through
		 * getQuoteLetters keeps each line under its original key.
		 */
		private final Map<Integer, QuoteLetters> quoteLetters =
					new HashMap<Integer, QuoteLetters>();

		/**
		 * Takes a snapshot at construction: later changes to the selection view do not reach this
		 * quote, although QuoteLetter sorts each passed RectF in place.
		 */
		public QuoteData(int id, String quote, int pageNum, SelectionView locator) {
			this.id = id;
			this.quote = quote;
			this.pageNum = pageNum;
			this.note = null;

			this.startIndex = locator.getBeginSelect().index;
			this.startPage = locator.getBeginSelect().page;

			this.endIndex = locator.getEndSelect().index;
			this.endPage = locator.getEndSelect().page;

			for (Map.Entry<Integer, LineSegment> entry : locator.getLetters()
						.entrySet()) {
				Integer position = entry.getKey();
				LineSegment lineSegment = entry.getValue();
				QuoteLetters line =
							new QuoteLetters(lineSegment.page, lineSegment.letters,
										lineSegment.vertical);
				this.quoteLetters.put(position, line);
			}
		}

		/**
		 * The note is left out, so editing it does not change equality or hash.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o instanceof QuoteData) {
				QuoteData data = (QuoteData) o;
				return this.id == data.id && this.quote.equals(data.quote);
			}
			return false;
		}

		public int getEndIndex() {
			return endIndex;
		}

		public int getEndPage() {
			return endPage;
		}

		public int getId() {
			return id;
		}

		public String getNote() {
			return note;
		}

		public int getPageNum() {
			return pageNum;
		}

		public String getQuote() {
			return quote;
		}

		/**
		 * Builds a fresh map with new letter objects on every call, so callers may change the
		 * result without touching the stored quote.
		 */
		public Map<Integer, LineSegment> getQuoteLetters() {
			Map<Integer, LineSegment> newQuoteLetters =
						new HashMap<Integer, LineSegment>();
			for (Map.Entry<Integer, QuoteLetters> entry : quoteLetters.entrySet()) {
				Integer position = entry.getKey();
				QuoteLetters line = entry.getValue();
				List<SelectionLetter> selectionLetters = new ArrayList<SelectionLetter>();
				for (QuoteLetter letter : line.getLetters()) {
					char symbol = letter.getSymbol();
					RectF bounds = letter.getBounds();
					int group = letter.getGroup();
					SelectionLetter selectionLetter = new SelectionLetter();
					selectionLetter.symbol = symbol;
					if (bounds != null) {
						bounds.sort();
					}
					selectionLetter.bounds = bounds;
					selectionLetter.group = group;
					selectionLetter.selected = letter.isSelected();
					selectionLetters.add(selectionLetter);
				}
				int page = line.getPage();
				boolean isVertical = line.isVertical();
				LineSegment lineSegment =
							new LineSegment(page, selectionLetters, isVertical);
				newQuoteLetters.put(position, lineSegment);
			}
			return newQuoteLetters;
		}

		public int getStartIndex() {
			return startIndex;
		}

		public int getStartPage() {
			return startPage;
		}

		@Override
		public int hashCode() {
			return Objects.hash(id, quote);
		}

		public void setNote(String note) {
			this.note = note;
		}
	}

	public DjvuQuote(String bookSha1) {
		this.bookSha1 = bookSha1;
	}

	/**
	 * With quote ids 1 and 4 present the new id is 5; an empty list starts at 0.
	 */
	public QuoteData addQuote(SelectionView selectionView, String quote, int pageNum) {
		int next_id = 0;
		if (!this.quotes.isEmpty()) {
			for (QuoteData data : this.quotes) {
				int id = data.getId();
				if (id > next_id) {
					next_id = id;
				}
			}
			next_id++;
		}
		QuoteData quoteData = new QuoteData(next_id, quote, pageNum, selectionView);
		this.quotes.add(quoteData);
		return quoteData;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o instanceof DjvuQuote) {
			DjvuQuote quote = (DjvuQuote) o;
			return this.bookSha1.equals(quote.bookSha1);
		}
		return false;
	}

	/**
	 * Returns the first quote with that id, or null if none exists.
	 */
	public QuoteData findQuoteData(int quoteId) {
		for (QuoteData data : this.quotes) {
			if (data.getId() == quoteId)
				return data;
		}
		return null;
	}

	public String getBookSha1() {
		return bookSha1;
	}

	public List<QuoteData> getQuotes() {
		return quotes;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.bookSha1);
	}

	public void removeAll() {
		this.quotes.clear();
	}

	/**
	 * Returns the index the quote had before removal, for example 2 if it was third, so a list
	 * view can drop the matching row; -1 means no quote had that id.
	 */
	public int removeQuote(int id) {
		for (Iterator<QuoteData> iterator = this.quotes.iterator();
					iterator.hasNext();) {
			QuoteData data = iterator.next();
			if (data.getId() == id) {
				int index = this.quotes.indexOf(data);
				iterator.remove();
				return index;
			}
		}
		return -1;
	}

	public void updateQuoteNote(int id, String note) {
		for (QuoteData data : this.quotes) {
			if (data.getId() == id) {
				data.setNote(note);
				break;
			}
		}
	}

	/**
	 * Equality covers page, orientation and every letter in order.
	 */
	public static class QuoteLetters implements Serializable {

		private static final long serialVersionUID = 1006L;

		private final List<QuoteLetter> letters = new ArrayList<DjvuQuote.QuoteLetter>();
		private final int page;

		private final boolean vertical;

		public QuoteLetters(int page, List<SelectionLetter> selectionLetters,
					boolean vertical) {
			this.page = page;
			for (SelectionLetter selectionLetter : selectionLetters) {
				char symbol = selectionLetter.symbol;
				RectF bounds = selectionLetter.bounds;
				int group = selectionLetter.group;
				boolean select = selectionLetter.selected;
				QuoteLetter quoteLetter = new QuoteLetter(symbol, bounds, group, select);
				this.letters.add(quoteLetter);
			}
			this.vertical = vertical;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object)
				return true;
			if (object instanceof QuoteLetters) {
				QuoteLetters other = (QuoteLetters) object;
				return this.page == other.page && this.vertical == other.vertical
							&& Objects.equals(this.letters, other.letters);
			}
			return false;
		}

		public List<QuoteLetter> getLetters() {
			return this.letters;
		}

		public int getPage() {
			return this.page;
		}

		@Override
		public int hashCode() {
			return Objects.hash(this.page, this.letters, this.vertical);
		}

		public boolean isVertical() {
			return this.vertical;
		}
	}

	public static class QuoteLetter implements Serializable {

		private static final long serialVersionUID = 1007L;

		private final float[] bounds;
		private final char symbol;
		private final int group;
		private final boolean select;

		/**
		 * RectF.sort swaps coordinates so left is not greater than right and top not greater than
		 * bottom, and it does so on the caller's object. Null bounds leave all four stored values
		 * at 0.
		 */
		public QuoteLetter(char symbol, RectF bounds, int group, boolean select) {
			this.symbol = symbol;
			if (bounds != null) {
				bounds.sort();
			}
			this.bounds = new float[4];
			if (bounds != null) {
				this.bounds[0] = bounds.left;
				this.bounds[1] = bounds.top;
				this.bounds[2] = bounds.right;
				this.bounds[3] = bounds.bottom;
			}
			this.group = group;
			this.select = select;
		}

		@Override
		public boolean equals(Object object) {
			if (this == object)
				return true;
			if (object instanceof QuoteLetter) {
				QuoteLetter other = (QuoteLetter) object;
				return this.symbol == other.symbol && this.group == other.group
							&& this.select == other.select
							&& Arrays.equals(this.bounds, other.bounds);
			}
			return false;
		}

		/**
		 * Creates a new RectF on every call, never null; a letter built without bounds gives an
		 * all-zero rectangle.
		 */
		public RectF getBounds() {
			return new RectF(this.bounds[0], this.bounds[1], this.bounds[2],
						this.bounds[3]);
		}

		public int getGroup() {
			return group;
		}

		public char getSymbol() {
			return this.symbol;
		}

		@Override
		public int hashCode() {
			// Arrays.hashCode is added separately because hashing the array object itself would
			// use identity and disagree with the Arrays.equals used in equals.
			int result = Objects.hash(this.getSymbol(), this.getGroup(), this.select);
			result = 31 * result + Arrays.hashCode(this.bounds);
			return result;
		}

		public boolean isSelected() {
			return select;
		}
	}
}
