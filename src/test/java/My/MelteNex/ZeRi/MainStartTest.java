package My.MelteNex.ZeRi;

import static org.junit.Assert.*;

import android.content.Intent;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
	@Test
	public void startsUnregisteredOnTodayIn1999() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("My.MelteNex.ZeRi");
		assertEquals(main.class.getName(), launch.getComponent().getClassName());
		Calendar now = Calendar.getInstance();
		ActivityController<main> c = Robolectric.buildActivity(main.class, launch).setup();
		main m = c.get();
		System.out.println("TITLE " + m.getTitle() + " text=" + main.m_txtShow.getText().length());
		assertTrue(m.getTitle().toString().endsWith("未注册！"));
		assertEquals(1999, main.m_date[0]);
		assertEquals(now.get(Calendar.MONTH) + 1, main.m_date[1]);
		int sec = main.m_date[5];
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("TEXT " + main.m_txtShow.getText());
		assertEquals((sec + 1) % 60, main.m_date[5]);
	}
}
