package My.MelteNex.ZeRi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import org.robolectric.Robolectric;

/** Drives the app as a user would: taps on the drawing, started activities and their results. */
final class App {
	static main start() {
		main m = Robolectric.buildActivity(main.class).setup().get();
		draw(m);
		return m;
	}

	static View content(Activity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs ZeRiPic.onDraw as the screen would. */
	static void draw(main m) {
		View v = content(m);
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static void touch(main m, float x, float y) {
		content(m).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		if (content(m) instanceof ZeRiPic)
			draw(m);
	}

	/** Taps one of the five menu cells: 时间, 上一日, 下一日, 分析, 菜单. */
	static void cell(main m, int i) {
		touch(m, content(m).getWidth() / 5 * i + 5, Global.MyMenuHei / 2);
	}

	static void menu(main m, int id) {
		shadowOf(m).clickMenuItem(id);
	}

	static Intent started(Activity from, Class<?> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Opens the activity with a parcelled copy of the intent, as Android hands it over. */
	static <T extends Activity> T open(Class<T> c, Intent i) {
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return Robolectric.buildActivity(c, copy).setup().get();
	}

	static void reply(Activity parent, Intent started, Activity child) {
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
