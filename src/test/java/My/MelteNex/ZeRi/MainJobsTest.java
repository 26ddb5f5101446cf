/*
 * Drives the main screen through App: taps on the drawn menu bar cells and options menu items,
 * then checks the static state on main (m_date, m_zeRi, m_txtShow, m_selItem) that each job
 * changes. Dialogs are opened from the intents main starts, acted on, and their results handed
 * back with App.reply, so a test runs start, open, act, reply in that order. Because the date
 * lives in static fields rather than in the activity, the helpers read and write it directly
 * around each step.
 */
package My.MelteNex.ZeRi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The main screen's jobs, started from the drawn menu bar or the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
	/**
	 * Sets only year, month and day; hour, minute and second keep whatever the started activity
	 * put in m_date.
	 */
	private static void setDate(int y, int m, int d) {
		main.m_date[0] = (short) y;
		main.m_date[1] = (short) m;
		main.m_date[2] = (short) d;
	}

	/**
	 * Compares the three fields as one array so a failing assertion shows all of them at once.
	 */
	private static void assertDate(int y, int m, int d) {
		assertArrayEquals(new short[] {(short) y, (short) m, (short) d},
				new short[] {main.m_date[0], main.m_date[1], main.m_date[2]});
	}

	/**
	 * The spinner position is how the dialog shows a loaded value, so reading it checks what
	 * InputDlg took from the intent.
	 */
	private static int pos(InputDlg d, int id) {
		return ((Spinner) d.findViewById(id)).getSelectedItemPosition();
	}

	private static void select(InputDlg d, int id, int p) {
		((Spinner) d.findViewById(id)).setSelection(p);
	}

	@Test
	public void timeCellSetsTheDateAndCancelKeepsIt() {
		main m = App.start();
		App.cell(m, 0);
		Intent i = App.started(m, InputDlg.class);
		InputDlg d = App.open(InputDlg.class, i);
		// The spinners are offset from the values: year position 0 is 1900, day position 0 is day
		// 1, and the minute position equals the minute.
		assertEquals(main.m_date[0] - 1900, pos(d, R.id.SpnY));
		assertEquals(main.m_date[2] - 1, pos(d, R.id.SpnD));
		assertEquals(main.m_date[4], pos(d, R.id.SpnMinute));
		// BtoNow moves the spinners to the current time; only the year is checked, since it cannot
		// change during the test.
		d.findViewById(R.id.BtoNow).performClick();
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1900, pos(d, R.id.SpnY));

		select(d, R.id.SpnY, 99);
		select(d, R.id.SpnM, 2);
		select(d, R.id.SpnD, 9);
		select(d, R.id.SpnH, 8);
		select(d, R.id.SpnMinute, 30);
		d.findViewById(R.id.BtoOkIn).performClick();
		// Handing the result back and redrawing lets main apply the chosen date before it is
		// checked.
		App.reply(m, i, d);
		App.draw(m);
		assertDate(1999, 3, 10);
		assertEquals(8, main.m_date[3]);
		assertEquals(30, main.m_date[4]);

		App.cell(m, 0);
		i = App.started(m, InputDlg.class);
		d = App.open(InputDlg.class, i);
		// The day is changed to 1 and then cancelled, so m_date must still read 1999-03-10.
		select(d, R.id.SpnD, 0);
		d.findViewById(R.id.BtoCancelIn).performClick();
		App.reply(m, i, d);
		assertDate(1999, 3, 10);
	}

	@Test
	public void stepCellsCrossMonthAndYearEnds() {
		main m = App.start();
		// 1999 is not a leap year, so the next day after 02-28 is 03-01 and the previous day
		// returns to 02-28.
		setDate(1999, 2, 28);
		App.cell(m, 2);
		assertDate(1999, 3, 1);
		App.cell(m, 1);
		assertDate(1999, 2, 28);
		setDate(1999, 12, 31);
		App.cell(m, 2);
		// Unregistered, the year stays 1999.
		assertDate(1999, 1, 1);
		// Stepping back from 1999-01-01 wraps to 12-31 of the same year, the mirror of the forward
		// wrap.
		App.cell(m, 1);
		assertDate(1999, 12, 31);

		// Item 2 switches to month view, where the step cells move a whole month and land on the
		// 15th: forward from 1999-12-31 gives 1999-01-15, back gives 1999-12-15.
		App.menu(m, 2);
		App.cell(m, 2);
		assertDate(1999, 1, 15);
		App.cell(m, 1);
		assertDate(1999, 12, 15);
	}

	/** A width that seven columns fill exactly. */
	@Test
	@Config(qualifiers = "w350dp")
	public void monthViewSelectsTheTouchedDay() {
		main m = App.start();
		setDate(1999, 5, 20);
		App.menu(m, 2);
		View v = App.content(m);
		// Records the x of every drawn string; a string drawn twice keeps its last x.
		Map<String, Float> xs = new HashMap<>();
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String s, float x, float y, Paint p) {
				xs.put(s, x);
			}
		});
		// g_selPic 1 marks month view, and the text pane holds the month-view notice instead of an
		// analysis.
		assertEquals(1, main.m_zeRi.g_selPic);
		assertEquals("月历模式下没有详解！", main.m_txtShow.getText().toString());

		// Columns run Monday to Sunday; the header row comes first.
		int first = (new GregorianCalendar(1999, 4, 1).get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// Worked: 1999-05-01 is a Saturday, DAY_OF_WEEK 7, so first = (7 + 5) % 7 = 5. Day 10 is 9
		// cells on, t = 14: column 0, grid row 2. Day 2 is t = 6, the Sunday column.
		int cell = v.getWidth() / 7, t = first + 9;
		// At w350dp the view is 350 px wide, so each column is 50 px.
		assertEquals(350, v.getWidth());
		// Day 2 is drawn in the Sunday column, day 10 in the touched one.
		assertEquals(6, (int) (xs.get("2") / cell));
		assertEquals(t % 7, (int) (xs.get("10") / cell));
		// Row t / 7 = 2 plus one for the header row: x = 0 * 50 + 25 = 25, y = MyMenuHei + 3 * 50
		// + 25.
		App.touch(m, t % 7 * cell + cell / 2, Global.MyMenuHei + (t / 7 + 1) * cell + cell / 2);
		assertDate(1999, 5, 10);

		// Item 2 again returns to the day view, whose draw refills the analysis text.
		App.menu(m, 2);
		App.draw(m);
		assertTrue(main.m_txtShow.getText().toString().contains("今日宜："));
	}

	@Test
	public void zodiacPictureTogglesTheDosAndDonts() {
		main m = App.start();
		assertEquals(0, main.m_zeRi.g_iShow);
		// A tap near the left edge just below the bar hits the zodiac picture; each tap flips
		// g_iShow between 0 and 1.
		App.touch(m, 10, Global.MyMenuHei + 60);
		assertEquals(1, main.m_zeRi.g_iShow);
		App.touch(m, 10, Global.MyMenuHei + 60);
		assertEquals(0, main.m_zeRi.g_iShow);
	}

	@Test
	public void analysisShowsTheTextAndTheChosenTopicComesBack() {
		main m = App.start();
		App.cell(m, 3);
		// Cell 3 swaps the content view to layoutMain with the analysis text; BtoRetTu swaps the
		// picture back in.
		assertSame(main.layoutMain, App.content(m));
		assertTrue(main.m_txtShow.getText().toString().contains("彭祖百忌"));
		m.findViewById(R.id.BtoRetTu).performClick();
		assertTrue(App.content(m) instanceof ZeRiPic);

		App.cell(m, 3);
		m.findViewById(R.id.BtoOtherExplain).performClick();
		ShadowActivity.IntentForResult started = shadowOf(m).getNextStartedActivityForResult();
		// The request code is how main tells this result apart from the other dialogs' results.
		assertEquals(main.Ret_AutoDec, started.requestCode);
		Intent i = started.intent;
		ShowDecDlg d = App.open(ShowDecDlg.class, i);
		Spinner topics = d.findViewById(R.id.SpnYuCe);
		TextView text = d.findViewById(R.id.TxtShowDec);
		// marks[k] is text only topic k shows, so each press of BtoShowDec must show the selected
		// topic.
		String[] marks = {"今日宜：", "岁次：", "彭祖百忌", "太岁在", "司天", "生肖属"};
		for (int k = 0; k < 6; k++) {
			topics.setSelection(k);
			d.findViewById(R.id.BtoShowDec).performClick();
			assertTrue(marks[k], text.getText().toString().contains(marks[k]));
		}
		// The topic selected at close comes back as m_selItem, and the next open passes it as the
		// "selItem" extra.
		topics.setSelection(4);
		d.findViewById(R.id.BtoCloseDec).performClick();
		App.reply(m, i, d);
		assertEquals(4, main.m_selItem);

		m.findViewById(R.id.BtoOtherExplain).performClick();
		assertEquals(4, shadowOf(m).getNextStartedActivityForResult().intent.getIntExtra("selItem", 0));
	}
}
