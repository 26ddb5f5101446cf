/*
 * Drives the options menu by item id: 3 settings, 6 the lunar-month chart, 7 dreams, 5 day search,
 * 8 registration, 9 help, 1 exit, plus the startup password. Settings are preset and read back
 * through the "xa_zeri" shared preferences, which must be written before App.start for main to see
 * them. Each dialog is opened from the intent main started, so what it shows depends on that
 * intent's extras.
 */
package My.MelteNex.ZeRi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The options menu's jobs. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	/**
	 * Mode 0 is the private mode; the app's activities read the same file.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("xa_zeri", 0);
	}

	/**
	 * Goes through TextView so it works for EditText fields too.
	 */
	static void type(android.app.Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static void click(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void settingsShowAndStoreTheValuesWhichTakeEffect() {
		// Stored uisize 8 and fontsize 30 show as positions 3 and 24, so the positions are value
		// minus 5 and value minus 6.
		prefs().edit().putInt("uisize", 8).putInt("fontsize", 30).commit();
		main m = App.start();
		App.menu(m, 3);
		SetDlg d = App.open(SetDlg.class, App.started(m, SetDlg.class));
		Spinner ui = d.findViewById(R.id.SpnUiFontSize), pan = d.findViewById(R.id.SpnFontSize);
		assertEquals(3, ui.getSelectedItemPosition());
		assertEquals(24, pan.getSelectedItemPosition());
		assertEquals(8f, ((TextView) d.findViewById(R.id.TextViewUiFont)).getTextSize(), 0.01);
		// Nothing stored yet: the bar's height in use.
		assertEquals("80", ((TextView) d.findViewById(R.id.EdtMenuHei)).getText().toString());

		// Positions 7 and 14 then store 12 and 20, the same offsets in reverse.
		ui.setSelection(7);
		pan.setSelection(14);
		((CheckBox) d.findViewById(R.id.ChkPassWord)).setChecked(true);
		type(d, R.id.EdtPassWord, "abc");
		type(d, R.id.EdtMenuHei, "120");
		click(d, R.id.BtoSet);
		assertTrue(d.isFinishing());
		// The new bar height takes effect in Global.MyMenuHei at once, as well as being stored.
		assertEquals(120, Global.MyMenuHei);
		assertEquals(12, prefs().getInt("uisize", 0));
		assertEquals(20, prefs().getInt("fontsize", 0));
		assertEquals("abc", prefs().getString("chpass", ""));
		assertTrue(prefs().getBoolean("bpass", false));
		// A dialog opened afterwards reads the stored uisize 12 for its text.
		SoftHelpDlg help = Robolectric.buildActivity(SoftHelpDlg.class).setup().get();
		assertEquals(12f, ((TextView) help.findViewById(R.id.TxtHelp)).getTextSize(), 0.01);

		// Cancel must leave the stored menuHei at 120 though 200 was typed.
		d = App.open(SetDlg.class, new Intent(m, SetDlg.class));
		type(d, R.id.EdtMenuHei, "200");
		click(d, R.id.BtoCancel);
		assertTrue(d.isFinishing());
		assertEquals(120, prefs().getInt("menuHei", 0));
	}

	/**
	 * With bpass set and chpass "abc", starting main opens InputPassDlg first, and its result
	 * decides whether main finishes.
	 */
	private static main startWithPassword(String typed, int button) {
		prefs().edit().putBoolean("bpass", true).putString("chpass", "abc").commit();
		main m = App.start();
		Intent i = App.started(m, InputPassDlg.class);
		InputPassDlg d = App.open(InputPassDlg.class, i);
		type(d, R.id.EdtPassIn, typed);
		click(d, button);
		App.reply(m, i, d);
		return m;
	}

	@Test
	public void startupPasswordLetsOnlyTheStoredOneIn() {
		// Only the stored password with OK keeps main running; a wrong one finishes it with a
		// toast, and cancel finishes it even with the right one.
		assertFalse(startWithPassword("abc", R.id.BtoOkPass).isFinishing());
		assertTrue(startWithPassword("abd", R.id.BtoOkPass).isFinishing());
		assertEquals("启动密码错误！", ShadowToast.getTextOfLatestToast());
		assertTrue(startWithPassword("abc", R.id.BtoCancelPass).isFinishing());
	}

	@Test
	public void sanYuanWuLaOpensAtTheLunarMonth() {
		main m = App.start();
		App.menu(m, 6);
		Intent i = App.started(m, RiOtherDlg.class);
		// selClass is the lunar month plus 9, so month 1 gives 10, and the text is entry month - 1
		// of array id71.
		int month = main.m_zeRi.GetNongMonth();
		assertEquals(month + 9, i.getIntExtra("selClass", 0));
		RiOtherDlg d = App.open(RiOtherDlg.class, i);
		TextView text = d.findViewById(R.id.TxtShowOther);
		assertEquals(d.getResources().getStringArray(R.array.id71)[month - 1], text.getText().toString());
		((Spinner) d.findViewById(R.id.SpnOtherView)).setSelection(0);
		click(d, R.id.BtoShowOther);
		assertTrue(text.getText().toString().startsWith("正月：") && text.getText().toString().contains("上元"));
		click(d, R.id.BtoCloseOther);
		assertTrue(d.isFinishing());
	}

	@Test
	public void dreamsShowTheChosenCategory() throws Exception {
		main m = App.start();
		App.menu(m, 7);
		RiOtherDlg d = App.open(RiOtherDlg.class, App.started(m, RiOtherDlg.class));
		TextView text = d.findViewById(R.id.TxtShowOther);
		assertTrue(text.getText().toString().startsWith("天文篇"));
		((Spinner) d.findViewById(R.id.SpnOtherView)).setSelection(3);
		click(d, R.id.BtoShowOther);
		assertTrue(text.getText().toString().startsWith("珠宝钱财篇"));
		((Spinner) d.findViewById(R.id.SpnOtherView)).setSelection(7);
		click(d, R.id.BtoShowOther);
		// The last category is the raw yinshi resource shown in full, trimmed.
		try (InputStream in = d.getResources().openRawResource(R.raw.yinshi)) {
			assertEquals(new String(in.readAllBytes(), "UTF-8").trim(), text.getText().toString());
		}
	}

	@Test
	public void daySearchIsLockedAndListsGoodDaysBehindTheCheck() {
		main m = App.start();
		App.menu(m, 5);
		// Unregistered, item 5 only toasts and starts nothing, so the dialog is built directly
		// below.
		assertEquals("未注册，不能使用这个功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(m).getNextStartedActivity());

		SearchDayDlg d = Robolectric.buildActivity(SearchDayDlg.class).setup().get();
		type(d, R.id.EdtInSearch, "");
		((Spinner) d.findViewById(R.id.SpnYearSearch)).setSelection(1);
		// The year spinner's selection handler runs on the main looper, so the looper is idled
		// before the item field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) d.findViewById(R.id.EdtInSearch)).getText().toString().endsWith("入学 "));
		type(d, R.id.EdtYearSearch, "2024");
		type(d, R.id.EdtInSearch, "嫁娶 ");
		click(d, R.id.BtoOkSearch);
		String out = ((TextView) d.findViewById(R.id.TxtShowSearch)).getText().toString();
		// The output leads with the year's stem-branch name, the year and the item, then good days
		// by lunar month.
		assertTrue(out, out.startsWith("甲辰年(2024),事项：嫁娶，有以下吉日：\n★正月丙寅"));
		assertTrue(out, out.contains("(宜嫁娶)"));
	}

	@Test
	public void registrationRefusesBadCodesAndStaysUnregistered() {
		// The serial is set before start so the registration check reads it and the dialog shows
		// it in EdtSerNum.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6789");
		main m = App.start();
		App.menu(m, 8);
		Intent i = App.started(m, SoftRegDlg.class);
		SoftRegDlg d = App.open(SoftRegDlg.class, i);
		assertEquals("5a1b2c3d4e5f6789", ((TextView) d.findViewById(R.id.EdtSerNum)).getText().toString());
		// Too short a code and a code with a non-digit each get their own toast and keep the
		// dialog open.
		type(d, R.id.EdtRegNum, "12345");
		click(d, R.id.BtoRegOk);
		assertEquals("请输入注册号。", ShadowToast.getTextOfLatestToast());
		type(d, R.id.EdtRegNum, "12345678901234x");
		click(d, R.id.BtoRegOk);
		assertEquals("请输入数字。", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
		// Fifteen digits pass the format checks and close the dialog, yet the title stays
		// unregistered.
		type(d, R.id.EdtRegNum, "000000000000000");
		click(d, R.id.BtoRegOk);
		App.reply(m, i, d);
		assertEquals("玄奥择吉黄历3.6未注册！", m.getTitle().toString());

		App.menu(m, 8);
		d = App.open(SoftRegDlg.class, App.started(m, SoftRegDlg.class));
		click(d, R.id.BtoRegClose);
		assertTrue(d.isFinishing());
	}

	@Test
	public void helpShowsTheTextAndExitCloses() {
		main m = App.start();
		App.menu(m, 9);
		SoftHelpDlg d = App.open(SoftHelpDlg.class, App.started(m, SoftHelpDlg.class));
		assertEquals(d.getString(R.string.Help_Text), ((TextView) d.findViewById(R.id.TxtHelp)).getText().toString());
		click(d, R.id.BtoHelpOk);
		assertTrue(d.isFinishing());
		// Item 1 finishes main.
		App.menu(m, 1);
		assertTrue(m.isFinishing());
	}
}
