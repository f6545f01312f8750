/*
 * Robolectric tests of the group list screen against GroupServer, which serves seeded names a page
 * at a time on the list URL. Each test seeds names, launches MainActivity and drives the screen by
 * taps, scrolls, touches or broadcasts. It then checks rows, footers, toasts and the progress
 * text. AsyncTask work runs inline, but results arrive only when the main looper idles, so every
 * count check goes through assertList.
 */
package com.calvito.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.calvito.circle.base.constans.CircleContants;
import com.calvito.circle.circlemain.main.MainActivity;
import com.calvito.circle.circlemain.main.group.GroupFragment;
import com.calvito.circle.circlemain.teamdetail.AddGroupActivity;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubs.GroupServer;

@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

	private Activity activity;
	private ListView list;

	/**
	 * Started once per class on the port and path of HOTWORK_GROUP_ACTION. GROUPS persists across
	 * tests, so each test seeds it before loading.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		GroupServer.start();
	}

	@Before
	public void setUp() {
		// With a direct executor, doInBackground runs on the calling thread, so the HTTP request
		// finishes before the call returns. onPostExecute still waits for the looper.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
	}

	private void groups(int count) {
		GroupServer.GROUPS.put(CircleContants.wid, Collections.nCopies(count, "社团"));
	}

	private void open(int count) {
		groups(count);
		activity = Robolectric.setupActivity(MainActivity.class);
		list = ((GroupFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).getmListView();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Counts include one header, so two rows with two footers gives getCount 5.
	 */
	private void assertList(int rows, int footers) {
		ShadowLooper.idleMainLooper();
		assertEquals(footers, list.getFooterViewsCount());
		assertEquals(1 + rows + footers, list.getCount());
	}

	/**
	 * Makes at most nine 1000-pixel scrolls and stops once the last position is visible, so a list
	 * that never gets there cannot loop forever.
	 */
	private void scrollToBottom() {
		for (int i = 0; i < 9 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(1000);
		}
	}

	@Test
	public void launcherShowsGroupsWithCount() {
		open(2);
		assertEquals(MainActivity.class.getName(), activity.getPackageManager().getLaunchIntentForPackage("com.calvito.circle").getComponent().getClassName());
		assertList(2, 2);
		assertEquals("2", ((TextView) view(R.id.tv_groupnum)).getText());
		assertEquals("社团", ((TextView) list.getChildAt(2)).getText());
		assertEquals(View.GONE, view(R.id.base_progressbar).getVisibility());
	}

	@Test
	public void failedLoadRetriesOnTap() {
		open(0);
		TextView progress = (TextView) view(R.id.base_progressbar);
		assertEquals(activity.getString(R.string.load_failed), progress.getText());
		groups(3);
		progress.performClick();
		assertEquals(activity.getString(R.string.loading), progress.getText());
		assertList(3, 2);
	}

	@Test
	public void pagingStopsAtTheEnd() {
		// Pages hold 20 names. Seeding 25 gives 20 rows, then 5 more, then an empty page that adds
		// the end footer and one toast. Later scrolls must change nothing, and rebuilding the view
		// starts again at page one.
		open(25);
		assertList(20, 1);
		scrollToBottom();
		assertList(25, 1);
		scrollToBottom();
		assertList(25, 2);
		assertEquals(activity.getString(R.string.has_reach_bottom), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		scrollToBottom();
		assertList(25, 2);
		assertNull(ShadowToast.getLatestToast());
		Fragment fragment = activity.getFragmentManager().findFragmentById(android.R.id.content);
		activity.getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitNow();
		list = ((GroupFragment) fragment).getmListView();
		assertList(20, 1);
	}

	@Test
	public void pullReloadsShortListAndKeepsItsEnd() {
		open(5);
		groups(6);
		// Down at y 9 and up at y 300 is a 291-pixel drag. It passes the 150-pixel threshold in
		// PullToRefreshBase and reloads the six names now seeded.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			view(R.id.listView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 9, action == 0 ? 9 : 300, 0));
		}
		assertList(6, 2);
		scrollToBottom();
		assertList(6, 2);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void createGroupNeedsLogin() {
		open(2);
		view(R.id.iv_create_group).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
		activity.getSharedPreferences("user", 0).edit().putString("uid", "1").commit();
		view(R.id.iv_create_group).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddGroupActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(CircleContants.workname, Robolectric.buildActivity(AddGroupActivity.class, intent).setup().get().getTitle());
	}

	@Test
	public void loginBroadcastReloadsFirstPage() {
		open(20);
		scrollToBottom();
		assertList(20, 2);
		activity.sendBroadcast(new Intent("com.circle.loginsucc"));
		assertList(20, 1);
	}
}
