/*
 * Represents one calendar day as a year, a zero-based month as in Calendar.MONTH, and a day of
 * month, with ordering, week and weekend tests, and Parcelable support. Instances come from a
 * Calendar or a Date through fromCalendar, and toCalendar turns them back, so the month value
 * passes between the two unchanged. Equality and hashing use the same three fields, which lets the
 * calendar views find days with List.contains and compare them with minDate and maxDate.
 */
package com.zalmevio.widget.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * Help to decorate calendar elements, simplify the {@link Calendar} APIs
 */
public class CalendarDay implements Parcelable {

	/**
	 * Calendar elements
	 */
	private int year, month, day;
	/**
	 * Read by getWeekDay, which computes the weekday from a fresh Calendar whenever this holds a
	 * value below 1.
	 */
	private int cachedWeekDay = -1;

	private CalendarDay(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them (year, month, day). Changing one
	 * order without the other scrambles restored days.
	 */
	protected CalendarDay(Parcel in) {
		year = in.readInt();
		month = in.readInt();
		day = in.readInt();
	}

	public static CalendarDay of(int year, int month, int day) {
		return new CalendarDay(year, month, day);
	}

	/**
	 * Simple way to get a day from a calendar instance
	 * 
	 * @param calendar
	 * @return
	 */
	public static CalendarDay fromCalendar(Calendar calendar) {
		// Keeps the month exactly as Calendar.MONTH gives it, so it stays zero-based; toCalendar
		// relies on the same convention.
		return CalendarDay.of(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Simple way to get a day from date
	 * 
	 * @param date
	 * @return
	 */
	public static CalendarDay fromDate(Date date) {
		// The instant is read in the default time zone of Calendar.getInstance, so the result is
		// the local calendar day of that Date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return fromCalendar(calendar);
	}

	private static int toKey(int year, int month, int day) {
		// Packs the fields into decimal digits: year 5, month 11, day 31 gives 50000 + 1100 + 31 =
		// 51131. With months 0 to 11 and days 1 to 31, different days give different keys.
		return year * 10000 + month * 100 + day;
	}

	public int getYear() {
		return year;
	}

	public boolean isSameMonth(CalendarDay day) {
		// Both the year and the month fields are compared.
		return year == day.year && month == day.month;
	}

	public int getMonth() {
		return month;
	}

	public boolean isInWeekOf(CalendarDay day) {
		Calendar startOfWeek = day.toCalendar();
		// Steps back DAY_OF_WEEK minus 1 days to that week's Sunday, since Calendar.SUNDAY is 1.
		// For example, a Wednesday (4) goes back 3 days.
		startOfWeek.add(Calendar.DAY_OF_MONTH, -startOfWeek.get(Calendar.DAY_OF_WEEK)+1);
		if (this.isBefore(fromCalendar(startOfWeek))) {
			return false;
		}

		// Six days after that Sunday is the Saturday that ends the week. This day must lie between
		// the two ends, both included.
		startOfWeek.add(Calendar.DAY_OF_MONTH, 6);
		if (this.isAfter(fromCalendar(startOfWeek))) {
			return false;
		}

		return true;
	}

	public int getDay() {
		return day;
	}

	/**
	 * True if this day is before the other day
	 * 
	 * @param other
	 * @return
	 */
	public boolean isBefore(CalendarDay other) {
		if (other == null) {
			throw new IllegalArgumentException("other cannot be null");
		}

		// Compares year, then month, then day, so the order depends on the date alone.
		if (this.year == other.year) {
			if (this.month == other.month) {
				return this.day < other.day;
			}

			return this.month < other.month;
		}

		return this.year < other.year;
	}

	public int getWeekDay() {
		// Without a cached value, each call builds a Calendar to get the weekday.
		if (cachedWeekDay < 1) {
			return toCalendar().get(Calendar.DAY_OF_WEEK);
		} else {
			return cachedWeekDay;
		}
	}

	/**
	 * True if this day is after the other day
	 * 
	 * @param other
	 * @return
	 */
	public boolean isAfter(CalendarDay other) {
		if (other == null) {
			throw new IllegalArgumentException("other cannot be null");
		}

		if (this.year == other.year) {
			if (this.month == other.month) {
				return this.day > other.day;
			}

			return this.month > other.month;
		}

		return this.year > other.year;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Calendar toCalendar() {
		Calendar calendar = Calendar.getInstance();
		// Only the date fields change. The hour, minute and second keep the current time from
		// getInstance.
		calendar.set(year, month, day);
		return calendar;
	}

	/**
	 * Ignores the day and is true only when this month comes strictly earlier.
	 */
	public boolean isBeforeMonth(CalendarDay other) {
		if (other == null) {
			throw new IllegalArgumentException("other cannot be null");
		}

		if (this.year == other.year) {
			return this.month < other.month;
		}

		return this.year < other.year;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		CalendarDay other = (CalendarDay) o;
		// Compares the same three fields that hashCode packs, so equal days also have equal hash
		// codes.
		return (day == other.day && month == other.month && year == other.year);
	}

	/**
	 * True if this instance is representing the current day
	 * 
	 * @return
	 */
	public boolean isToday() {
		final Calendar today = Calendar.getInstance();
		// Checks against the system clock on every call, so the result changes when the local day
		// changes.
		return year == today.get(Calendar.YEAR)
				&& month == today.get(Calendar.MONTH)
				&& day == today.get(Calendar.DAY_OF_MONTH);
	}

	public boolean isAfterMonth(CalendarDay other) {
		if (other == null) {
			throw new IllegalArgumentException("other cannot be null");
		}

		if (this.year == other.year) {
			return this.month > other.month;
		}

		return this.year > other.year;
	}

	public boolean isWeekend() {
		// Uses Calendar's constants, in which SUNDAY is 1 and SATURDAY is 7.
		int weekDay = getWeekDay();
		return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
	}

	@Override
	public int hashCode() {
		return toKey(year, month, day);
	}

	public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
		@Override
		public CalendarDay createFromParcel(Parcel in) {
			return new CalendarDay(in);
		}

		@Override
		public CalendarDay[] newArray(int size) {
			return new CalendarDay[size];
		}
	};

	@Override
	public String toString() {
		// Prints the packed digits from toKey, not a formatted date.
		return hashCode() + "";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must keep the order that the Parcel constructor reads back.
		dest.writeInt(year);
		dest.writeInt(month);
		dest.writeInt(day);
	}
}
