/*
 * Checks the parts the screens rest on, without going through the menus: CYiDate conversions on
 * dates with known answers, CZeRi's pillars and officer after DrawWnl, MSearchDay against a
 * day-by-day scan of CZeRi, the input refusals of SearchDayDlg and SetDlg, and CSoftReg's saving
 * and reading of the code.
 */
package My.MelteNex.ZeRi;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final CYiDate yi = new CYiDate();

	/**
	 * Pads to six shorts so one array fits calls that read up to index 5; fields not given are 0.
	 */
	private static short[] d(int... v) {
		short[] s = new short[6];
		for (int i = 0; i < v.length; i++)
			s[i] = (short) v[i];
		return s;
	}

	@Test
	public void conversionsAndTermsOnKnownDates() {
		short[] out = new short[6];
		// JD 2451545.0 is the J2000 epoch, 2000-01-01 12:00, and the round trip must return the
		// same fields.
		assertEquals(2451545.0, yi.Cal2Julian(d(2000, 1, 1, 12, 0)), 1e-6);
		yi.Julian2Cal(2451545.0, out);
		assertArrayEquals(d(2000, 1, 1, 12, 0), out);
		// Spring Festival 2024, and 闰二月 2023 both ways.
		assertFalse(yi.Gong_Nong(d(2024, 2, 10), out));
		assertArrayEquals(d(2024, 1, 1), d(out[0], out[1], out[2]));
		// A leap month returns true with its month stored positive, so 2023-03-22 gives 2023, 2,
		// 1.
		assertTrue(yi.Gong_Nong(d(2023, 3, 22), out));
		assertArrayEquals(d(2023, 2, 1), d(out[0], out[1], out[2]));
		StringBuffer err = new StringBuffer();
		// bRun asks for month -2; hour and minute 8:30 are carried over unchanged.
		assertTrue(yi.Nong_Gong(d(2023, 2, 1, 8, 30), out, true, err));
		assertArrayEquals(d(2023, 3, 22, 8, 30), out);
		// 2024 has no leap third month, so the lookup fails and a message is appended; the first
		// lunar month of 2024 has 29 days, so day 30 fails too.
		assertFalse(yi.Nong_Gong(d(2024, 3, 1), out, true, err));
		assertTrue(err.length() > 0);
		assertFalse(yi.Nong_Gong(d(2024, 1, 30), out, false, new StringBuffer()));
		// 立春 2024 and 冬至 2024, the last term of the year.
		assertEquals(2, yi.GetJieQiDate((short) 2024, (short) 2, true, out));
		assertArrayEquals(d(2024, 2, 4, 16, 26), out);
		// Month 12, second term: n = 23, which is read as DONG_ZHI rather than by name.
		yi.GetJieQiDate((short) 2024, (short) 12, false, out);
		assertArrayEquals(d(2024, 12, 21, 17, 20), out);

		// 6 is Saturday, since GetWeek counts from 0 for Sunday.
		assertEquals(6, yi.GetWeek(d(2024, 2, 10)));
		assertFalse(yi.ChkDate(d(1999, 2, 29)));
		assertTrue(yi.ChkDate(d(2000, 2, 29)));
		short[] day = d(1999, 12, 31);
		yi.IncDay(day);
		assertArrayEquals(d(2000, 1, 1), day);
		// 11 gives 十 then 一; 20 gives 二十 with no digit after it; 1999 is above 99, so it is read
		// digit by digit.
		assertEquals("十一 二十 三十 一九九九", yi.NumToHz((short) 11) + " " + yi.NumToHz((short) 20) + " "
				+ yi.NumToHz((short) 30) + " " + yi.NumToHz((short) 1999));
		// (6 * 5 - 5 * 7) % 60 = -5, then (-5 + 60) % 60 = 55; 55 % 10 = 5 and 55 % 12 = 7.
		assertEquals(55, yi.EncGanZhi(5, 7)); // 戊午
		assertEquals(0, yi.EncGanZhi(0, 0)); // 癸亥
	}

	/**
	 * CZeRi works out its texts during DrawWnl, so each date is drawn before its texts are read.
	 */
	private static CZeRi drawn(short[] date) {
		CZeRi z = new CZeRi(App.start());
		z.DrawWnl(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)), new Paint(), 320, 480, date);
		return z;
	}

	@Test
	public void pillarsAndOfficerOfKnownDays() {
		// 2000-01-01 noon: 己卯 year (before 立春), 丙子 month, 戊午 day, 破 officer, mansion 胃.
		CZeRi z = drawn(d(2000, 1, 1, 12, 0, 0));
		assertTrue(z.NianShenSha().startsWith("岁次：己卯"));
		assertTrue(z.NianShenSha().contains("2:月破-午。"));
		String tp = z.TaiShen_PengZu();
		assertTrue(tp, tp.contains("戊不受田田主不祥\n午不苫盖屋主更张\n破日："));
		assertTrue(z.g_strMsg.contains("胃土雉"));
		// From 23:00 the day is already the next one, 己未.
		assertTrue(drawn(d(2000, 1, 1, 23, 0, 0)).TaiShen_PengZu().contains("己不破券"));
		// After 立春 2000 the year is 庚辰.
		assertTrue(drawn(d(2000, 2, 5, 12, 0, 0)).NianShenSha().startsWith("岁次：庚辰"));
	}

	/**
	 * Items are passed space-separated; SearchCommonly must succeed and leave its report in
	 * m_strOut.
	 */
	private static String search(int year, String names) {
		MSearchDay s = new MSearchDay(App.start());
		TSearchInput in = new TSearchInput();
		in.year = (short) year;
		in.shiXiang = names;
		assertTrue(s.SearchCommonly(in));
		return s.m_strOut;
	}

	@Test
	public void searchListsExactlyTheDaysWhoseDosHoldTheName() {
		Set<String> listed = new HashSet<>();
		// Collects every date the report marks good for 嫁娶, as y-m-d strings.
		Matcher mt = Pattern.compile("\\((\\d+-\\d+-\\d+)\\)\\(宜嫁娶\\)").matcher(search(2024, "嫁娶 "));
		while (mt.find())
			listed.add(mt.group(1));

		Set<String> good = new HashSet<>();
		CZeRi z = new CZeRi(App.start());
		Canvas c = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		short[] day = d(2024, 2, 10, 12, 0, 0);
		// Lunar 2024 runs from 2024-02-10 to 2025-01-28.
		for (; day[0] < 2025 || day[2] < 29; yi.IncDay(day)) {
			z.DrawWnl(c, new Paint(), 320, 480, day);
			// A day counts when 嫁娶 is in its 宜 line and not in its 忌 line; the two sets must match
			// exactly.
			String yes = z.g_strMsg.split("今日宜：")[1].split("\n")[0];
			String no = z.g_strMsg.split("今日忌：")[1].split("\n")[0];
			if (yes.contains("嫁娶") && !no.contains("嫁娶"))
				good.add(day[0] + "-" + day[1] + "-" + day[2]);
		}
		assertTrue(good.size() > 50);
		assertEquals(good, listed);
	}

	@Test
	public void searchOfTheLastYearEnds() {
		// 2050 is the last year the search accepts, and its report must reach December.
		assertTrue(search(2050, "嫁娶").contains("(2050-12-"));
	}

	/**
	 * Each query here must be refused: nothing in the output, and the toast holds the reason.
	 */
	private static String query(String year, String names) {
		SearchDayDlg d = Robolectric.buildActivity(SearchDayDlg.class).setup().get();
		MenuJobsTest.type(d, R.id.EdtYearSearch, year);
		MenuJobsTest.type(d, R.id.EdtInSearch, names);
		MenuJobsTest.click(d, R.id.BtoOkSearch);
		assertEquals("", ((TextView) d.findViewById(R.id.TxtShowSearch)).getText().toString());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void searchRefusesBadYearsAndNames() {
		// 1899 is below the range, and a year in Chinese numerals is not read as a number.
		assertEquals("年份在1900-2050年之间！", query("1899", "嫁娶"));
		assertEquals("年份在1900-2050年之间！", query("二〇二四", "嫁娶"));
		// A lone 嫁 is refused, and an unknown item is named in the message.
		assertEquals("事项输入不对！", query("2024", "嫁"));
		assertEquals("择日事项中没有“飞天”这个项目，请修改名称！", query("2024", "嫁娶 飞天"));
	}

	/**
	 * A refused setting keeps the dialog open and stores no menuHei.
	 */
	private static String set(boolean pass, String password, String height) {
		SetDlg d = Robolectric.buildActivity(SetDlg.class).setup().get();
		((CheckBox) d.findViewById(R.id.ChkPassWord)).setChecked(pass);
		MenuJobsTest.type(d, R.id.EdtPassWord, password);
		MenuJobsTest.type(d, R.id.EdtMenuHei, height);
		MenuJobsTest.click(d, R.id.BtoSet);
		assertFalse(d.isFinishing());
		assertFalse(MenuJobsTest.prefs().contains("menuHei"));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void settingsRefuseAnEmptyPasswordAndABadHeight() {
		// A lone space counts as no password when one is required; an empty height, 401 and a
		// number too large for an int all get the 30-400 message.
		assertEquals("请输入启动密码！", set(true, " ", "80"));
		assertEquals("导航栏高度，数字在 30-400之间！！", set(false, "", ""));
		assertEquals("导航栏高度，数字在 30-400之间！！", set(false, "", "401"));
		assertEquals("导航栏高度，数字在 30-400之间！！", set(false, "", "99999999999"));
	}

	@Test
	public void registrationCheckRefusesAndReadsBackTheSavedCode() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		String path = a.getFilesDir() + "/reg.dat";
		CSoftReg r = new CSoftReg(a);
		r.Create(path);
		// No ANDROID_ID is set yet, so the serial is empty and all three parts fail whatever the
		// code.
		assertEquals("", r.Fsoftsn);
		r.Fregcode = "123456789012345";
		assertFalse(r.ChkNumA() || r.ChkNumB() || r.ChkNumC());

		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6789");
		r.Create(path);
		// Five digits fail the fifteen-digit format check before any part is worked out.
		r.Fregcode = "12345";
		assertFalse(r.ChkNumA() || r.ChkNumB() || r.ChkNumC());
		// WriteRegCode saves to the path Create recorded, and a new instance reads the code back
		// trimmed.
		r.WriteRegCode("123456789012345");
		CSoftReg again = new CSoftReg(a);
		again.Create(path);
		assertEquals("123456789012345", again.Fregcode);
		assertFalse(again.ChkNumA() && again.ChkNumB() && again.ChkNumC());
	}
}
