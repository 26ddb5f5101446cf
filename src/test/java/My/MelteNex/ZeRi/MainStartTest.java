/*
 * Launches main with the package's own launch intent, as the home screen would, and checks the
 * first screen: the unregistered title, a date forced to 1999 but with today's month, day and
 * hour, the drawn zodiac picture, the filled analysis text, and the one-second clock tick.
 */
package My.MelteNex.ZeRi;

import static org.junit.Assert.*;

import android.content.Intent;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as its launcher does. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
	@Test
	public void startsUnregisteredOnTodayIn1999AndTicks() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("My.MelteNex.ZeRi");
		assertEquals(main.class.getName(), launch.getComponent().getClassName());
		Calendar now = Calendar.getInstance();
		main m = Robolectric.buildActivity(main.class, launch).setup().get();
		App.draw(m);

		assertEquals("玄奥择吉黄历3.6未注册！", m.getTitle().toString());
		assertEquals(1999, main.m_date[0]);
		// Calendar counts months from 0, hence the plus one.
		assertEquals(now.get(Calendar.MONTH) + 1, main.m_date[1]);
		assertEquals(now.get(Calendar.DAY_OF_MONTH), main.m_date[2]);
		assertEquals(now.get(Calendar.HOUR_OF_DAY), main.m_date[3]);
		// The zodiac picture is drawn below the menu bar, and the analysis text is filled.
		assertTrue(main.m_zeRi.ClickXiao(10, Global.MyMenuHei + 40));
		String text = main.m_txtShow.getText().toString();
		assertTrue(text.contains("今日宜：") && text.contains("彭祖百忌") && text.contains("太岁在"));

		// m_date[5] holds the seconds; idling the main looper for one second runs the pending
		// tick, which adds one and wraps 59 to 0.
		int second = main.m_date[5];
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals((second + 1) % 60, main.m_date[5]);
	}
}
