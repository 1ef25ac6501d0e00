/*
 * Converts between epoch times, Date objects and display strings, mostly Chinese relative labels
 * such as today, yesterday or a weekday. Most relative formatters render the target time and now
 * with one SimpleDateFormat pattern. They then compare the text before the space to test for the
 * same day, and the first four characters to test for the same year. Day bounds come from
 * getTimesmorningDate and getTimesnightDate in the default time zone. An exception in a relative
 * formatter is logged and yields "未知".
 */
package com.quavedex.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	public static void main(String[] args) {
		// Prints "0天0小时0分58秒".
		System.out.println(format2dHms(58));
	}

	public static DateEntity getCurrentDate() {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		DateEntity entity = new DateEntity();
		entity.year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is stored as 0.
		entity.month = calendar.get(Calendar.MONTH);
		entity.day = calendar.get(Calendar.DAY_OF_MONTH);
		entity.hour = calendar.get(Calendar.HOUR_OF_DAY);
		entity.min = calendar.get(Calendar.MINUTE);
		entity.sec = calendar.get(Calendar.SECOND);
		return entity;
	}

	public static String getDateFromSecond(long second) {
		// Seconds are scaled to milliseconds. The "hh" pattern gives a 12-hour value without
		// AM/PM, so 13:05 and 01:05 both print as 01:05.
		Date date = new Date(second * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		return sdf.format(date);
	}

	public static String getDateFromMillisecond(long millisecond) {
		Date date = new Date(millisecond);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		return sdf.format(date);
	}

	public static String getDateFormatMM_dd_HH_mm() {
		Date date = new Date(System.currentTimeMillis());
		// HH is the 0–23 hour, whereas the method below uses hh, which runs 1–12.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(date);
	}
	public static String getDateFormatMM_dd_hh_mm() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm");
		return sdf.format(date);
	}

	public static String getCurrentTimeFormatSecond1() {

		SimpleDateFormat formatter = new SimpleDateFormat();

		// Pattern letters sit between Chinese unit characters, so year, month, day, hour, minute
		// and second each print followed by its unit.
		formatter.applyPattern("yyyy年MM月dd日HH时mm分ss秒");

		return formatter.format(System.currentTimeMillis());
	}

	/**
	 * @param time 秒数
	 * @return X天X小时X分X秒
	 */
	public static String format2dHms(int time) {
		String timeStr = null;
		// Each unit is taken modulo the next larger one, except days. For 90061 this gives 1
		// second, 1501 % 60 = 1 minute, 25 % 24 = 1 hour and 1 day, so the result is "1天1小时1分1秒".
		int second = time % 60;// 秒
		int minute = time / 60;// 分
		minute = minute % 60;
		int hour = time / 60 / 60;// 时
		hour = hour % 24;
		int day = time / 3600 / 24; // 天
		timeStr = String.format("%d天%d小时%d分%d秒", day, hour, minute,second);
		return timeStr;
	}

	public static String getRelativeDate(Date create_at) {
		try {
			Date current_at = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
			String currentDate = sdf.format(current_at);
			String createDate = sdf.format(create_at);
			// Splitting on the space isolates the date part, and equal date parts mean the same
			// day. Dropping the last three characters removes ":ss" and leaves HH:mm.
			if (currentDate.split(" ")[0]
					.equals(createDate.split(" ")[0])) {
				return "今天 "
						+ createDate.split(" ")[1]
								.substring(
										0,
										createDate.split(" ")[1].length() - 3);
			} else if (currentDate.substring(0, 4).equals(
					createDate.substring(0, 4))) {
				// substring(5) drops the four-digit year and its slash, and the seconds are cut,
				// leaving M/d HH:mm.
				return createDate.substring(5,createDate.length()-3);
			} else {
				return createDate.substring(0, createDate.length() - 3);
			}
		} catch (Exception ex) {
			Log.e("Utils", "getRelativeDate", ex);
		}
		return "未知";
	}

	@SuppressLint("SimpleDateFormat")
	public static String getRelativeDate(String create_at) {
		try {
			Date current_at = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
			String currentDate = sdf.format(current_at);

			if (currentDate.split(" ")[0]
					.equals(create_at.split(" ")[0])) {
				return "今天 "
						+ create_at.split(" ")[1]
								.substring(
										0,
										create_at.split(" ")[1].length() - 3);
			} else if (currentDate.substring(0, 4).equals(
					create_at.substring(0, 4))) {
				return create_at.substring(5,create_at.length()-3);
			} else {
				return create_at.substring(0, create_at.length() - 3);
			}
		} catch (Exception ex) {
			Log.e("Utils", "getRelativeDate", ex);
		}
		return "未知";
	}

	/**
	 * 显示时间的格式
	 *
	 * @param sourceTime
	 *            2013/2/17 11:56
	 * @return 2/17 11:56
	 * */
	@SuppressLint("SimpleDateFormat")
	public static String displayTime(String sourceTime) {
		boolean HasSameYear = false;
		long sourceMillisecond,longday;
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/M/d HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("M/d HH:mm");
		SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
		String displayTimeStr = "";

		try {
			// sourceTime must match "yyyy/M/d HH:mm"; a parse failure ends in "未知".
			sourceMillisecond = sdf1.parse(sourceTime).getTime();
			// longday is the number of seconds from the source time up to today's midnight. Zero
			// or less means today, including future times; up to 86400 means yesterday; up to
			// 172800 means the day before. A time one hour before midnight gives 3600 and "昨天
			// 23:00".
			longday = (getTimesmorningMillisecond() - sourceMillisecond)/1000;
			Calendar sourcec = Calendar.getInstance();
			sourcec.setTimeInMillis(sourceMillisecond);
			Date currentDate = new Date();
			Calendar currentc = Calendar.getInstance();
			currentc.setTime(currentDate);
			if (sourcec.get(Calendar.YEAR) == currentc.get(Calendar.YEAR))
				HasSameYear = true;
			if (longday <= 0)
				displayTimeStr = "今天 " + sdf3.format(sourceMillisecond);
			else if(longday>0&&longday<=24*60*60)
				displayTimeStr = "昨天 " + sdf3.format(sourceMillisecond);
			else if(longday>24*60*60&&longday<=48*60*60)
				displayTimeStr = "前天 " + sdf3.format(sourceMillisecond);
			else if (!HasSameYear)
				displayTimeStr = sdf1.format(sourceMillisecond);
			else
				displayTimeStr = sdf2.format(sourceMillisecond);

		} catch (Exception ex) {
			displayTimeStr = "未知";
			Log.e("Utils", "displayTime", ex);
		}
		return displayTimeStr;
	}

	public static String getRelativeDateUnYear(Date create_at) {
		try {
			Date current_at = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			String currentDate = sdf.format(current_at);
			String createDate = sdf.format(create_at);
			if (currentDate.split(" ")[0]
					.equals(createDate.split(" ")[0])) {
				return "今天 "
						+ createDate.split(" ")[1]
								.substring(
										0,
										createDate.split(" ")[1].length() - 3);
			}  else {
				// Outside today the year is always dropped: substring(5) removes "yyyy年" and
				// leaves "MM月dd日 HH:mm".
				return createDate.substring(5, createDate.length() - 3);
			}
		} catch (Exception ex) {
			Log.e("Utils", "getRelativeDate", ex);
		}
		return "未知";
	}
	/**
	 * Builds a label from the day period and, when Yestoday is true, the H:mm time; today always
	 * includes the time. Within this year, yesterday gives "昨天", the other recent days back to six
	 * days before today give a weekday name, and older days give "M月d日". Other years give the full
	 * date part.
	 */
	public static String getRelativeDate_Detal(Date create_at  ,boolean Yestoday) {
		try {
			Date current_at = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日 H:mm:ss");
			String currentDate = sdf.format(current_at);
			String createDate = sdf.format(create_at);
			// The position of the space in createDate marks where the date part ends, and the same
			// length is cut from currentDate for the comparison.
			int index=createDate.indexOf(" ");
			if (currentDate.substring(0,index).equals(createDate.substring(0,index))) {
				// getHours reads the local hour through the deprecated Date API, and getDayPeriod
				// turns it into a period word.
				return getDayPeriod(create_at.getHours())+createDate.substring(index+1, createDate.length() - 3);
								
			} else if (currentDate.substring(0, 4).equals(createDate.substring(0, 4))) {
				if(getRelativeDateYestoday(create_at))
				{
					String createDatetmp="昨天";
					if(true==Yestoday)
					{
						createDatetmp+=getDayPeriod(create_at.getHours());
						createDatetmp+=createDate.substring(index+1, createDate.length() - 3);	
					}
					else
					{
						createDatetmp+=getDayPeriod(create_at.getHours());
					}
					return createDatetmp;
				}
				else if(create_at.getTime() >= getTimesmorningMillisecond() - 6L * 24 * 60 * 60 * 1000
						&& !StringUtils.isEmptyString(getReLatveDateofWeek(create_at)))
				{
					String createDatetmp = getReLatveDateofWeek(create_at);
					createDatetmp+=getDayPeriod(create_at.getHours());

					if(true==Yestoday)
						createDatetmp+=createDate.substring(index+1, createDate.length() - 3);
					return createDatetmp;
				}
				else
				{
					String createDatetmp = createDate.substring(5, index);
					createDatetmp+=getDayPeriod(create_at.getHours());
					if(true==Yestoday)
						createDatetmp+=createDate.substring(index+1, createDate.length() - 3);
					return   createDatetmp;
				}
			} else {
				String createDatetmp = createDate.substring(0, index);
				createDatetmp+=getDayPeriod(create_at.getHours());
				if(true==Yestoday)
					createDatetmp+=createDate.substring(index+1, createDate.length() - 3);
				return   createDatetmp;
			}
		} catch (Exception ex) {
			Log.e("Utils", "getRelativeDate", ex);
		}
		return "未知";
	}
	public static String getReLatveDateofWeek(Date create_at) {
		Calendar c = Calendar.getInstance();
		c.setTime(create_at);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		return getWeekdayName(c.get(Calendar.DAY_OF_WEEK));
	}
	private static String getWeekdayName(int values)
	{
		// Any value not matched, including out-of-range ones, yields Saturday, and each name
		// carries two leading spaces.
		if(1==values )
		{
			return "  星期日";
		}
		else if(2==values )
		{
			return "  星期一";
		}
		else if(3==values )
		{
			return "  星期二";
		}
		else if(4==values )
		{
			return "  星期三";
		}
		else if(5==values )
			return "  星期四";
		else if(6==values )
			return "  星期五";
	else
		return "  星期六";
	}
	public static String secondToTime(long second){
        return  millisecondToTime(second * 1000);
    }
	public static String millisecondToTime(long millisecond){
    	int h,m,s;
        // Hours are not wrapped at 24, and minutes are what remains after whole hours. For 3725000
        // ms this gives 1 h, 62 − 60 = 2 min and 5 s, so "01:02:05"; 100 hours print as three
        // digits.
        h = (int)(millisecond/1000/3600);
        m = (int)(millisecond/1000/60 - h * 60);
        s = (int)(millisecond/1000 %60);
        String sh = h == 0 ? "00" : (h < 10 ? ("0" + h) : ("" + h));
        String sm = m == 0 ? "00" : (m < 10 ? ("0" + m) : ("" + m));
        String ss = s == 0 ? "00" : (s < 10 ? ("0" + s) : ("" + s));
        return (sh + ":" + sm + ":" + ss);
    }
	public static int millisecondToSecond(long millisecond){
		// Integer division truncates, so 1999 ms gives 1.
		return (int) (millisecond/1000);
	}
	private  static String  getDayPeriod(int values)
	{
		String date="";
		// Hours 0–6 map to 凌晨, 7–12 to 上午, 13–16 to 下午 and 17–23 to 晚上; anything else gives an
		// empty string.
		if(values<7)
			date="凌晨";
		else if(values<13)
			date="上午";
		else if(values<17)
			date="下午";
		else if(values<24)
			date="晚上";
		return date;	
	}
	public static boolean getRelativeDateYestoday(Date create_at){
		Calendar date = Calendar.getInstance(); //得到日历
		// Calendar is lenient here, so subtracting a day on the first of a month rolls back into
		// the previous month.
		date.set(Calendar.DATE, date.get(Calendar.DATE) - 1); //把日期往前移一天
		Date date_Yestoday = date.getTime(); //这个时间就是日期往前推一天的结果 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		String dateString_Yestoday = formatter.format(date_Yestoday); 
		String dateString = formatter.format(create_at); 
		// The comparison uses yyyy-MM-dd text, so any time of yesterday matches.
		return dateString_Yestoday.equals(dateString);
	}
	
	/**
     * 判断某一时间是否在今天之内
     *
     * @param currentTime
     *            要判断的时间
     * @return
     */
    public static boolean isToday(long currentTime) {
        long time = currentTime;
        long timesmorning = getTimesmorningMillisecond();
        long timesnight = getTimesnightMillisecond();
        // Both bounds are inclusive, and the night bound is the next day's midnight, so that exact
        // instant also counts as today.
        return ((time >= timesmorning) && (time <= timesnight));
    }

    /**
     * 判断某一时间是否早于今天的开始时间
     *
     * @param currentTime
     *            要判断的时间
     * @return
     */
    public static boolean isLessThanToday(long currentTime) {
        long time = currentTime;
        long timesmorning = getTimesmorningMillisecond();
        return ((time < timesmorning));
    }

    /**
     * 得到本天的开始时间
     *
     * @return
     */
    public static Date getTimesmorningDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 得到本天的开始时间
     *
     * @return
     */
    public static long getTimesmorningMillisecond() {
        return getTimesmorningDate().getTime();
    }

    /**
     * 得到本天的结束时间
     *
     * @return
     */
    public static Date getTimesnightDate() {
        Calendar cal = Calendar.getInstance();
        // The lenient calendar accepts hour 24 and rolls it to midnight at the start of the next
        // day.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 得到本天的结束时间
     *
     * @return
     */
    public static long getTimesnightMillisecond() {
        return getTimesnightDate().getTime();
    }
}
