/*
 * Draws a Chinese almanac day page (DrawWnl) and a month grid (DrawWnl12) onto an Android Canvas,
 * and builds a long detail text for the selected day (GetDecStr). A draw call copies the chosen
 * Gregorian date into Gda; Gong_Nong fills the lunar date Nda and the leap flag; GetGz then fills
 * the four cycle values in Gz. The private helpers read these shared arrays rather than taking
 * arguments. The text builders (NianShenSha, TaiShen_PengZu, NianShenString, WuYunLiuQiString,
 * DiMuJingString) depend on state that DrawWnl sets (Gz, Nda, m_run, m_riJian, strjx, g_strMsg),
 * so DrawWnl has to run before GetDecStr. ClickSelDay and ClickXiao map touch points back to cells
 * using the geometry stored by the last draw.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ArrayAdapter;

public class CZeRi {
	/**
	 * The constructor sets this to 0; GetDecStr treats 1 as month-grid mode and returns a fixed
	 * notice instead of the detail text.
	 */
	public int g_selPic;
	/**
	 * In DrawWnl, 0 draws the day-god, hour and clash block and 1 draws the four good/bad lines
	 * from strjx; any other value draws neither.
	 */
	public int g_iShow;
	/**
	 * Holder for whichever string-array resource was loaded last; each lookup replaces it, so an
	 * item must be read before the next createFromResource call.
	 */
	private ArrayAdapter m_adapter;
	/**
	 * All calendar conversions go through this object: Julian day values, solar-term dates,
	 * Gregorian/lunar conversion and cycle encoding.
	 */
	private CYiDate m_yiConn = new CYiDate();
	
	/**
	 * Filled at the end of DrawWnl with the four strjx lines and three resource texts; GetDecStr
	 * puts it first in the detail text.
	 */
	public String g_strMsg;
	/**
	 * Index into Rijian (0..11), set by GetRiJian; TaiShen_PengZu also uses it as an item index,
	 * so until DrawWnl has run it stays 0.
	 */
	private short m_riJian;
	/**
	 * Screen width of the last draw; ClickSelDay rebuilds the square grid cell size from it.
	 */
	private int m_wid;
	private int m_hei;
	private Activity m_activi;
	/**
	 * Grid column (0..6) of day 1 in the month view, set by DrawWnl12 and used by ClickSelDay.
	 */
	private short m_satDate;
	/**
	 * Number of days in the month shown by DrawWnl12, as returned by ChkDate.
	 */
	private short m_endDate;
	/**
	 * Text size in pixels, read from preferences by ReadSet at the start of DrawWnl; DrawWnl12
	 * reuses the value already loaded.
	 */
	private int m_fontSize;
	/**
	 * Twelve day-officer names, indexed by the 0..11 result that GetRiJian computes.
	 */
	private static final String[] Rijian = { "闭", "建", "除", "满", "平", "定","执", "破", "危", "成", "收", "开" };
	/**
	 * Four display lines (good stars, suitable, bad stars, to avoid) built by GetJiXiong.
	 */
	private String[] strjx = { "", "", "","" };
	/**
	 * Gregorian year, month, day, hour, minute, second of the selected moment; DrawWnl copies six
	 * fields, DrawWnl12 only the first five.
	 */
	private short[] Gda = new short[6];
	/**
	 * Lunar year, month and day filled by Gong_Nong; DrawWnl12 overwrites it for each cell, so
	 * after a month draw it holds the last day of that month.
	 */
	private short[] Nda = new short[6];
	/**
	 * Year, month, day and hour cycle values; every reader takes value % 10 for Global.Tiangan and
	 * value % 12 for Global.Dizhi, and several treat 0 as 60.
	 */
	private short[] Gz = new short[4];
	/**
	 * Indexed by the day cycle value Gz[2]. Entries above 100 hold two two-digit values, split by
	 * NianShenSha: 1131 gives 11 and 31, each then reduced % 10 and % 12.
	 */
	private static final short[] Difuindex = { 3, 38, 18, 43, 1131, 1020, 4156,
			59, 36, 54, 38, 25, 32, 14, 20, 4143, 2456, 535, 56, 39, 21, 29,
			13, 1, 2454, 16, 44, 33, 8, 9, 31, 3437, 1333, 2, 34, 0, 8, 32, 49,
			41, 5354, 17, 13, 5444, 56, 47, 57, 38, 48, 12, 2451, 3020, 2513,
			4121, 37, 8, 23, 1858, 17, 5838 };
	/**
	 * True when the lunar month of the drawn day is a leap month; GetJieRi and ShenXianShengDan
	 * then skip all lunar-date entries.
	 */
	private boolean m_run;
	/**
	 * Bounds of the zodiac picture as drawn by DrawWnl; ClickXiao tests touches against it.
	 */
	private Rect g_rcXiao=new Rect();
	/**
	 * Index 0 is the ninth star, so a star number n is looked up at n % 9.
	 */
	private static final String[] Jiuxing = { "九紫", "一白", "二黑", "三碧", "四绿","五黄", "六白", "七赤", "八白" };
	/**
	 * Digit glyphs for 0..9; GetJiuJiu's result is shown with indices 1..9.
	 */
	private static final String[] WordNumber = { "○", "一", "二", "三", "四", "五", "六","七", "八", "九" };
	/**
	 * Sixty names indexed directly by the year cycle value Gz[0], so 0 selects the first entry.
	 */
	private static final String[] TaiSuiName = { "虞程", "金赤", "陈素", "沈兴","耿章", "赵达", "郭灿", "王清","李素", "刘旺", "康志", "誓广","吴保", "郭嘉", "汪文", "曾光","伍仲", "重祖", "郑德", "路明","魏仁", "方公", "蒋专", "向敏","封齐", "郢班", "潘信", "邬桓","范宁", "彭泰", "徐舜", "张词","杨贤", "管仲", "康杰", "姜武","谢寿", "卢起", "汤信", "贺谔","皮时", "李成", "吴遂", "文折","僇丙", "俞志", "程寅", "化秋","叶坚", "邱德", "林簿", "张朝","方清", "辛亚", "易彦", "姚黎","傅悦", "毛幸", "文政", "洪范",};
	
	/**
	 * Keeps the Activity for resources and preferences; no date is set here, so drawing must come
	 * before any text builder.
	 */
	public CZeRi(Activity par) {
		m_activi = par;
		g_selPic = 0;
		g_iShow = 0;
	}

	/**
	 * Returns the length of the month when the day fits in it, else 0. Years before 1583 use the
	 * every-fourth-year rule, later years the 400/100/4 rule, and year 0 or years below -4713 give
	 * 0. Examples: 1900-02-29 gives 0 (1900 is divisible by 100 but not 400), 1500-02-29 gives 29.
	 * Only the upper bound of the day is compared, and month numbers outside the listed cases
	 * count as 31 days.
	 */
	private short ChkDate(short[] gldate) {
		short nRet = 0;
		short ndays = 31;
		short year = gldate[0];

		if (year >= -4713 && year != 0) { // 公元4713BC开始有效BC为-1
			switch (gldate[1]) {
			case 4:
			case 6:
			case 9:
			case 11: {
				ndays = 30;
			}
				break;
			case 2: {
				ndays = 28;
				if (year < 1583) {
					if (year % 4 == 0)
						ndays++;
				} else {
					if (year % 400 == 0)
						ndays++;
					else if (year % 4 == 0 && year % 100 != 0)
						ndays++;
				}
			}
				break;
			}
			if (gldate[2] <= ndays)
				nRet = ndays;
		}
		return nRet;
	}

	/**
	 * Fills Gz from Gda in four steps: year, month, day, hour. Each step uses the one before it,
	 * so the order matters.
	 */
	private void GetGz() {
		short[] nTemp = new short[5];
		int t1, t2;
		double dtmps, dtmpe;

		dtmps = m_yiConn.Cal2Julian(Gda);
		// 年柱
		m_yiConn.GetJieQiDate(Gda[0], (short) 2, true, nTemp);
		dtmpe = m_yiConn.Cal2Julian(nTemp);
		t1 = Gda[0];
		t2 = Gda[1];
		if (dtmps < dtmpe)
			t1--;
		// The same comparison within the current month: before this month's first term, the month
		// count steps back by one.
		m_yiConn.GetJieQiDate(Gda[0], (short) t2, true, nTemp);
		dtmpe = m_yiConn.Cal2Julian(nTemp);
		if (dtmps < dtmpe)
			t2--;
		// Months 0 and 1 become 12 and 13, so January before its term counts as 12 and January
		// after it (or February before its term) as 13, which keeps the stem formula below
		// continuous.
		if (t2 <= 1)
			t2 += 12;

		// Example: a moment after the year boundary in 2024 gives (2024 - 3) % 60 = 41.
		Gz[0] = (short) ((t1 - 3) % 60);

		// 月柱
		t1 = Gz[0] % 10 * 2 + 1 + t2 - 2;
		t1 = t1 % 10;
		t2 = t2 + 1;
		t2 = t2 % 12;
		Gz[1] = (short) m_yiConn.EncGanZhi(t1, t2);

		// 日柱
		long p1;
		// Whole days since a fixed Julian reference, offset by 51 into the 60-day cycle.
		p1 = (int) Math.floor(m_yiConn.Cal2Julian(Gda) - 1410960.5);
		Gz[2] = (short) ((p1 + 51) % 60);
		// From 23:00 on, the day value already moves to the next day.
		if (Gda[3] == 23)
			Gz[2] = (short) (++Gz[2] % 60);

		// 时柱
		t1 = Gz[2] % 10;
		t2 = Gda[3];
		if (t1 == 0)
			t1 = 5;
		// Odd hours are rounded up to the next even hour, so 23:00 becomes 0 and 1:00 becomes 2.
		// The hour branch is then hour/2 + 1, giving branch 1 for both 23:00 and 0:00.
		if (t2 % 2 == 1) {
			t2++;
			t2 %= 24;
		}
		t1 = (t1 * 2 - 1 + t2 / 2) % 10;
		t2 = (t2 / 2 + 1) % 12;
		Gz[3] = (short) m_yiConn.EncGanZhi(t1, t2);
	}

	/**
	 * Works out the day officer (0..11). It finds the term that opened the current solar month,
	 * derives that term day's starting offset from the month branch and the term day's own branch,
	 * then adds the days elapsed. It also stores the result in m_riJian.
	 */
	private String GetRiJian() {
		int yuezhi, t1, t2;
		String ctmp;
		int y1, m1;
		short[] nTemp = new short[5];
		double dtmps, dtmpe;

		ctmp = "";
		nTemp[0] = Gda[0];
		nTemp[1] = Gda[1];
		nTemp[2] = Gda[2];
		// 23:59 is used so any term falling on the selected date counts as already begun.
		nTemp[3] = 23;
		nTemp[4] = 59;

		dtmps = m_yiConn.Cal2Julian(nTemp);
		t2 = Gda[1];
		m_yiConn.GetJieQiDate(Gda[0], Gda[1], true, nTemp);
		dtmpe = m_yiConn.Cal2Julian(nTemp);
		if (dtmps < dtmpe) {
			t2--;
			y1 = Gda[0];
			m1 = Gda[1];
			// When the term is still ahead, the previous month's term is used, wrapping January to
			// December of the previous year.
			if (--m1 == 0) {
				m1 = 12;
				y1--;
			}
			m_yiConn.GetJieQiDate((short) y1, (short) m1, true, nTemp);
			dtmpe = m_yiConn.Cal2Julian(nTemp);

		}
		if (t2 <= 1)
			t2 += 12;
		t2++;
		yuezhi = t2 % 12;
		// yuezhi is the month branch reflected as 5 - branch (mod 12); it is the officer index
		// that falls on the term day.
		yuezhi = 5 - yuezhi;
		if (yuezhi < 0)
			yuezhi += 12;

		m_yiConn.Julian2Cal(dtmpe, nTemp);
		nTemp[3] = 12;
		nTemp[4] = 0;
		dtmpe = m_yiConn.Cal2Julian(nTemp);
		nTemp[0] = 1583;
		nTemp[1] = 1;
		nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 0;
		// Days from 1583-01-01 noon to the term day at noon; (days + 29) % 60 is that day's cycle
		// value, and % 12 its branch.
		t1 = (int) Math.floor(dtmpe - m_yiConn.Cal2Julian(nTemp));
		t2 = 4 - (t1 + 29) % 60 % 12;
		if (t2 < 0)
			t2 += 12;

		// Example: term-day branch 7 gives t2 = 4 - 7 + 12 = 9; with yuezhi 1, t1 = 1 - 9 + 12 =
		// 4. Five days after the term the result is (4 + 5) % 12 = 9.
		t1 = yuezhi - t2;
		if (t1 < 0)
			t1 += 12;

		nTemp[0] = Gda[0];
		nTemp[1] = Gda[1];
		nTemp[2] = Gda[2];
		nTemp[3] = 12;
		nTemp[4] = 0;
		t2 = (int) Math.floor(m_yiConn.Cal2Julian(nTemp) - dtmpe);
		t1 = (t1 + t2) % 12;
		m_riJian = (short) t1;
		ctmp = Rijian[t1];
		return ctmp;
	}

	/**
	 * Returns at most one festival name for a Gregorian month/day (m1, d1) and lunar month/day
	 * (nm1, nd1), or an empty string. Gregorian dates come from fixed tables.
	 */
	private String GetJieRi(int m1, int d1, int nm1, int nd1) {
		String cret = "";
		switch (m1) {
		case 1: // 一月
		{
			switch (d1) {
			case 1:
				cret = "元旦";
				break;
			default:
				break;
			}
		}
			break;
		case 2: // 二月
		{
			switch (d1) {
			case 14:
				cret = "情人节";
				break;
			default:
				break;
			}
		}
			break;
		case 3: // 三月
		{
			switch (d1) {
			case 8:
				cret = "妇女节";
				break;
			case 12:
				cret = "植树节";
				break;
			case 15:
				cret = "消费者日";
				break;
			case 23:
				cret = "国际气象日";
				break;
			case 31:
				cret = "安全教肓日";
				break;
			default:
				break;
			}
		}
			break;
		case 4:// 四月
		{
			switch (d1) {
			case 1:
				cret = "愚人节";
				break;
			case 7:
				cret = "世界卫生日";
				break;
			case 22:
				cret = "世界地球日";
				break;
			default:
				break;
			}
		}
			break;
		case 5:// 五月
		{
			switch (d1) {
			case 1:
				cret = "劳动节";
				break;
			case 4:
				cret = "青年节";
				break;
			case 8:
				cret = "红十字日";
				break;
			case 12:
				cret = "国际护士节";
				break;
			case 16:
				cret = "全国助残日";
				break;
			case 17:
				cret = "国际电信日";
				break;
			case 31:
				cret = "世界无烟日";
				break;
			default:
				break;
			}
		}
			break;
		case 6: // 六月
		{
			switch (d1) {
			case 1:
				cret = "儿童节";
				break;
			case 5:
				cret = "环境保护日";
				break;
			case 26:
				cret = "国际禁毒日";
				break;
			case 25:
				cret = "全国土地日";
				break;
			default:
				break;
			}
		}
			break;
		case 7: // 七月
		{
			switch (d1) {
			case 11:
				cret = "世界人口日";
				break;
			default:
				break;
			}
		}
			break;
		case 8: // 八月
		{
			switch (d1) {
			case 1:
				cret = "建军节";
				break;
			default:
				break;
			}
		}
			break;
		case 9: // 九月
		{
			switch (d1) {
			case 8:
				cret = "国际扫肓日";
				break;
			case 10:
				cret = "中国教师节";
				break;
			case 27:
				cret = "世界旅游日";
				break;
			default:
				break;
			}
		}
			break;
		case 10: // 十月
		{
			switch (d1) {
			case 1:
				cret = "国庆节";
				break;
			case 4:
				cret = "世界动物日";
				break;
			case 9:
				cret = "世界邮政日";
				break;
			case 14:
				cret = "世界标准日";
				break;
			case 16:
				cret = "世界粮食日";
				break;
			case 24:
				cret = "联合国日";
				break;
			default:
				break;
			}
		}
			break;
		case 11: // 十一月
		{
			switch (d1) {
			case 1:
				cret = "万圣节";
				break;
			case 17:
				cret = "国际学生日";
				break;
			default:
				break;
			}
		}
			break;
		case 12: // 十二月
		{
			switch (d1) {
			case 25:
				cret = "圣诞节";
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}

		// Lunar festivals are checked last, so they replace a Gregorian one on the same day. Only
		// one name is returned. Leap lunar months have none.
		if (m_run)
			return cret;
		if (nm1 == 1 && nd1 == 1)
			cret = "春节";
		if (nm1 == 1 && nd1 == 15)
			cret = "元宵节";
		if (nm1 == 5 && nd1 == 5)
			cret = "端午节";
		if (nm1 == 7 && nd1 == 7)
			cret = "七夕日";
		if (nm1 == 8 && nd1 == 15)
			cret = "中秋节";
		if (nm1 == 9 && nd1 == 9)
			cret = "重阳节";
		return cret;
	}

	/**
	 * Builds one line of five labels followed by five directions, each chosen by the day stem
	 * Gz[2] % 10. DrawWnl splits the result in half by character count, so the label text and
	 * separators set the break point.
	 */
	private String GetRiShen() {
		String stmp;
		String strfang = "喜神 福神 财神 五鬼 鹤神";
		stmp = null;
		switch (Gz[2] % 10) {
		case 0:
		case 5:
			stmp = "东南";
			break;
		case 1:
		case 6:
			stmp = "东北";
			break;
		case 2:
		case 7:
			stmp = "西北";
			break;
		case 3:
		case 8:
			stmp = "西南";
			break;
		case 4:
		case 9:
			stmp = "正南";
			break;
		default:
			break;
		}
		strfang += stmp + " ";

		switch (Gz[2] % 10) {
		case 0:
			stmp = "正西";
			break;
		case 1:
		case 2:
			stmp = "东南";
			break;
		case 3:
		case 4:
			stmp = "正东";
			break;
		case 5:
			stmp = "正北";
			break;
		case 6:
			stmp = "正南";
			break;
		case 7:
		case 8:
			stmp = "西南";
			break;
		case 9:
			stmp = "西北";
			break;
		default:
			break;
		}
		strfang += stmp + " ";

		String[] v1 = { "正南", "东北", "西南", "正北", "正东" };
		// An odd stem is rounded up, then halved and taken mod 5. Stem 1 gives 2/2 = 1 (东北); stem
		// 9 gives 10/2 % 5 = 0 (正南).
		int t1 = Gz[2] % 10;
		if (t1 % 2 == 1)
			t1++;
		t1 = t1 / 2;
		t1 = t1 % 5;
		strfang += v1[t1] + " ";

		switch (Gz[2] % 10) {
		case 0:
		case 5:
			stmp = "西南";
			break;
		case 1:
		case 6:
			stmp = "东南";
			break;
		case 2:
		case 7:
			stmp = "正西";
			break;
		case 3:
		case 8:
			stmp = "正北";
			break;
		case 4:
		case 9:
			stmp = "西北";
			break;
		default:
			break;
		}
		strfang += stmp + " ";

		String[] v2 = { "东北", "正东", "东南", "正南", "西南", "正西", "西北", "正北" };
		// The fifth direction walks the 60-day cycle from value 46 in alternating spans of 6 and 5
		// days over eight directions; values 30..45 are outside every span and give 天宫.
		int oldgan = Gz[2];
		int t11;
		if (Gz[2] < 30 || Gz[2] > 45) {
			t11 = 46;
			// Values 0..2 are lifted to 60..62 so they fall in the third span (57..62). Example:
			// day value 10 lands in the span 8..13, index 4, 西南.
			if (oldgan < 3)
				oldgan += 60;
			for (int i = 0; i < 8; i++) {
				int t2;
				if (i % 2 == 0)
					t2 = 6;
				else
					t2 = 5;
				if (oldgan >= t11 && oldgan < t11 + t2) {
					stmp = v2[i];
					break;
				}
				t11 = (t11 + t2) % 60;
			}
		} else
			stmp = "天宫";
		strfang += stmp;

		return strfang;
	}

	/**
	 * Fills strjx from one entry of the id3000 string array. The row is picked by the month branch
	 * and the column by the day value.
	 */
	private void GetJiXiong() {
		int t1, t2;
		// Month branch minus 2, wrapped into 1..12, selects a block of 60 entries; the day value
		// minus 1 (0 wrapping to 59) selects the entry within it.
		t1 = Gz[1] % 12 - 2;
		if (t1 < 1)
			t1 += 12;

		t2 = Gz[2] - 1;
		if (t2 < 0)
			t2 += 60;

		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id3000,
				android.R.layout.simple_spinner_item);
		String strVal = (String) m_adapter.getItem((t1 - 1) * 60 + t2);
		// Text up to the first '*' is dropped; the next three '*' separate good stars, suitable
		// activities, bad stars and things to avoid. If one of those separators is absent, indexOf
		// returns -1 and substring throws.
		strVal = strVal.substring(strVal.indexOf("*") + 1, strVal.length());

		t1 = strVal.indexOf("*");
		strjx[0] = "★值日吉星：";
		strjx[0] += strVal.substring(0, t1);

		strjx[1] = "今日宜：";
		strVal = strVal.substring(t1 + 1, strVal.length());
		t1 = strVal.indexOf("*");
		strjx[1] += strVal.substring(0, t1);

		strVal = strVal.substring(t1 + 1, strVal.length());
		t1 = strVal.indexOf("*");
		strjx[2] = "●值日凶星：";
		strjx[2] += strVal.substring(0, t1);

		strjx[3] = "今日忌：";
		strVal = strVal.substring(t1 + 1, strVal.length());
		strjx[3] += strVal;
	}

	/**
	 * Returns four nine-star names joined as "X年 Y月 Z日 W时". The first comes from the year, the
	 * second from the month branch, the third from the day value counted from a half-month term,
	 * and the fourth from the hour value.
	 */
	private String GetJiuXing() {
		String cret;
		int t1, t2, t3;
		short[] nTemp = new short[5];
		double dtmp1, dtmp2, dtmpCur;

		// 年星
		t1 = Gda[0];
		// January and February dates whose month branch is not 3 still belong to the previous year
		// for this count.
		if ((Gda[1] == 1 || Gda[1] == 2) && Gz[1] % 12 != 3)
			t1--;
		// Each 60-year block counted from 1864 starts the year star at 1, 4 or 7, repeating every
		// three blocks.
		t2 = (t1 - 1864) / 60;
		t3 = t2 % 3;
		switch (t3) {
		case 0:
			t1 = 1;
			break;
		case 1:
			t1 = 4;
			break;
		case 2:
			t1 = 7;
			break;
		default:
			break;
		}

		t2 = Gz[0];
		if (t2 == 0)
			t2 = 60;
		t2--;
		// The star steps back one per cycle year. Example: start 1 with Gz[0] = 41 gives (1 - 40 +
		// 81) % 9 = 6, 六白; the +81 keeps the value non-negative.
		t1 = (t1 - t2 + 81) % 9;
		cret = "";
		cret += Jiuxing[t1];
		// The second star starts at 2, 8 or 5 depending on the year branch group, then steps back
		// one per month counted from branch 3.
		switch (Gz[0] % 12) {
		case 0:
		case 3:
		case 6:
		case 9:
			t1 = 2;
			break;
		case 1:
		case 4:
		case 7:
		case 10:
			t1 = 8;
			break;
		default:
			t1 = 5;
			break;
		}
		t2 = Gz[1] % 12 - 3;
		if (t2 < 0)
			t2 += 12;
		t1 = (t1 - t2 + 18) % 9;
		cret += "年 ";
		cret += Jiuxing[t1];

		// 月星
		t2 = Gda[1];
		t1 = Gda[0];
		// For the third star, odd months look back to the previous month's second term. Even
		// months use their own second term, or the one two months earlier if the date (at 23:59)
		// is still before it.
		if (Gda[1] % 2 == 1) {
			if (--t2 == 0) {
				t2 = 12;
				t1--;
			}
			m_yiConn.GetJieQiDate((short) t1, (short) t2, false, nTemp);
			dtmp1 = m_yiConn.Cal2Julian(nTemp);
		} else {
			m_yiConn.GetJieQiDate((short) t1, (short) t2, false, nTemp);
			dtmp1 = m_yiConn.Cal2Julian(nTemp);
			nTemp[0] = Gda[0];
			nTemp[1] = Gda[1];
			nTemp[2] = Gda[2];
			nTemp[3] = 23;
			nTemp[4] = 59;
			dtmp2 = m_yiConn.Cal2Julian(nTemp);
			if (dtmp2 < dtmp1) {
				t2 -= 2;
				if (t2 == 0) {
					t2 = 12;
					t1--;
				}
				m_yiConn.GetJieQiDate((short) t1, (short) t2, false, nTemp);
				dtmp1 = m_yiConn.Cal2Julian(nTemp);
			}
		}
		m_yiConn.Julian2Cal(dtmp1, nTemp);
		t1 = nTemp[1];
		// Terms in months 6, 8 and 10 count downward, the rest upward; the starting star comes
		// from the term's month (12→1, 2→7, 4→4, 6→9, 8→3, 10→6).
		if (t1 == 6 || t1 == 8 || t1 == 10)
			t3 = -1;
		else
			t3 = 1;
		switch (t1) {
		case 12:
			t2 = 1;
			break;
		case 2:
			t2 = 7;
			break;
		case 4:
			t2 = 4;
			break;
		case 6:
			t2 = 9;
			break;
		case 8:
			t2 = 3;
			break;
		case 10:
			t2 = 6;
			break;
		default:
			break;
		}
		t1 = Gz[2];
		if (t1 == 0)
			t1 = 60;

		// Example: a term in month 12 with day value 5 gives (1 + 4 + 81) % 9 = 5, 五黄.
		t1 = (t2 + (t1 - 1) * t3 + 81) % 9;
		cret += "月 ";
		cret += Jiuxing[t1];

		// 日星
		nTemp[0] = Gda[0];
		nTemp[1] = Gda[1];
		nTemp[2] = Gda[2];
		nTemp[3] = 23;
		nTemp[4] = 59;
		dtmpCur = m_yiConn.Cal2Julian(nTemp);
		m_yiConn.GetJieQiDate(Gda[0], (short) 6, false, nTemp);
		dtmp1 = m_yiConn.Cal2Julian(nTemp);
		m_yiConn.GetJieQiDate(Gda[0], (short) 12, false, nTemp);
		dtmp2 = m_yiConn.Cal2Julian(nTemp);
		// Between the second terms of June and December the hour star counts downward, and its
		// start is mirrored as 10 - start.
		if (dtmpCur >= dtmp1 && dtmpCur < dtmp2)
			t3 = -1;
		else
			t3 = 1;

		switch (Gz[2] % 12) {
		case 1:
		case 4:
		case 7:
		case 10:
			t2 = 1;
			break;
		case 2:
		case 5:
		case 8:
		case 11:
			t2 = 4;
			break;
		default:
			t2 = 7;
			break;
		}
		if (t3 == -1)
			t2 = 10 - t2;
		t1 = Gz[3];
		if (t1 == 0)
			t1 = 60;
		// Example: counting upward with day branch 1 (start 1) and hour value 3 gives (1 + 2 + 81)
		// % 9 = 3, 三碧.
		t1 = (t2 + (t1 - 1) * t3 + 81) % 9;
		cret += "日 ";
		cret += Jiuxing[t1];
		cret += "时";
		return cret;
	}

	/**
	 * Returns the 60-day cycle value of the first day of lunar year Nda[0]. That day is converted
	 * to a Gregorian date, and its day count from 1583-01-01 noon is turned into a cycle value
	 * with the same +29 offset that GetRiJian uses.
	 */
	private int Nong11GanZhi() {
		int t1;
		double dtmp1;
		short[] nTemp = new short[5];
		short[] nTemp2 = new short[5];
		long p1;
		StringBuffer buf = new StringBuffer();
		nTemp[0] = Nda[0];
		nTemp[1] = 1;
		nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 0;
		m_yiConn.Nong_Gong(nTemp, nTemp2, false, buf);
		nTemp[0] = 1583;
		nTemp[1] = 1;
		nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 0;
		dtmp1 = m_yiConn.Cal2Julian(nTemp);
		p1 = (int) Math.floor(m_yiConn.Cal2Julian(nTemp2) - dtmp1);
		t1 = (int) p1;
		t1 = (t1 + 29) % 60;
		return t1;
	}

	/**
	 * Returns the day offset 0..80 from the winter term (month 12, second term) that opened the
	 * current count, or -1 outside that 81-day span.
	 */
	private int GetJiuJiu() {
		int t1, pos;
		short[] nTemp = new short[5];
		double dstart, dtmp1;

		nTemp[0] = Gda[0];
		nTemp[1] = Gda[1];
		nTemp[2] = Gda[2];
		nTemp[3] = 12;
		nTemp[4] = 0;
		dstart = m_yiConn.Cal2Julian(nTemp);

		t1 = Gda[0];
		// When the cycle year belongs to the previous Gregorian year (January before the year
		// boundary), the count starts from that year's term.
		if ((Gda[0] - 3) % 60 != Gz[0])
			t1--;
		m_yiConn.GetJieQiDate((short) t1, (short) 12, false, nTemp);
		nTemp[3] = 12;
		nTemp[4] = 0;
		dtmp1 = m_yiConn.Cal2Julian(nTemp);
		pos = (int) Math.floor(dstart - dtmp1);
		// If the first term gives no hit, the term one year earlier is tried. Example: Jan 10 with
		// a term on Dec 22 of the previous year gives offset 19, shown by NianShenSha as 三九第二天.
		if (pos < 0 || pos >= 81) {
			m_yiConn.GetJieQiDate((short) (t1 - 1), (short) 12, false, nTemp);
			nTemp[3] = 12;
			nTemp[4] = 0;
			dtmp1 = m_yiConn.Cal2Julian(nTemp);
			pos = (int) Math.floor(dstart - dtmp1);
			if (pos < 0 || pos >= 81)
				pos = -1;
		}
		return pos;
	}

	/**
	 * Returns 0..29 for days in the three summer periods (0..9 first, 10..19 middle, 20..29 last)
	 * or -1. Period starts are the next day whose cycle value ends in 7.
	 */
	private int GetSanFu() {
		int pos, t1, t2;
		short[] nTemp = new short[5];
		double dtmp1, dtmp2, dtmptmp;
		double dstart;

		nTemp[0] = 1583;
		nTemp[1] = 1;
		nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 0;
		dtmptmp = m_yiConn.Cal2Julian(nTemp);

		nTemp[0] = Gda[0];
		nTemp[1] = Gda[1];
		nTemp[2] = Gda[2];
		nTemp[3] = 12;
		nTemp[4] = 0;
		dstart = m_yiConn.Cal2Julian(nTemp);

		m_yiConn.GetJieQiDate(Gda[0], (short) 6, false, nTemp);
		nTemp[3] = 12;
		nTemp[4] = 0;
		dtmp1 = m_yiConn.Cal2Julian(nTemp);
		t1 = (int) Math.floor(dtmp1 - dtmptmp);
		// Days to the next day with stem 7, counted from the June second term (0 if the term day
		// already has it); adding 20 skips two more such days. Example: a term-day stem of 3 gives
		// 4 + 20 = 24 days after the term.
		t2 = 7 - (t1 + 29) % 60 % 10;
		if (t2 < 0)
			t2 += 10;
		t2 += 20;
		dtmp1 += t2;
		m_yiConn.GetJieQiDate(Gda[0], (short) 8, true, nTemp);
		nTemp[3] = 12;
		nTemp[4] = 0;
		dtmp2 = m_yiConn.Cal2Julian(nTemp);
		// The last period starts on the first stem-7 day on or after the first term of August.
		t2 = 7 - ((int) Math.floor(dtmp2 - dtmptmp) + 29) % 60 % 10;
		if (t2 < 0)
			t2 += 10;
		dtmp2 += t2;
		t1 = (int) Math.floor(dstart - dtmp2);
		// The last period is checked first, so a date inside it returns 20..29 even if it is also
		// within 20 days of the first start.
		if (t1 >= 0 && t1 < 10) {
			t1 += 20;
			pos = t1;
		} else {
			t1 = (int) Math.floor(dstart - dtmp1);
			if (t1 >= 0 && t1 < 20)
				pos = t1;
			else
				pos = -1;
		}
		return pos;
	}

	/**
	 * Returns the deity birthday text for lunar month Nda[1] and day Nda[2], or an empty string;
	 * leap months always give an empty string.
	 */
	private String ShenXianShengDan() {
		String strLink;
		strLink = "";
		if (m_run)
			return strLink;
		switch (Nda[1]) {
		case 1:
			switch (Nda[2]) {
			case 1:
				strLink = "弥勒佛圣诞。元始天尊圣诞。";
				break;
			case 3:
				strLink = "孙真人圣诞。郝真人圣诞。";
				break;
			case 6:
				strLink = "走光佛圣诞。";
				break;
			case 8:
				strLink = "江东神圣诞。五殿阎君天子圣诞。";
				break;
			case 9:
				strLink = "玉皇上帝圣诞。";
				break;
			case 13:
				strLink = "刘猛将军圣诞。";
				break;
			case 15:
				strLink = "上元天官圣诞。门神户尉圣诞。佑圣真君圣诞。正一靖应真君圣诞。混元皇帝、西子帝君圣诞。";
				break;
			case 19:
				strLink = "长春邱真人圣诞。";
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (Nda[2]) {
			case 1:
				strLink = "勾陈圣诞。刘真人圣诞。一殿秦广王圣诞。";
				break;
			case 2:
				strLink = "土地正神圣诞。";
				break;
			case 3:
				strLink = "文昌梓潼帝君圣诞。";
				break;
			case 4:
				strLink = "曹大将军圣诞。";
				break;
			case 5:
				strLink = "东华帝君圣诞。";
				break;
			case 8:
				strLink = "张大帝圣诞。昌福真君圣诞。三殿宋帝王圣诞。";
				break;
			case 13:
				strLink = "葛真君圣诞。";
				break;
			case 15:
				strLink = "太上老君圣诞。精忠岳元帅圣诞。";
				break;
			case 17:
				strLink = "东方杜将军圣诞。";
				break;
			case 18:
				strLink = "四殿五官王圣诞。";
				break;
			case 19:
				strLink = "观音菩萨圣诞。";
				break;
			case 21:
				strLink = "普贤菩萨圣诞。水母圣诞。";
				break;
			case 25:
				strLink = "玄天圣父明真帝圣诞。";
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (Nda[2]) {
			case 1:
				strLink = "二殿楚江王圣诞。";
				break;
			case 3:
				strLink = "北极真武玄天上帝圣诞。";
				break;
			case 6:
				strLink = "眼光娘娘圣诞。张老相公圣诞。";
				break;
			case 8:
				strLink = "六殿卞城王圣诞。";
				break;
			case 12:
				strLink = "中央五道圣诞。";
				break;
			case 15:
				strLink = "昊天大帝圣诞。玄坛赵元帅圣诞。雷霆驱魔大将军圣诞。祖天师圣诞。";
				break;
			case 16:
				strLink = "准提菩萨圣诞。山神圣诞。";
				break;
			case 18:
				strLink = "后土娘娘圣诞。三茅真君圣得道。中岳大帝圣诞。玉阳真人圣诞。";
				break;
			case 20:
				strLink = "子孙娘娘圣诞。";
				break;
			case 23:
				strLink = "天妃娘娘圣诞。";
				break;
			case 27:
				strLink = "七殿泰山王圣诞。";
				break;
			case 28:
				strLink = "东岳大帝圣诞。苍颉至圣先师圣诞。";
				break;
			default:
				break;
			}
			break;
		case 4:
			switch (Nda[2]) {
			case 1:
				strLink = "萧公圣诞。八殿都市王圣诞。";
				break;
			case 4:
				strLink = "文殊菩萨圣诞。狄梁公圣诞。";
				break;
			case 8:
				strLink = "释迦文佛圣诞。九殿平等王圣诞。";
				break;
			case 13:
				strLink = "天尹真人圣诞。葛孝先真人圣诞。";
				break;
			case 14:
				strLink = "吕纯阳祖师圣诞。";
				break;
			case 15:
				strLink = "钟离祖师圣诞。释迦如来成佛。";
				break;
			case 17:
				strLink = "十殿转轮王圣诞。";
				break;
			case 18:
				strLink = "紫微大帝圣诞，泰山顶上娘娘圣诞。";
				break;
			case 20:
				strLink = "眼光圣母娘娘圣诞。";
				break;
			case 26:
				strLink = "钟山蒋公圣诞。";
				break;
			case 28:
				strLink = "药王圣诞。";
				break;
			default:
				break;
			}
			break;
		case 5:
			switch (Nda[2]) {
			case 1:
				strLink = "南极长生大帝圣诞。";
				break;
			case 5:
				strLink = "地腊之辰。地祗温元帅圣诞。雷霆邓天君圣诞。";
				break;
			case 7:
				strLink = "朱太尉圣诞。";
				break;
			case 8:
				strLink = "南方五道圣诞。";
				break;
			case 11:
				strLink = "都城隍圣诞。";
				break;
			case 12:
				strLink = "炳灵公圣诞。";
				break;
			case 13:
				strLink = "关圣帝君降生。";
				break;
			case 18:
				strLink = "张天师圣诞。";
				break;
			case 20:
				strLink = "丹阳马真人圣诞。";
				break;
			case 29:
				strLink = "许威显王圣诞。";
				break;
			default:
				break;
			}
			break;
		case 6:
			switch (Nda[2]) {
			case 6:
				strLink = "崔府君圣诞。杨四将军圣诞。";
				break;
			case 10:
				strLink = "刘海蟾帝君圣诞。";
				break;
			case 11:
				strLink = "井泉龙王圣诞。";
				break;
			case 19:
				strLink = "观音菩萨成道。";
				break;
			case 23:
				strLink = "火神圣诞。关圣帝君圣诞。王灵官圣诞。马神圣诞。";
				break;
			case 24:
				strLink = "雷祖圣诞。";
				break;
			case 26:
				strLink = "二郎真君圣诞。";
				break;
			case 29:
				strLink = "天枢左相莫君圣诞。";
				break;
			default:
				break;
			}
			break;
		case 7:
			switch (Nda[2]) {
			case 7:
				strLink = "道德腊之辰。";
				break;
			case 12:
				strLink = "长真谭真人圣诞。";
				break;
			case 13:
				strLink = "大势至菩萨圣诞。";
				break;
			case 15:
				strLink = "中元地官圣诞。灵济真君圣诞。";
				break;
			case 18:
				strLink = "王母娘娘圣诞。";
				break;
			case 19:
				strLink = "值年太岁圣诞。";
				break;
			case 21:
				strLink = "普庵祖师圣诞。上元道化其君圣诞。";
				break;
			case 22:
				strLink = "增福财神圣诞。";
				break;
			case 23:
				strLink = "天枢上相真君圣诞（即汉诸葛丞相）。";
				break;
			case 24:
				strLink = "龙树王菩萨圣诞。";
				break;
			case 30:
				strLink = "地藏王菩萨圣诞。";
				break;
			default:
				break;
			}
			break;
		case 8:
			switch (Nda[2]) {
			case 1:
				strLink = "神功妙济真君圣诞（即许真君）。";
				break;
			case 3:
				strLink = "灶君圣诞。";
				break;
			case 5:
				strLink = "雷声大帝圣诞。";
				break;
			case 10:
				strLink = "北岳大帝圣诞。";
				break;
			case 12:
				strLink = "西方五道圣诞。";
				break;
			case 15:
				strLink = "太阴朝元之辰。宜守夜焚香。";
				break;
			case 18:
				strLink = "酒仙圣诞。";
				break;
			case 22:
				strLink = "燃灯沸圣诞。";
				break;
			case 23:
				strLink = "伏魔副将张显王圣诞即(汉桓侯翼德)。";
				break;
			default:
				break;
			}
			break;
		case 9:
			switch (Nda[2]) {
			case 3:
				strLink = "五瘟圣诞。";
				break;
			case 9:
				strLink = "斗母元君圣诞，玄天上帝飞升。重阳帝君圣诞。酆都大帝圣诞。蒿里圣诞。梅葛二仙翁圣诞。";
				break;
			case 16:
				strLink = "机神圣诞。";
				break;
			case 17:
				strLink = "金龙四大王圣诞。洪恩真君圣诞。";
				break;
			case 23:
				strLink = "萨真人圣诞。";
				break;
			case 28:
				strLink = "五显灵宫圣诞。马元帅圣诞。";
				break;
			case 30:
				strLink = "药师琉璃光王佛圣诞。";
				break;
			default:
				break;
			}
			break;
		case 10:
			switch (Nda[2]) {
			case 1:
				strLink = "民岁腊之辰。东皇大帝圣诞。下元定志周真君圣诞。";
				break;
			case 3:
				strLink = "三茅应化真君圣诞。";
				break;
			case 5:
				strLink = "达摩祖师圣诞。";
				break;
			case 6:
				strLink = "天曹诸司五岳五帝圣诞。";
				break;
			case 15:
				strLink = "下元水官圣诞。痘神刘使者圣诞。";
				break;
			case 20:
				strLink = "虚靖天师圣诞。";
				break;
			case 27:
				strLink = "北极紫微大帝圣诞。";
				break;
			default:
				break;
			}
			break;
		case 11:
			switch (Nda[2]) {
			case 4:
				strLink = "大成至圣先师文宣王孔子圣诞。";
				break;
			case 6:
				strLink = "西岳大帝圣诞。";
				break;
			case 11:
				strLink = "太乙救苦天尊圣诞。";
				break;
			case 17:
				strLink = "阿弥陀佛圣诞。";
				break;
			case 19:
				strLink = "日光天子圣诞。大慈至圣九莲菩萨圣诞。";
				break;
			case 23:
				strLink = "南斗下降。张仙圣诞。";
				break;
			case 26:
				strLink = "北方五道圣诞。";
				break;
			default:
				break;
			}
			break;
		case 12:
			switch (Nda[2]) {
			case 8:
				strLink = "王侯腊之辰。张英济王圣诞。释达如来成佛。";
				break;
			case 16:
				strLink = "南岳大帝圣诞。";
				break;
			case 20:
				strLink = "鲁班圣诞。";
				break;
			case 21:
				strLink = "天猷上帝圣诞。";
				break;
			case 29:
				strLink = "华严菩萨圣诞。";
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return strLink;
	}

	/**
	 * Builds nine numbered lines of yearly and monthly directions. It uses the year cycle value,
	 * the month branch and the cycle year nGda0, which is the Gregorian year, or the year before
	 * when the cycle year has not yet changed.
	 */
	private String GetShenSha() {
		String strLink, str1;
		String[] bafang = { "中", "乾", "兑", "艮", "离", "坎", "坤", "震", "巽" };
		String[] jia = { "", "巽", "丁", "庚", "乾" };
		int t1, t2, nGda0;
		int nGan = Gz[0] % 10;
		int nZhi = Gz[0] % 12;
		nGda0 = Gda[0];
		if ((Gda[0] - 3) % 60 != Gz[0])
			nGda0--;
		strLink = String.format("1:太岁-%s，岁破-%s。\n", Global.Dizhi[nZhi],
				Global.Dizhi[(nZhi + 6) % 12]);
		t1 = (Gz[1] % 12 + 6) % 12;
		str1 = String.format("2:月破-%s。\n", Global.Dizhi[t1]);
		strLink += str1;

		// Each three-direction line starts at 9 - (branch % 4) * 3. Example: branch 5 starts at 6
		// and lists branches 6, 7, 8.
		t1 = 9 - nZhi % 4 * 3;
		t2 = 9 - Gz[1] % 12 % 4 * 3;
		str1 = String.format("3:年三煞-%s、%s、%s方。\n", Global.Dizhi[t1],
				Global.Dizhi[(t1 + 1) % 12], Global.Dizhi[(t1 + 2) % 12]);
		strLink += str1;
		str1 = String.format("4:月三煞-%s、%s、%s方。\n", Global.Dizhi[t2],
				Global.Dizhi[(t2 + 1) % 12], Global.Dizhi[(t2 + 2) % 12]);
		strLink += str1;

		// The month offset counts from branch 3. Entries in bafang start with the center, so the
		// sum is taken mod 9.
		t1 = (nGda0 - 64) * 11;
		t2 = (Gz[1] % 12 - 3 + 12) % 12;
		t1 = (t1 + 2 + t2) % 9;
		str1 = String.format("5:当月真太岁临-%s。\n", bafang[t1]);
		strLink += str1;

		// The stem is folded so 6..9 map to 1..4; 0 and 5 both end at t1 = 1. The result t1 is one
		// of 7, 5, 3, 11 or 9, and 3 takes the fixed text. The others give jia indices 2, 1, 4 and
		// 3, so index 0 is never read.
		t1 = nGan;
		if (t1 > 5)
			t1 -= 5;
		t1 = (t1 * 2 + 1) % 10;
		t2 = 5 - t1;
		if (t2 < 0)
			t2 += 10;
		t1 = (t2 + 3) % 12;
		if (t1 != 3) {
			str1 = String.format("6:戊都天-%s，己都天-%s，", Global.Dizhi[t1],
					Global.Dizhi[(t1 + 1) % 12]);
			strLink += str1;
			t2 = (t1 - 3) / 2;
			str1 = String.format("夹都天-%s。\n", jia[t2]);
			strLink += str1;
		} else {
			str1 = "6:戊都天-子寅，己都天-丑卯，夹都天-癸甲。\n";
			strLink += str1;
		}

		// Example: nGda0 = 2024 gives 1960 % 9 = 7, star (1 - 7 + 9) % 9 = 3 (三碧), and five-yellow
		// direction bafang[5 - 3] = 兑.
		t1 = (nGda0 - 64) % 9;
		t1 = (1 - t1 + 9) % 9;
		t2 = 5 - t1;
		if (t2 < 0)
			t2 += 9;
		str1 = String.format("7:年五黄-%s方，年九星-%s。\n", bafang[t2], Jiuxing[t1]);
		strLink += str1;
		switch (nZhi / 3) {
		case 0:
			strLink += "8:力士-艮方。\n";
			break;
		case 1:
			strLink += "8:力士-巽方。\n";
			break;
		case 2:
			strLink += "8:力士-坤方。\n";
			break;
		case 3:
			strLink += "8:力士-乾方。\n";
			break;
		default:
			break;
		}
		// The small-child line starts at 0 for odd year branches and 4 for even ones, then adds
		// the month offset from branch 3.
		if (nZhi % 2 == 1)
			t1 = 0;
		else
			t1 = 4;

		t2 = (Gz[1] % 12 - 3 + 12) % 12;
		t1 = (t1 + t2) % 9;
		str1 = String.format("9:小儿煞-%s方。\n", bafang[t1]);
		strLink += str1;
		return strLink;
	}

	/**
	 * Returns comma-separated labels for one of the 24 single-character directions in ind24.
	 * Branch characters get the cycle-based labels; the 伏兵 and trigram checks also cover stem and
	 * trigram characters. The result is empty when nothing matches.
	 */
	private String GetNianShen(String ind24) {
		int t1 = 0, t2 = 0, nianzi, indzi;

		nianzi = Gz[0] % 12;
		indzi = -1;
		String stmp;
		// indzi stays -1 when ind24 is not one of the twelve branch names, and the branch-only
		// block below is then skipped.
		for (int i = 0; i < 12; i++) {
			stmp = Global.Dizhi[i];
			if (ind24.compareTo(stmp) == 0) {
				indzi = i;
				break;
			}
		}
		switch (nianzi) {
		case 0:
		case 4:
		case 8:
			t1 = 0;
			break;
		case 1:
		case 5:
		case 9:
			t1 = 9;
			break;
		case 2:
		case 6:
		case 10:
			t1 = 6;
			break;
		case 3:
		case 7:
		case 11:
			t1 = 3;
			break;
		default:
			break;
		}
		String[] v1 = { "", "", "豹尾", "岁德", "金匮", "", "驿马", "皇天", "黄幡",
				"劫煞", "灾煞", "岁煞" };
		short[] v2 = { 6, 5, 4, 3, 2, 1, 0, 11, 10, 9, 8, 7 };
		short[] v3 = { 8, 11, 2, 5 };
		short[] v4 = { 0, 4, 11, 6, 1, 5, 9, 7, 2, 3, 10, 8 };
		String send = "";
		int t11;
		if (indzi > -1) {
			// The base label is v1[(indzi - t1) mod 12], where t1 is 0, 9, 6 or 3 by year branch %
			// 4. Example: year branch 1 and direction branch 1 give (1 - 9 + 12) = 4, 金匮.
			t1 = indzi - t1;
			if (t1 < 0)
				t1 += 12;
			send = v1[t1];
			if (send.length() > 0)
				send += ",";
			if (indzi == v2[nianzi])
				send += "五鬼,";

			switch (Gz[0] % 10) {
			case 0:
			case 5:
				if (indzi == 1 || indzi == 2 || indzi == 9 || indzi == 10)
					send += "金神,";
				break;
			case 1:
			case 6:
				if (indzi >= 7 && indzi <= 10)
					send += "金神,";
				break;
			case 2:
			case 7:
				if (indzi == 5 || indzi == 6)
					send += "金神,";
				break;
			case 3:
			case 8:
				if (indzi >= 1 && indzi <= 4)
					send += "金神,";
				break;
			case 4:
			case 9:
				if (indzi == 3 || indzi == 4 || indzi == 0 || indzi == 11)
					send += "金神,";
				break;
			default:
				break;
			}

			t1 = nianzi / 3;
			if (indzi == v3[t1])
				send += "蚕官,";

			t11 = (v3[t1] + 1) % 12;
			if (indzi == t11)
				send += "蚕命,";

			// Each year-branch group of three shares one 将军 branch: the group's first branch plus
			// 10, mod 12.
			t11 = (nianzi / 3 * 3 + 10) % 12;
			if (t11 == indzi)
				send += "将军,";

			if (indzi == nianzi)
				send += "太岁,";

			t11=(nianzi + 6) % 12;
			if (indzi == t11)
				send += "岁破,";

			t11=(nianzi + 2) % 12;
			if (indzi == t11)
				send+="丧门,";

			t11=(nianzi + 10) % 12;
			if (indzi == t11)
				send+="太阴,";

			t11=(nianzi + 4) % 12;
			if (indzi == t11)
				send+="官符,";

			t11=(nianzi + 8) % 12;
			if (indzi == t11)
				send+="白虎,";

			t11=(nianzi + 11) % 12;
			if (indzi == t11)
				send+="病符,";

			t11=(nianzi + 5) % 12;
			if (indzi == t11)
				send+="死符,";
			
			if (indzi == v4[nianzi])
				send += "岁刑,";
		}

		t1 = nianzi % 4;
		short[] b1 = { 7, 3, 1, 9 };
		if (Global.Tiangan[b1[t1]].compareTo(ind24) == 0)
			send += "伏兵,";
		
		// The year-branch groups 0–2, 3–5, 6–8 and 9–11 select rows 2, 3, 0 and 1. Each row value
		// minus 1 indexes jiugong, and the position of a match picks the b3 label.
		short[][] b2 = {{ 2, 4, 8, 6 },{ 6, 2, 4, 8 },{ 8, 6, 2, 4 },{ 4, 8, 6, 2 }};
		
		switch (nianzi) {
		case 0:
		case 1:
		case 2:
			t2 = 2;
			break;
		case 3:
		case 4:
		case 5:
			t2 = 3;
			break;
		case 6:
		case 7:
		case 8:
			t2 = 0;
			break;
		case 9:
		case 10:
		case 11:
			t2 = 1;
			break;
		default:
			break;
		}
		t1 = -1;
		String[] jiugong = { "坎","坤", "震", "巽", "中", "乾", "兑", "艮", "离" };
		for (int i = 0; i < 4; i++) {
			stmp = jiugong[b2[t2][i] - 1];
			if (stmp.compareTo(ind24) == 0) {
				t1 = i;
				break;
			}
		}
		String[] b3 = { "力士","奏书","蚕室","博士" };
		if(t1>-1)send += b3[t1]+",";
		// Only the final trailing comma is removed, so an empty result stays empty.
		t1=send.length();
		if(t1>0 && send.charAt(t1-1)==','){
			send=send.substring(0, t1-1);
		}
		return send;	
	}
	
	/**
	 * Assembles the yearly text: year header and name, two counts from the lunar new-year day,
	 * GetShenSha, the summer and winter counts when active, deity birthdays and the Difuindex
	 * pair.
	 */
	public String NianShenSha() {
		int t1, t2;
		String strLink, str1;
		strLink = String.format("岁次：%s%s\n生肖：%s\n", Global.Tiangan[Gz[0] % 10],
				Global.Dizhi[Gz[0] % 12], Global.Sx[Gz[0] % 12]);
		str1 = String.format("姓名：%s\n", TaiSuiName[Gz[0]]);
		strLink += str1;

		t1 = Nong11GanZhi();
		// Both counts come from the new-year day value t1 and are wrapped into 1..10 and 1..12.
		// Example: t1 = 17 gives 9 - 7 = 2 and 6 - 5 = 1.
		t2 = 8 - t1 % 10 + 1;
		if (t2 < 1)
			t2 += 10;
		str1 = String.format("%d日得辛，", t2);
		strLink += str1;

		t2 = 5 - t1 % 12 + 1;
		if (t2 < 1)
			t2 += 12;
		str1 = String.format("%d龙治水\n\n", t2);
		strLink += str1;
		
		str1 = GetShenSha();
		strLink += str1 + "\n\n";
		t1 = GetSanFu();
		if (t1 > -1) {
			switch (t1 / 10) {
			case 0:
				strLink += "初伏";
				break;
			case 1:
				strLink += "中伏";
				break;
			case 2:
				strLink += "末伏";
				break;
			default:
				break;
			}
			str1 = String.format("第%d天\n\n", t1 % 10 + 1);
			strLink += str1;
		}
		t1 = GetJiuJiu();
		if (t1 > -1) {
			str1 = String.format("%s九第%s天\n\n", WordNumber[t1 / 9 + 1],
					WordNumber[t1 % 9 + 1]);
			strLink += str1;
		}
		str1 = ShenXianShengDan();
		if (str1.length() > 0) {
			str1 = "★" + str1;
			str1 += "\n\n";
			strLink += str1;
		}
		// Example: day value 4 reads 1131, split into 11 and 31, and prints stem/branch pairs (1,
		// 11) and (1, 7).
		t1 = Difuindex[Gz[2]];
		if (t1 > 100) {
			t2 = t1 % 100;
			t1 /= 100;
			str1 = String.format("本日的呼：%s%s、%s%s\n", Global.Tiangan[t1 % 10],
					Global.Dizhi[t1 % 12], Global.Tiangan[t2 % 10], Global.Dizhi[t2 % 12]);
		} else {
			str1 = String.format("本日的呼：%s%s\n", Global.Tiangan[t1 % 10],
					Global.Dizhi[t1 % 12]);
		}
		strLink += str1;
		return strLink;
	}

	// 太岁在：
	public String NianShenString() {
		// Lists each of the 24 direction characters with GetNianShen's labels, using 年空 when a
		// direction has none; the string is read one character at a time.
		String strLink, stmp;
		strLink = String.format("太岁在:%s%s\n",Global.Tiangan[Gz[0] % 10], Global.Dizhi[Gz[0]%12] );
		String jintian="酉庚申坤未丁午丙巳巽辰乙卯甲寅艮丑癸子壬亥乾戌辛";
		for (int i = 0; i < 24; i++) {
			stmp = GetNianShen(jintian.substring(i,i+1));
			if(stmp.length()==0)stmp="年空";
			stmp=jintian.substring(i,i+1)+"方:"+stmp;
			strLink+=stmp+"\n";			
		}
		return strLink;
	}

	// 今年五运六气：
	public String WuYunLiuQiString() {
		// Wylq is the guest order and WylqZhu the host order; both have six entries and are
		// indexed mod 6 in the loop.
		String[] Wylq = { "少阴君火", "太阴湿土", "少阳相火", "阳明燥金", "太阳寒水", "厥阴风木"};
		String[] WylqZhu = { "少阴君火", "少阳相火", "太阴湿土","阳明燥金", "太阳寒水", "厥阴风木" };
		String[] Wx ={ "土", "金", "水","木","火"};
		String send,stmp;
		short[] nTemp1 = new short[5];
		short[] nTemp2 = new short[5];
		int y1, m1,i,t1,t2;
		double dtmp2;

		y1 = Gda[0];
		if ((Gda[1] == 1 || Gda[1] == 2) && Gz[1] % 12 != 3)y1--;
		t1=Gz[0] % 10;
		// The stem maps 0 to 10 and folds 6..10 onto 1..5; the branch maps 0 to 12 and folds 7..12
		// onto 1..6. Example: Gz[0] = 41 gives Wx[0] (土), ruler Wylq[4], and the opposite Wylq[(4
		// + 3) % 6] = Wylq[1].
		if(t1==0)t1=10;
		if(t1>5)t1-=5;
		send = String.format("※%d年%s%s,行%s运,",y1, Global.Tiangan[Gz[0] % 10],Global.Dizhi[Gz[0] % 12],Wx[t1-1]);	
		t1=Gz[0] % 12;
		if(t1==0)t1=12;
		if(t1>6)t1-=6;
		t2=(t1-1+3)%6;
		stmp = String.format("%s司天,%s在泉。\n\n", Wylq[t1-1],Wylq[t2]);	
		send +=stmp;
		t1=(t2+1)%6;
		m1=2;
		t2=5;
		// Six periods of two solar months each begin at the first term of months 2, 4, … 12. Each
		// ends one day before the next period's term, found by subtracting 1 from its Julian
		// value.
		for(i=1;i<=6;i++){
			m_yiConn.GetJieQiDate((short) y1, (short) m1, true, nTemp1);
			// After month 12, m1 becomes 0 and the year advances, so the sixth period ends before
			// month 2 of the next year.
			if(m1==12){
				m1=0;
				y1++;
			}
			m_yiConn.GetJieQiDate((short) y1, (short) (m1+2), true, nTemp2);
			dtmp2 = m_yiConn.Cal2Julian(nTemp2)- 1;
			m_yiConn.Julian2Cal(dtmp2, nTemp2);
			stmp = String.format("%d:(%d月%d日-", i,nTemp1[1],nTemp1[2]);
			send +=stmp;
			stmp = String.format("%d月%d日):", nTemp2[1],nTemp2[2]);
			send +=stmp;
			stmp = String.format("主时之气%s,加临之气%s。\n\n", WylqZhu[t2],Wylq[t1]);
			send +=stmp;
			t1=(t1+1)%6;
			t2=(t2+1)%6;
			m1=m1+2;
		}		
		return send;
	}

	// 地母经：
	public String DiMuJingString() {
		int t1;
		String stmp;
		String strLink;

		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id1,
				android.R.layout.simple_spinner_item);
		t1 = Gz[0];
		if (t1 == 0)
			t1 = 60;
		stmp = (String) m_adapter.getItem(t1 - 1);
		strLink = "";
		t1 = 0;
		for (int i = 0; i < stmp.length(); i++) {
			if (stmp.substring(i, i + 1).compareTo("。") == 0) {
				strLink += stmp.substring(t1, i) + "\n\n";
				t1 = i + 1;
			}
		}
		return strLink;
	}

	// 胎神占方&彭祖百忌
	public String TaiShen_PengZu() {
		String strLink;
		String str1;
		strLink = "每日胎神：";
		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id2050,
				android.R.layout.simple_spinner_item);
		str1 = (String) m_adapter.getItem(Gz[2]);
		strLink += str1 + "\n\n彭祖百忌：\n";

		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id2000,
				android.R.layout.simple_spinner_item);
		str1 = (String) m_adapter.getItem(Gz[2] % 10);
		strLink += str1 + "\n";

		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id2010,
				android.R.layout.simple_spinner_item);
		str1 = (String) m_adapter.getItem(Gz[2] % 12);
		strLink += str1 + "\n";

		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id2030,
				android.R.layout.simple_spinner_item);
		str1 = (String) m_adapter.getItem(m_riJian);
		strLink += str1 + "\n";
		return strLink;
	}

	public boolean Isgldate(short[] gldate) {
		// Delegates to m_yiConn's own check, not to the private ChkDate here.
		return m_yiConn.ChkDate(gldate);
	}

	private void ReadSet(){
		// Reads the text size from the private preferences file "xa_zeri", key "fontsize",
		// defaulting to 22.
		SharedPreferences pref = m_activi.getSharedPreferences("xa_zeri",
				Activity.MODE_PRIVATE);
		m_fontSize = pref.getInt("fontsize", 22);
	}

	/**
	 * Draws the day page for ada, which needs at least six fields (year..second), and fills the
	 * shared state used by the text builders. Text layout is built from the height and width of
	 * one glyph at the current font size. Always returns true.
	 */
	public boolean DrawWnl(Canvas can, Paint paint, int wid, int hei,
			short[] ada) {
		int wWid, wHei, x1, y1, x2, t1, t2,yiSpace;
		int xingxiu, qinglong, t3;
		BitmapDrawable bmpDraw = null;
		String strxia, str1, str2, ctmp, cdi;
		Bitmap bmp; // 对象声明
		short[] nTemp = new short[5];
		short[] nTemp1 = new short[5];
		short[] nTemp2 = new short[5];
		boolean rrun;
		double olddate, dtmp1, dtmp2,dtmptmp;
		Rect rc = new Rect();

		ReadSet();
		for (int i = 0; i < 6; i++)
			Gda[i] = ada[i];
		m_wid = wid;
		m_hei = hei;
		Resources res = m_activi.getResources();
		Typeface font = Typeface.create("宋体", Typeface.BOLD);
		paint.setTypeface(font);
		paint.setTextSize(m_fontSize);
		// All row positions below are multiples of this glyph box, so the layout scales with
		// m_fontSize.
		paint.getTextBounds("国", 0, 1, rc);
		wWid = rc.width();
		wHei = rc.height();
		yiSpace=3;
		olddate = m_yiConn.Cal2Julian(Gda);
		// xingxiu first holds the weekday (0..6) for the header; it is later reused for the
		// 28-mansion index.
		xingxiu = m_yiConn.GetWeek(Gda);
		xingxiu %= 7;
		paint.setColor(Color.BLACK);
		str1 = String
				.format("%d-%d-%d  %s", Gda[0], Gda[1], Gda[2], Global.Myweek[xingxiu]);
		can.drawText(str1, 3, Global.MyMenuHei + 1 + wHei, paint);
		str1 = "";
		// Nda and m_run must be set before GetJieRi and ShenXianShengDan, which skip lunar entries
		// in leap months.
		rrun = m_yiConn.Gong_Nong(Gda, Nda);
		m_run = rrun;
		GetGz();
		// The zodiac picture is chosen by the day branch Gz[2] % 12.
		switch (Gz[2] % 12) {
		case 0:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x0);
			break;
		case 1:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x1);
			break;
		case 2:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x2);
			break;
		case 3:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x3);
			break;
		case 4:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x4);
			break;
		case 5:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x5);
			break;
		case 6:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x6);
			break;
		case 7:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x7);
			break;
		case 8:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x8);
			break;
		case 9:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x9);
			break;
		case 10:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x10);
			break;
		case 11:
			bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.x11);
			break;
		default:
			break;
		}
		bmp = bmpDraw.getBitmap();
		can.drawBitmap(bmp, 1, Global.MyMenuHei + 6+wHei, paint);// 位图
		// Stores the picture bounds so that ClickXiao can hit-test it after drawing.
		g_rcXiao.left=1;
		g_rcXiao.right=bmp.getWidth()+1;
		g_rcXiao.top=Global.MyMenuHei+6+wHei;
		g_rcXiao.bottom=g_rcXiao.top+bmp.getHeight();
		
		t1 = Gda[0];
		if ((Gda[1] == 1 || Gda[1] == 2) && Gz[1] % 12 != 3)
			t1--;
		String[] v_3 = { "坎", "坤", "震", "巽", "中", "乾", "兑", "艮", "离" };
		// 60-year blocks from 1864 cycle through three labels, and 20-year blocks mod 9 pick from
		// v_3. Example: year 2024 gives 160 / 60 = 2 (下元) and 160 / 20 = 8 (离).
		t2 = (t1 - 1864) / 60;
		t2 = t2 % 3;
		switch (t2) {
		case 0:
			str1 = "上元";
			break;
		case 1:
			str1 = "中元";
			break;
		case 2:
			str1 = "下元";
			break;
		default:
			break;
		}
		t2 = (t1 - 1864) / 20;
		t2 = t2 % 9;
		can.drawText(str1, bmp.getWidth() + 10, Global.MyMenuHei + yiSpace+ wHei+wHei, paint);
		
		str1 = String.format("%s运", v_3[t2]);
		can.drawText(str1, bmp.getWidth() + 10, Global.MyMenuHei + 5 +wHei+wHei+ wHei, paint);
		// 吉凶
		GetJiXiong();
		
		str1 = "";
		str2 = String.format("%s月", m_yiConn.NumToHz(Nda[1]));
		if (Nda[1] == 1)
			str2 = "正月";
		if (rrun)
			str2 = "闰" + str2;
		str1 += str2;
		str2 = m_yiConn.NumToHz(Nda[2]);
		// Lunar days 1..10 get the 初 prefix, so day 10 reads as 初十.
		if (Nda[2] <= 10)
			str2 = "初" + str2;
		str1 += str2;
		str2 = String.format("%s年", m_yiConn.NumToHz(Nda[0]));
		str1 = str2 + str1;
		x1 = m_wid / 2 - wWid - 6;
		can.drawText(str1, x1, Global.MyMenuHei + 1 + wHei, paint);

		x1 = m_wid / 2;
		y1 = Global.MyMenuHei + 2 * wHei;
		t1 = (int) (Math.floor(olddate - 1410960.5));

		// The mansion index is the same day count as in GetGz, offset by 25 and taken mod 28.
		t1 = (t1 + 25) % 28;
		xingxiu = t1;
		str1 = String.format("星宿:%s", Global.Xiu28[xingxiu]);
		x1 = (int) (m_wid * 0.65) - 3;
		can.drawText(str1, x1, y1 + wHei, paint);
		ctmp = GetRiJian();
		str1 = String.format("日建:%s", ctmp);
		can.drawText(str1, x1, y1 + yiSpace + wHei + wHei, paint);
		t1 = Gz[2];
		// Cycle values are paired (59 with 0, 1 with 2, …) by rounding odd values up, then halving
		// to a 0..29 index.
		if (t1 % 2 == 1) {
			t1 += 1;
			t1 %= 60;
		}
		str2 = Global.NaYin[t1 / 2];
		str2 = "纳音:" + str2;
		can.drawText(str2, x1, y1 + 6 + wHei + wHei + wHei, paint);
		// 物侯
		m_yiConn.GetJieQiDate(Gda[0], Gda[1], true, nTemp1);
		nTemp1[3] = 12;
		nTemp1[4] = 0;
		dtmp1 = m_yiConn.Cal2Julian(nTemp1);
		m_yiConn.GetJieQiDate(Gda[0], Gda[1], false, nTemp2);
		nTemp2[3] = 12;
		nTemp2[4] = 0;
		dtmp2 = m_yiConn.Cal2Julian(nTemp2);
		str1 = "";
		// The most recent term at noon is chosen: before this month's first term, the previous
		// month's second term; on or after the first term but before the second, the first;
		// otherwise the second.
		if (Gda[2] < nTemp1[2]) {
			t1 = nTemp1[0];
			t2 = nTemp1[1] - 1;
			if (t2 == 0) {
				t2 = 12;
				t1--;
			}
			m_yiConn.GetJieQiDate((short) t1, (short) t2, false, nTemp);
			nTemp[3] = 12;
			nTemp[4] = 0;
			olddate = m_yiConn.Cal2Julian(nTemp);
		} else if (Gda[2] >= nTemp1[2] && Gda[2] < nTemp2[2])
			olddate = dtmp1;
		else if (Gda[2] >= nTemp2[2])
			olddate = dtmp2;
		nTemp[0] = Gda[0];
		nTemp[1] = Gda[1];
		nTemp[2] = Gda[2];
		nTemp[3] = 12;
		nTemp[4] = 0;
		dtmptmp = m_yiConn.Cal2Julian(nTemp);
		t1 = (int) Math.floor(dtmptmp - olddate);
		m_yiConn.Julian2Cal(olddate, nTemp);
		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id111,
				android.R.layout.simple_spinner_item);
		// A term after day 12 selects items 4..6 of its month's id111 entry, an earlier one items
		// 1..3, and every 5 days moves one item on. Example: 7 days after a term on day 22 gives 4
		// + 1 = item 5.
		if (nTemp[2] > 12)
			t2 = 4;
		else
			t2 = 1;
		strxia = (String) m_adapter.getItem(nTemp[1] - 1);
		t1 = t2 + t1 / 5;
		if (t2 == 4 && t1 > 6)
			t1 = 6;
		if (t2 == 1 && t1 > 3)
			t1 = 3;
		t2 = 0;
		t3 = 0;
		// Picks the t1-th '-'-terminated field. If there are fewer fields, str1 stays empty.
		for (int i = 0; i < strxia.length(); i++) {
			if (strxia.charAt(i) == '-') {
				t2++;
				if (t2 == t1) {
					str1 = "物侯:" + strxia.substring(t3, i);
					break;
				}
				t3 = i + 1;
			}
		}
		can.drawText(str1, (float) (m_wid * 0.65) - 3, Global.MyMenuHei + wHei * 7, paint);

		m_yiConn.GetJieQiDate(Gda[0], Gda[1], true, nTemp1);
		dtmp1 = m_yiConn.Cal2Julian(nTemp1);
		m_yiConn.GetJieQiDate(Gda[0], Gda[1], false, nTemp2);
		dtmp2 = m_yiConn.Cal2Julian(nTemp2);
		str1 = "";
		// Shows the next term, or today's term prefixed with 今日. After the month's second term it
		// looks at the next month's first term, but only up to year 2050; otherwise olddate keeps
		// the earlier value.
		if (Gda[2] < nTemp1[2]) {
			olddate = dtmp1;
		} else if (Gda[2] > nTemp1[2] && Gda[2] < nTemp2[2]) {
			olddate = dtmp2;
		} else if (Gda[2] == nTemp1[2]) {
			str1 = "今日";
			olddate = dtmp1;
		} else if (Gda[2] == nTemp2[2]) {
			str1 = "今日";
			olddate = dtmp2;
		} else {
			y1 = Gda[1] + 1;
			x2 = Gda[0];
			if (y1 > 12) {
				y1 = 1;
				x2++;
			}
			if (x2 <= 2050) {
				m_yiConn.GetJieQiDate((short) x2, (short) y1, true, nTemp);
				olddate = m_yiConn.Cal2Julian(nTemp);
			}
		}
		m_yiConn.Julian2Cal(olddate, nTemp);
		if (nTemp[2] > 15)
			t1 = 1;
		else
			t1 = 0;

		// Names are stored two per month; a day after 15 selects the second. Example: a term on
		// March 20 reads JieQiName[5].
		t2 = (nTemp[1] - 1) * 2 + t1;
		ctmp = Global.JieQiName[t2];
		cdi = String.format("：%d-%d %d:%d", nTemp[1], nTemp[2], nTemp[3],nTemp[4]);
		str1 += ctmp + cdi;
		y1 = Global.MyMenuHei + wHei * 6;
		can.drawText(str1, 2, y1 + wHei, paint);

		// 节日
		ctmp = GetJieRi(Gda[1], Gda[2], Nda[1], Nda[2]);
		if (ctmp.length() > 0)
			str1 = ctmp;
		else
			str1 = "";
		paint.setColor(Color.BLUE);
		if (str1.length() > 0)
			can.drawText(str1, m_wid / 2 - wWid * 3, y1 - wHei - 3 + wHei, paint);

		str1 = String.format("%s%s年 %s%s月 ", Global.Tiangan[Gz[0] % 10],Global.Dizhi[Gz[0] % 12], Global.Tiangan[Gz[1] % 10],Global.Dizhi[Gz[1] % 12]);
		cdi = String.format("%s%s日 %s%s时", Global.Tiangan[Gz[2] % 10],Global.Dizhi[Gz[2] % 12], Global.Tiangan[Gz[3] % 10],Global.Dizhi[Gz[3] % 12]);
		str1 += cdi;

		y1+=wHei+8;
		paint.setColor(Color.BLACK);
		can.drawText(str1, 1, y1 + wHei, paint);

		ctmp = GetJiuXing();
		str1 = ctmp;
		y1+=wHei+3;
		can.drawText(str1, 1, y1 + wHei, paint);

		if (g_iShow == 0) {
			// 日神
			str1 = GetRiShen();
			// The day-god string is split at half its length, so the break point depends on the
			// label and separator lengths in GetRiShen.
			t1 = str1.length() / 2;
			strxia = str1.substring(0, t1);
			y1 += yiSpace + wHei;
			paint.setColor(Color.BLUE);
			can.drawText(strxia, 1, y1 + wHei, paint);
			strxia = str1.substring(t1, str1.length());
			y1 += yiSpace + wHei;
			can.drawText(strxia, 1, y1 + wHei, paint);
			t1 = 0;
			t2 = 0;
			// Thirty '-'-terminated body parts indexed by the lunar day Nda[2]; the first match
			// wins.
			str1 = "足大指-外踝-股内-腰-口-手-外踝-腕-尻-腰背-鼻柱-发际-牙齿-胃腕-遍身-胸-气冲-股内-足-内踝-手小指-外踝-肝及足-手阳明-足阳明-胃-膝-阴-膝胫-足踝-";
			for (int i = 0; i < str1.length(); i++) {
				if (str1.charAt(i) == '-') {
					t1++;
					if (t1 == Nda[2]) {
						strxia = "人神:" + str1.substring(t2, i) + "-";
						break;
					}
					t2 = i + 1;
				}
			}
			t1 = Gz[2] % 10;
			t1 *= 2;
			str1 = "足 头 项 肩背胸肋腹 背 膝 睥 肾 ";
			// Both strings are read in two-character slices by stem and by branch, and trim
			// removes the padding spaces.
			ctmp = str1.substring(t1, t1 + 2).trim();
			strxia += ctmp + "-";
			t1 = Gz[2] % 12;
			t1 *= 2;
			str1 = "项 目 耳 胸 足 腰 手 心腹足 头 背 喉 ";
			String[] Cv1 = { "股", "踝", "头", "耳", "面", "项", "乳", "胸肋", "腹", "心", "膝","腰阴" };
			ctmp = str1.substring(t1, t1 + 2).trim();
			strxia += ctmp + "-";
			strxia += Cv1[Gz[3] % 12];
			strxia += "(所在应避针灸)";

			paint.setColor(Color.rgb(56, 184, 138));
			y1 += yiSpace + wHei;
			can.drawText(strxia, 1, y1 + wHei, paint);

			String[] Cv2 = { "妖星", "惑星", "禾刀", "煞贡", "直星", "卜木","角己", "人专", "立早" };
			// 金符经：
			switch (Gz[1] % 12) {
			case 0:
			case 3:
			case 6:
			case 9:
				t1 = 0;
				break;
			case 1:
			case 4:
			case 7:
			case 10:
				t1 = 1;
				break;
			default:
				t1 = 2;
				break;
			}
			// Start 0, 1 or 2 by month branch group plus the day value minus 1 (0 read as 60), mod
			// 9; indices 3, 4 and 7 are marked lucky.
			t2 = Gz[2];
			if (t2 == 0)
				t2 = 60;
			t1 += t2 - 1;
			t1 = t1 % 9;
			strxia = String.format("金符经:%s", Cv2[t1]);
			if (t1 == 3 || t1 == 4 || t1 == 7)
				strxia += "(吉)";
			else
				strxia += "(凶)";
			// 诸葛神机
			t3 = 0;
			String[] Bv1={"堂房","金库","金堂","顺阳","贼盗","宝仓"};
			String[] Bv2 = { "天盗", "天门", "天堂", "天财", "天贼","天阳", "天侯","天仓" };
			String[] Bv3 = { "朱雀","白虎头","白虎肋","白虎足","玄武","青龙头","青龙肋","青龙足"};
			switch (Gz[1] % 12) {
			case 0:
			case 3:
			case 6:
			case 9:
				// The lunar day cycles through six names for month branches 0/3/6/9 and eight
				// names for the other groups, counting from lunar day 1.
				t1 = (Nda[2] - 1) / 6;
				t1 = Nda[2] - t1 * 6 - 1;
				str1 = Bv1[t1];
				if(t1==0||t1==3||t1==2||t1==5)t3=1;
				break;
			case 1:
			case 4:
			case 7:
			case 10:
				t1 = (Nda[2] - 1) / 8;
				t1 = Nda[2] - t1 * 8 - 1;
				str1 = Bv2[t1];
				if(t1==1||t1==2||t1==3||t1==5||t1==7)t3=1;
				break;
			default:
				t1 = (Nda[2] - 1) / 8;
				t1 = Nda[2] - t1 * 8 - 1;
				str1 = Bv3[t1];
				if(t1==1||t1==2||t1==5||t1==6)t3=1;
				break;
			}			
			strxia+=" 诸葛:"+str1;
			if(t3==1)strxia+="(利于出行)";
			else strxia+="(不利出行)";
			y1 += yiSpace + wHei;
			can.drawText(strxia, 1, y1 + wHei, paint);
			// 冲刑
			x1 = 1;
			// The clashing day pairs stem + 4 with branch + 6. The age is year value minus that
			// cycle value plus 1, lifted by 60 once if ≤ 0 and again if ≤ 10, so it lands in
			// 11..70.
			t1 = Gz[2] % 10;
			t1 = (t1 + 4) % 10;
			t2 = Gz[2] % 12;
			t2 = (t2 + 6) % 12;
			t3 = m_yiConn.EncGanZhi(t1, t2);
			t2 = Gz[0] - t3 + 1;
			if (t2 <= 0)
				t2 += 60;
			if (t2 <= 10)
				t2 += 60;

			t1 = Gz[2] % 12;
			t1 += 6;
			t1 = t1 % 12;
			String[] strfang = { "东", "西", "南", "北" };
			int i;
			switch (Gz[2] % 12) {
			case 0:
			case 4:
			case 8:
				i = 1;
				break;
			case 1:
			case 5:
			case 9:
				i = 2;
				break;
			case 2:
			case 6:
			case 10:
				i = 0;
				break;
			default:
				i = 3;
				break;
			}
			str1 = String.format("%s日冲%s煞%s", Global.Sx[Gz[2] % 12],Global.Sx[t1],strfang[i]);
			paint.setColor(Color.RED);
			str1 += String.format("　正冲肖%s%d岁", Global.Sx[t1], t2);
			y1 += yiSpace + wHei;
			can.drawText(str1, x1, y1 + wHei, paint);
			// qinglong is the branch at which the twelve hour gods start for this day, set per
			// pair of opposite day branches.
			switch (Gz[2] % 12) {
			case 0:
			case 6:
				t1 = 7;
				break;
			case 1:
			case 7:
				t1 = 9;
				break;
			case 2:
			case 8:
				t1 = 11;
				break;
			case 3:
			case 9:
				t1 = 1;
				break;
			case 4:
			case 10:
				t1 = 3;
				break;
			case 5:
			case 11:
				t1 = 5;
				break;
			default:
				break;
			}
			qinglong = t1;

			String[] v_1 = { "青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎","玉堂", "天牢", "玄武", "司命", "勾陈" };
			byte[] v_1b = { 1, 1, 0, 0, 1, 1, 0, 1, 0, 0, 1, 0 };
			String[] v_2 = { "西南", "西北", "四正", "正南", "正北", "西南", "正北","西北", "非北", "四正", "西北", "四正" };

			// Hour god index: 青龙 starts at branch qinglong, and the hour branch is counted from
			// branch 1.
			t1 = 1 - t1;
			if (t1 < 0)
				t1 += 12;
			i = Gz[3] % 12 - 1;
			if (i < 0)
				i += 12;
			t1 = (t1 + i) % 12;
			str1 = String.format("时辰:%s", v_1[t1]);
			if (v_1b[t1] == 1)
				str1 += "(吉)";
			else
				str1 += "(凶)";
			// The lucky direction is indexed by the hour branch minus 1, not by the hour-god
			// index.
			str1 += String.format("　时辰吉方:%s", v_2[i]);

			y1 += yiSpace + wHei;
			can.drawText(str1, x1, y1 + wHei, paint);		
			paint.setColor(Color.BLACK);
			// nTemp[0] is reused as a branch counter 1, 2, … 11, 0, giving twelve hours in four
			// rows of three.
			nTemp[0] = 1;
			for (i = 0; i < 4; i++) {
				str1 = "";
				for (int j = 0; j < 3; j++) {
					t1 = 1 - qinglong;
					if (t1 < 0)
						t1 += 12;
					t2 = nTemp[0] % 12 - 1;
					if (t2 < 0)
						t2 += 12;
					t1 = (t1 + t2) % 12;
					str1 += String.format("%s时", Global.Dizhi[nTemp[0] % 12]);
					if (v_1b[t1] == 1)
						str1 += "(吉-";
					else
						str1 += "(凶-";
					str1 += String.format("%s)　", v_2[t2]);
					nTemp[0] = (short) ((nTemp[0] + 1) % 12);
				}
				y1 += yiSpace + wHei;
				can.drawText(str1, x1, y1 + wHei, paint);
			}
		}
		// 输出时间
		str1 = String.format("%02d:%02d:%02d", Gda[3], Gda[4], Gda[5]);
		paint.setColor(Color.RED);
		can.drawText(str1, m_wid / 2 - wWid * 3, Global.MyMenuHei + 3 * wHei
				+ yiSpace, paint);
		if (g_iShow == 1) {
			int niya;
			y1 +=  yiSpace + wHei;
			// niya is the number of characters per wrapped line: screen width less three glyphs,
			// divided by one glyph width.
			niya = (m_wid - wWid * 3) / wWid;
			paint.setColor(Color.RED);
			str1 = strjx[0];
			for (int i = 0; i < str1.length(); i += niya) {
				t1 = i + niya;
				if (t1 >= str1.length())
					t1 = str1.length();
				y1 += yiSpace + wHei;
				can.drawText(str1.substring(i, t1), 1, y1 + wHei, paint);
			}
			str1 = strjx[1];
			for (int i = 0; i < str1.length(); i += niya) {
				t1 = i + niya;
				if (t1 >= str1.length())
					t1 = str1.length();
				y1 += yiSpace + wHei;
				can.drawText(str1.substring(i, t1), 1, y1 + wHei, paint);
			}

			y1 += yiSpace + wHei;
			paint.setColor(Color.BLUE);
			str1 = strjx[2];
			for (int i = 0; i < str1.length(); i += niya) {
				t1 = i + niya;
				if (t1 >= str1.length())
					t1 = str1.length();
				y1 += yiSpace + wHei;
				can.drawText(str1.substring(i, t1), 1, y1 + wHei, paint);
			}
			str1 = strjx[3];
			for (int i = 0; i < str1.length(); i += niya) {
				t1 = i + niya;
				if (t1 >= str1.length())
					t1 = str1.length();
				y1 += yiSpace + wHei;
				can.drawText(str1.substring(i, t1), 1, y1 + wHei, paint);
			}
		}
		// 开始输出二十八宿等详解
		str2 = "";
		// Detail texts are looked up by the mansion index (id400) and by the day value (id300,
		// id500).
		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id400,
				android.R.layout.simple_spinner_item);
		str1 = "★二十八宿值日:\n";
		str2 = (String) m_adapter.getItem(xingxiu);
		str1 += str2 + "\n\n";

		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id300,
				android.R.layout.simple_spinner_item);
		str1 += "◆许真君《玉匣记》:\n";
		str2 = (String) m_adapter.getItem(Gz[2]);
		str1 += str2 + "\n\n";

		m_adapter = ArrayAdapter.createFromResource(m_activi, R.array.id500,
				android.R.layout.simple_spinner_item);
		str1 += "●法师选择:\n";
		str2 = (String) m_adapter.getItem(Gz[2]);
		str1 += str2 + "\n\n";
		
		strxia = strjx[0] + "\n\n";
		strxia += strjx[1] + "\n\n";
		strxia += strjx[2]+ "\n\n";
		strxia += strjx[3]+ "\n\n";
		strxia += str1;
		g_strMsg = strxia;
		return true;
	}

	public int GetNongMonth() {
		return Nda[1];
	}

	/**
	 * Draws a month grid of 7×7 cells in a square m_wid wide: a weekday header row, then one cell
	 * per day with the Gregorian day above and the lunar day below. Returns false without drawing
	 * when ChkDate rejects inDate.
	 */
	public boolean DrawWnl12(Canvas can, Paint paint, int wid, int hei,
			short[] inDate) {
		int wWid, wHei, x1, y1, iTop, t1, pwid, phei, gewid, gehei, wSpace, xpos, ypos;
		String str1,str2,str11;
		short[] nTemp = new short[5];
		boolean rrun;
		double[] FjqDa = new double[2];
		String[] sjie = new String[2];
		Rect rc = new Rect();
		sjie[0] = "";
		sjie[1] = "";
		for (int i = 0; i < 5; i++)
			Gda[i] = inDate[i];
		// 初始化以上参数
		m_endDate = ChkDate(Gda);
		if (m_endDate == 0)
			return false;
		GetGz();// 生成以上天干地支数据
		m_wid = wid;
		m_hei = hei;
		wSpace = 3;
		Typeface font = Typeface.create("宋体", Typeface.BOLD);
		paint.setTypeface(font);
		paint.setTextSize(m_fontSize);
		paint.getTextBounds("国", 0, 1, rc);
		wWid = rc.width();
		wHei = rc.height();
		pwid = m_wid;
		phei = m_wid;
		iTop = Global.MyMenuHei;
		gewid = pwid / 7;
		gehei = phei / 7;
		paint.setColor(Color.BLACK);
		// Header columns 0..5 show Myweek[1..6], and column 6 shows Myweek[0]; both of the last
		// two header cells are drawn red.
		for (int i = 1; i <= 6; i++) {
			can.drawLine(0, i * gehei + iTop, pwid, i * gehei + iTop, paint);
			can.drawLine(i * gewid, iTop + 0, i * gewid, phei + iTop - 4, paint);
			str1 = Global.Myweek[i];
			x1 = (gewid - wWid * 1) / 2 + (i - 1) * gewid;
			y1 = (gehei - wHei * 1) / 2 + iTop;
			if (i == 6)
				paint.setColor(Color.RED);
			can.drawText(str1, x1, y1 + wHei, paint);
		}
		paint.setColor(Color.BLACK);
		can.drawLine(0, 7 * gehei + iTop, pwid, 7 * gehei + iTop, paint);
		str11 = Global.Myweek[0];
		x1 = (gewid - wWid * 1) / 2 + 6 * gewid;
		y1 = (gehei - wHei * 1) / 2 + iTop;
		paint.setColor(Color.RED);
		can.drawText(str11, x1, y1 + wHei, paint);

		// Pass 1 reads the month's first term and pass 2 its second; names come from index (month
		// - 1) * 2 and the next one.
		for (int i = 1; i <= 2; i++) {
			m_yiConn.GetJieQiDate(Gda[0], Gda[1], i == 1, nTemp);
			FjqDa[i - 1] = m_yiConn.Cal2Julian(nTemp);
			t1 = (Gda[1] - 1) * 2;
			if (i == 2)
				t1++;
			sjie[i - 1] = Global.JieQiName[t1];
		}
		str11 = String.format("%d年 %s%s年 %s%s月 %s%s日 %s%s时", Gda[0],
				Global.Tiangan[Gz[0] % 10], Global.Dizhi[Gz[0] % 12],
				Global.Tiangan[Gz[1] % 10], Global.Dizhi[Gz[1] % 12],
				Global.Tiangan[Gz[2] % 10], Global.Dizhi[Gz[2] % 12],
				Global.Tiangan[Gz[3] % 10], Global.Dizhi[Gz[3] % 12]);
		x1 = 1;
		y1 = 1 + phei + iTop;
		paint.setColor(Color.RED);
		can.drawText(str11, x1, y1 + wHei, paint);
		// 输出节气
		m_yiConn.Julian2Cal(FjqDa[0], nTemp);
		str11 = String.format("%s:%02d-%02d %02d:%02d", sjie[0], nTemp[1],nTemp[2],nTemp[3],nTemp[4]);
		m_yiConn.Julian2Cal(FjqDa[1], nTemp);
		str2 = String.format("  %s:%02d-%02d %02d:%02d", sjie[1], nTemp[1],nTemp[2],nTemp[3],nTemp[4]);
		str11 += str2;
		y1 += wHei + wSpace;
		paint.setColor(Color.BLUE);
		can.drawText(str11, x1, y1 + wHei, paint);
		nTemp[0] = Gda[0];
		nTemp[1] = Gda[1];
		nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 0;
		// Week value 1 maps to column 0, so m_satDate is the column of day 1.
		m_satDate = (short) ((m_yiConn.GetWeek(nTemp) - 1 + 7) % 7);
		// 确定二十四节气出现的日期
		short[] jqDate0 = new short[5];
		short[] jqDate1 = new short[5];
		m_yiConn.Julian2Cal(FjqDa[0], jqDate0);
		m_yiConn.Julian2Cal(FjqDa[1], jqDate1);
		// 开始输出日历
		xpos = m_satDate * gewid;
		ypos = gehei + iTop;
		nTemp[3] = Gda[3];
		nTemp[4] = Gda[4];
		for (int i = 1; i <= m_endDate; i++) {
			// 公历日期或节气
			if (i == 1)
				str1 = String.format("%d月", Gda[1]);
			else
				str1 = String.format("%d", i);
			// A term day shows the term name in red instead of its number and is centered as two
			// glyphs wide.
			if (i == jqDate0[2] || i == jqDate1[2]) {
				paint.setColor(Color.RED);
				if (i == jqDate0[2])
					str1 = sjie[0];
				else
					str1 = sjie[1];
				t1 = 2;
			} else {
				paint.setColor(Color.BLUE);
				if (i == 1)
					t1 = 2;
				else
					t1 = 1;
			}
			x1 = (gewid - wWid * t1) / 2 + xpos;
			y1 = (gehei / 2 - wHei * 1) / 2 + ypos;
			can.drawText(str1, x1, y1 + wHei, paint);
			// 输出Da日的农历
			nTemp[0] = Gda[0];
			nTemp[1] = Gda[1];
			nTemp[2] = (short) i;
			// Nda is overwritten for every cell; m_run is not updated here.
			rrun = m_yiConn.Gong_Nong(nTemp, Nda);
			// 输出农历日期
			if (rrun)
				str1 = "闰";
			else
				str1 = "";
			if (Nda[1] > 1){
				str2=m_yiConn.NumToHz(Nda[1]);
				if(Nda[1]>10 || rrun)str1 += str2;
				else{
					str1+=str2 + "月";
				}
			}else {
				str2 = "正月";
				str1 += str2;
			}
			str2 = m_yiConn.NumToHz(Nda[2]);
			// The lunar month text is shown only on the first lunar day (in green); every other
			// day shows only its lunar day.
			if (Nda[2] > 1) {
				str1 = str2;
				if (Nda[2] <= 10)
					str1 = "初" + str1;
			} else {
				paint.setColor(Color.rgb(0, 160, 0));
			}
			x1 = (gewid - str1.length()*wWid) / 2 + xpos;
			y1 = (gehei / 2 - wHei * 1) / 2 + ypos + gehei / 2;
			can.drawText(str1, x1, y1 + wHei, paint);
			// 标注今日
			if (i == Gda[2]) {
				float ft1;
				ft1 = paint.getStrokeWidth();
				paint.setStrokeWidth(2.5f);
				paint.setColor(Color.RED);
				can.drawLine(xpos, ypos, xpos + gewid, ypos, paint);
				can.drawLine(xpos, ypos + gehei, xpos + gewid, ypos + gehei,
						paint);
				can.drawLine(xpos, ypos, xpos, ypos + gehei, paint);
				can.drawLine(xpos + gewid, ypos, xpos + gewid, ypos + gehei,
						paint);
				paint.setStrokeWidth(ft1);
			}
			xpos += gewid;
			// The row wraps after the seventh column.
			if (xpos > pwid - gewid) {
				xpos = 0;
				ypos += gehei;
			}
		}
		return true;
	}
	/**
	 * Maps a touch to a 1-based day of the last DrawWnl12 month, or 0 outside the days. Grid row 1
	 * holds cell indices 0..6. Example: width 700 (cells 100 px), m_satDate 3, tap at X 50 in row
	 * 2 gives index 7, day 7 - 3 + 1 = 5.
	 */
	public int ClickSelDay(int X,int Y){
		int t1,pwid,phei,gewid,gehei;
		int i;
		i=Y-Global.MyMenuHei;
		pwid=m_wid;
		phei=m_wid;
		gewid=pwid/7;
		gehei=phei/7;
		t1=i/gehei;
		t1=t1*7-7;
		t1=t1+X/gewid;
		if( t1<m_satDate || t1>=m_endDate+m_satDate)t1=0;
		else t1=t1-m_satDate+1;
		return t1;
	}
	/**
	 * Inclusive hit test against the picture bounds stored by DrawWnl.
	 */
	public boolean ClickXiao(float x,float y){
		boolean bRet;
		if(x>=g_rcXiao.left && x<=g_rcXiao.right
		 && y>=g_rcXiao.top && y<=g_rcXiao.bottom)
			bRet=true;
		else bRet=false;
		return bRet;
	}
	/**
	 * Joins g_strMsg from DrawWnl with the five text builders, separated by dashed lines; in month
	 * mode (g_selPic == 1) it returns only a notice.
	 */
	public String GetDecStr(){
		String stmp;
		if(g_selPic==1){
			stmp="月历模式下没有详解！";
		}
		else{
			stmp=g_strMsg;
			stmp+= "\n---------------------------------------------------------\n";
			stmp += NianShenSha();
			stmp+= "\n---------------------------------------------------------\n";
			stmp += TaiShen_PengZu();
			stmp+= "\n---------------------------------------------------------\n";
			stmp += NianShenString();
			stmp+= "\n---------------------------------------------------------\n";
			stmp += WuYunLiuQiString();
			stmp+= "\n---------------------------------------------------------\n";
			stmp += DiMuJingString();
			stmp+= "\n\n";
		}
		return stmp;
	}
}
