/*
 * Parses and formats date strings between a fixed set of patterns chosen by integer TYPE_ codes,
 * and derives day counts, next days, weekday and month abbreviations and morning, afternoon or
 * evening slot hours. Every pattern-based conversion goes through createFormat, which maps a type
 * code to a pattern, some of them read from string resources, and builds a new SimpleDateFormat in
 * the app locale from LocaleUtils on each call. Resources are captured once from the application
 * instance when the class loads, so the application must exist before this class is first used.
 * Parse failures are printed and turned into fallback values that differ by method.
 */
package com.zalmevio.columbus.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Captured when the class is first initialized, so BaseApplication.getInstance() must already
	 * return the application at that point; it supplies the slot names and the localized patterns
	 * used by createFormat.
	 */
	static Resources resources = BaseApplication.getInstance().getResources();

	/**
	 * 通过时间判断时间段
	 * 12:00～18:00——下午；0点～12:00——上午；18:00～24:00——晚上
	 */
	public static int getCurrentTimeSlotHour() {
		int hour = 12;
		Calendar now = Calendar.getInstance();

		// Hours 0 to 11 give 0, 12 to 17 keep the default 12, and 18 to 23 give 18; for example
		// 17:59 returns 12 and 18:00 returns 18.
		if (now.get(Calendar.HOUR_OF_DAY) < 12) {
			hour = 0;
		} else if (now.get(Calendar.HOUR_OF_DAY) >= 18) {
			hour = 18;
		}

		return hour;
	}

	/**
	 * 计算日期差
	 * 
	 * @param checkinTime
	 * @param checkoutTime
	 * @return
	 */
	public static Long daysBetween(String checkinTime, String checkoutTime,int dateFormatType) {

		// Both strings must use the same pattern; an unknown type code falls back to yyyy.MM.dd
		// inside createFormat.
		SimpleDateFormat f = createFormat(dateFormatType);
		long nf = 0;
		 try {
		 Date d1 = f.parse(checkinTime);
		 Date d2 = f.parse(checkoutTime);
		
		 nf = d2.getTime() - d1.getTime();
		 // Integer division by 86,400,000 ms truncates toward zero, and the +1 below makes the
		 // count include both end days: two days apart gives 2 + 1 = 3, equal strings give 1, and
		 // an end one day before the start gives -1 + 1 = 0.
		 nf = nf / (1000 * 60 * 60 * 24);
		 } catch (ParseException e) {
		 e.printStackTrace();
		 } catch (NullPointerException e) {
			 e.printStackTrace();
		 }
		// On a parse failure or a null argument nf stays 0, so the method returns 1 rather than
		// any error value.
		return nf + 1;
	}

	public static String padTwoDigits(int number) {
		// Only values below 10 are padded: 7 gives "07" and 12 gives "12"; a negative value also
		// gets the leading zero, so -3 gives "0-3".
		return number < 10 ? "0" + number : number + "";
	}

	/**
	 * @param date
	 * @return yyyy.MM.dd
	 */
	public static String getTomorrow(String date) {
		// Parses and formats with TYPE_D5 in both directions, so the input must already be in that
		// pattern; an empty or unparsable input yields "".
		return getNextDay(date,TYPE_D5);
	}

	/**
	 * 日期格式转换
	 *
	 * @param date
	 * @param sourceType
	 * @param targetType
     * @return
     */
	public static String convertDateFormat(String date,int sourceType,int targetType){
		// Codes below 1 are rejected here, but codes above the defined range are not; createFormat
		// falls back to yyyy.MM.dd for them.
		if(TextUtils.isEmpty(date) || sourceType<1 || targetType<1){
			return "";
		}
		// Equal types return the input unchanged without parsing, so a malformed string passes
		// through as it is.
		if(sourceType == targetType){
			return date;
		}
		SimpleDateFormat sourceDateFormat = createFormat(sourceType);
		SimpleDateFormat targetDateFormat = createFormat(targetType);
		Date tempDate = null;
		String targetDate = null;
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
			// rolls over into the next year instead of failing.
			tempDate = sourceDateFormat.parse(date);
			targetDate = targetDateFormat.format(tempDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return targetDate==null ? "" : targetDate;
	}

	/**
	 * 生成#到#日期：yyyy.MM.dd — yyyy.MM.dd
	 */
	public static String formatDateRange(String beginDate, String endDate){
		// Source pattern yyyy-MM-dd, output pattern yyyy.MM.dd.
		return formatDateRange(beginDate,endDate,TYPE_D7,TYPE_D5);
	}

	public static String formatDateRange(String beginDate, String endDate,int sourceType,int targetType){
		String msg = "";
		if(!TextUtils.isEmpty(beginDate)){
			msg += convertDateFormat(beginDate,sourceType,targetType);
			// Start and end are compared after conversion, so inputs that differ only in a part
			// the target drops collapse to one date; with TYPE_ORDER_CREAT_TIME in and TYPE_D5
			// out, 08:00 and 20:00 on the same day print a single date.
			if(!TextUtils.isEmpty(endDate)
					&& !convertDateFormat(beginDate,sourceType,targetType).equals(convertDateFormat(endDate,sourceType,targetType))){
				msg += " — " + convertDateFormat(endDate,sourceType,targetType);
			}
		}else if(!TextUtils.isEmpty(endDate)){
			// With only an end date, that date is shown alone, without a dash.
			msg += convertDateFormat(endDate,sourceType,targetType);
		}
		return msg;
	}

	/**
	 * 生成#到#日期：M.dd 周一 - M.dd 周二
	 */
	public static String formatDateRangeWithToday(String beginDate, String endDate,int sourceType, int targetType,String today){
		String msg = "";
		if(!TextUtils.isEmpty(beginDate)){
			msg += convertDateFormat(beginDate,sourceType,targetType);

			// today must already be in the target pattern, because it is compared with the
			// converted date by plain string equality.
			if(convertDateFormat(beginDate, sourceType, targetType).equals(today)){
				//如果是今天
				msg += " " + resources.getString(R.string.biztrip_today);
			} else {
				// parseDate returns null for an unparsable string and formatWeekdayAbbr turns null
				// into "", so the result then ends in a bare space.
				msg += " " + formatWeekdayAbbr(parseDate(beginDate, sourceType));
			}

			// Unlike formatDateRange, this compares the raw input strings, so two different
			// strings that convert to the same target date still produce a range.
			if(!TextUtils.isEmpty(endDate)
					&& !beginDate.equals(endDate)){
				msg += " — " + convertDateFormat(endDate,sourceType,targetType);
				if(convertDateFormat(endDate, sourceType, targetType).equals(today)){
					//如果是今天
					msg += " " + resources.getString(R.string.biztrip_today);
				} else {
					msg += " " + formatWeekdayAbbr(parseDate(endDate, sourceType));
				}
			}
		}else if(!TextUtils.isEmpty(endDate)){
			msg += convertDateFormat(endDate,sourceType,targetType);
			if(convertDateFormat(endDate, sourceType, targetType).equals(today)){
				//如果是今天
				msg += " " + resources.getString(R.string.biztrip_today);
			} else {
				msg += " " + formatWeekdayAbbr(parseDate(endDate, sourceType));
			}
		}
		return msg;
	}
	
	/**
	 * calendar must be non-null; only its instant is used, and the formatter applies the default
	 * time zone rather than the calendar's own zone.
	 */
	public static String formatCalendar(Calendar calendar,int type) {
		SimpleDateFormat dateFormat = createFormat(type);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * 获取系统默认周几，中/英文
	 */
	public static String formatWeekdayAbbr(Date date) {
		if(date == null)
			return "";
		// EEE yields the short weekday name in the app locale, so the same date prints differently
		// after a language switch.
		SimpleDateFormat f = new SimpleDateFormat("EEE",LocaleUtils.getCurrentLocale());
		return f.format(date);
	}

	public static String formatDate(Date date, int dateFormatType){
		String resultDate = "";
		if (date==null || dateFormatType <1) {
			return resultDate;
		}
		SimpleDateFormat dateFormat = createFormat(dateFormatType);
		resultDate = dateFormat.format(date);

		if(TextUtils.isEmpty(resultDate)) {
			resultDate = "";
		}

		return resultDate;
	}

	public static Date parseDate(String dateString,int dateFormatType){
		// Empty input or a type below 1 returns the current time, while a parse failure returns
		// null; callers must handle both outcomes.
		Date date = new Date();
		if (TextUtils.isEmpty(dateString) || dateFormatType <1) {
			return date;
		}
		SimpleDateFormat dateFormat = createFormat(dateFormatType);
		// Reset so that a failed parse returns null instead of the current time set above.
		date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	public static boolean isBefore(Date targetDate,Date referenceDate) throws ParseException{
		// True only when targetDate is strictly earlier than referenceDate; equal instants give
		// false, and both arguments must be non-null. Nothing in the body throws ParseException,
		// yet callers still have to catch or declare it.
		long getTime = referenceDate.getTime() - targetDate.getTime();

		return getTime>0;
	}

	public static String getTimeSlotName(int time){
		// time_slots needs at least three entries; below 12 maps to the first, 12 to 17 to the
		// second, and anything else, including values above 23, to the third.
		String[] timeSlots = resources.getStringArray(R.array.time_slots);
		if(time < 12){
			return timeSlots[0];
		}
		if(time>=12 && time<18){
			return timeSlots[1];
		}else{
			return timeSlots[2];
		}
	}

	/**
	 * 获取月缩写，系统语言英/中文
	 *
	 * String yyyy-MM
	 */
	public static String getMonthAbbrFromYearMonth(String yearMonth){

		String month = "";
		Date date = null;
		try {
			// Input must be yyyy-MM; the result is the short month name in the app locale, "" when
			// parsing fails, and a null input throws NullPointerException because only
			// ParseException is caught.
			date = createFormat(TYPE_D3).parse(yearMonth);
			SimpleDateFormat f = new SimpleDateFormat("MMM",LocaleUtils.getCurrentLocale());
			month = f.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return month;
	}

	public static String getNextDay(String date,int dateFormatType){
		String result = "";
		if(TextUtils.isEmpty(date)||dateFormatType <1) {
			return "";
		}

		SimpleDateFormat	sdf = createFormat(dateFormatType);
		Calendar calendar = Calendar.getInstance();
		Date today = new Date();

		try {
			calendar.setTime(sdf.parse(date));
			// Calendar.add carries over month and year ends, so the last day of a month becomes
			// the first day of the next.
			calendar.add(Calendar.DATE, 1);
			result = sdf.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String formatYear(Date date) {
		// The pattern comes from the date_format_year resource, so that resource decides what is
		// printed; date must be non-null.
		String yyyy = resources.getString(R.string.date_format_year);
		SimpleDateFormat f = new SimpleDateFormat(yyyy, LocaleUtils.getCurrentLocale());
		return f.format(date);
	}

	public static boolean isNotLater(String src, String dest) {
		// Both strings use yyyy-MM-dd HH:mm, and the result is true when dest is the same minute
		// as src or earlier: src 10:30 with dest 10:00 gives true, swapped gives false.
		SimpleDateFormat format = createFormat(TYPE_ORDER_CREAT_TIME);

		Date begin = null;
		Date end = null;
		try {
			begin = format.parse(src);
			end = format.parse(dest);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		// A parse failure of either string returns false above.
		return end.getTime() - begin.getTime() <= 0;
	}

	public static int getTimeSlotHour(String timeslot) {
		// Maps a slot name from getTimeSlotName back to its starting hour: the first name gives 0,
		// the second 12, and any other string, unknown ones included, gives 18; timeslot must be
		// non-null.
		String[] timeSlots = resources.getStringArray(R.array.time_slots);
		if (timeslot.equals(timeSlots[0])) {
			return 0;
		}
		if (timeslot.equals(timeSlots[1])) {
			return 12;
		}
		return 18;
	}

	public static String formatNow(int dateFormatType){
		Calendar now = Calendar.getInstance();
		// A new formatter is built on each call, so the current time is rendered in whatever app
		// locale is set at that moment.
		SimpleDateFormat dateFormat = createFormat(dateFormatType);
		return dateFormat.format(now.getTime());
	}

	public static String formatMonthAbbr(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("MMM",LocaleUtils.getCurrentLocale());
		return f.format(date);
	}

	public static Calendar parseCalendar(String dateString, int dateFormatType) {
		SimpleDateFormat dateFormat = createFormat(dateFormatType);
		Calendar calendar = Calendar.getInstance();
		try {
			// On a parse failure the Calendar keeps the current time, so callers cannot tell a bad
			// string from now; a null string throws NullPointerException.
			calendar.setTime(dateFormat.parse(dateString));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return calendar;
	}
	
	/**
	 * A new SimpleDateFormat is made per call, so no formatter instance is shared between callers;
	 * any unlisted code, including 0 or negatives, keeps the yyyy.MM.dd default.
	 */
	private static SimpleDateFormat createFormat(int dateFormatType){
		String pattern = "yyyy.MM.dd";
		switch (dateFormatType) {
		case TYPE_D5:
			pattern = "yyyy.MM.dd";
			break;
		case TYPE_D7:
			pattern = "yyyy-MM-dd";
			break;
		case TYPE_D3:
			pattern = "yyyy-MM";
			break;
		case TYPE_D4:
			pattern = "yyyy.MM";
			break;
		case TYPE_ORDER_CREAT_TIME:
			pattern = "yyyy-MM-dd HH:mm";
			break;
		case TYPE_DETAIL_ORDER_TIME:
			pattern = "yyyy.MM.dd HH:mm";
			break;
		case TYPE_CITY_TIME:
			// Single-letter H, m and s accept one or two digits when parsing, so 9:5:0 parses, and
			// formatting prints those fields without leading zeros.
			pattern = "yyyy-MM-dd H:m:s";
			break;
		case TYPE_CITY_TIME_DETAIL:
			pattern = "yyyy.MM.dd H:m:s";
			break;
		case TYPE_HOTEL_TIME:
			pattern = "HH:mm";
			break;
		case TYPE_ORDER_ARRIVE_TIME:
			pattern = "H:m";
			break;
		case TYPE_DATE_SIMPLE_FORMAT_YEARONLY:
			// Codes 11 to 14 read their pattern from string resources on every call, for example
			// 11 uses date_format_year_month and 14 uses date_format_month_day, so the localized
			// resources decide the output.
			pattern = resources.getString(R.string.date_format_year_month);
			break;
		case TYPE_DATE_SIMPLE_FORMAT_DATEONLY:
			pattern = resources.getString(R.string.date_format_date);
			break;
		case TYPE_DATE_SIMPLE_FORMAT_HOURMIN:
			pattern = resources.getString(R.string.date_format_hour_min);
			break;
		case TYPE_DATE_SIMPLE_FORMAT_YEARMONTH:
			pattern = resources.getString(R.string.date_format_month_day);
			break;
		case TYPE_D2:
			pattern = "yyyy-MM-dd HH:mm:ss";
			break;
		default:
			break;
		}
		return new SimpleDateFormat(pattern,LocaleUtils.getCurrentLocale());
	}

	//yyyy.MM.dd
	public static final int TYPE_D5 = 1;
	//yyyy-MM-dd
	public static final int TYPE_D7 = 2;
	//yyyy-MM
	public static final int TYPE_D3 = 3;
	//yyyy.MM
	public static final int TYPE_D4 = 4;
	//yyyy-MM-dd HH:mm
	public static final int TYPE_ORDER_CREAT_TIME = 5;
	//yyyy.MM.dd HH:mm
	public static final int TYPE_DETAIL_ORDER_TIME = 6;
	//yyyy-MM-dd H:m:s
	public static final int TYPE_CITY_TIME = 7;
	//yyyy.MM.dd H:m:s
	public static final int TYPE_CITY_TIME_DETAIL = 8;
	// HH:mm
	public static final int TYPE_HOTEL_TIME = 9;
	// H:m
	public static final int TYPE_ORDER_ARRIVE_TIME = 10;
	//年月
	public static final int TYPE_DATE_SIMPLE_FORMAT_YEARONLY = 11;
	//日
	public static final int TYPE_DATE_SIMPLE_FORMAT_DATEONLY = 12;
	//时分
	public static final int TYPE_DATE_SIMPLE_FORMAT_HOURMIN = 13;
	//月日
	public static final int TYPE_DATE_SIMPLE_FORMAT_YEARMONTH = 14;
	//yyyy-MM-dd HH:mm:ss
	public static final int TYPE_D2 = 15;
}
