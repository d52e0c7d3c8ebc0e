/*
 * Drives HalloweenPuzzle through Robolectric: setup creates and resumes the activity, the
 * MediaPlayer shadow hands each created player to the music field, and the tests click gallery
 * children by index, with levels opening the first picture's difficulty list.
 */
package com.quadatia.helloween_puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.*;
import com.quadatia.halloween_puzzle.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HalloweenPuzzleTest {
	ActivityController<HalloweenPuzzle> c;
	ShadowMediaPlayer music;
	HalloweenPuzzle a;
	ShadowActivity s;
	LinearLayout g;

	@Before
	public void start() {
		// The shadow player needs media info for a source before it can play, so every source gets
		// a 600000 ms duration.
		ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((p, m) -> music = m);
		s = shadowOf(a = (c = Robolectric.buildActivity(HalloweenPuzzle.class).setup()).get());
		g = a.findViewById(R.id.gallery);
	}

	ListView levels() {
		g.getChildAt(1).performClick();
		return ShadowDialog.getLatestDialog().findViewById(R.id.difficulty_selector);
	}

	@Test
	public void opensGalleryWithMusic() {
		String names = "";
		// Gathers the text and child index of each non-image gallery child, that is, the labels.
		for (int i = 0; i < 53; i++) {
			if (!(g.getChildAt(i) instanceof ImageView)) names += ((TextView) g.getChildAt(i)).getText() + " " + i;
		}
		assertEquals("Halloween 0Camera 47Gallery 49Rate us 51", names);
		assertTrue(music.isReallyPlaying());
		c.pause();
		assertFalse(music.isReallyPlaying());
	}

	@Test
	public void playsToScoreWallpaperAndBack() {
		levels().performItemClick(null, 2, 0);
		GridView b = a.findViewById(R.id.board);
		assertFalse(g.isShown());
		// Advances Robolectric's clock by 42 s so the solve time reads 00:42.
		SystemClock.sleep(42000);
		// Selection sort by swaps: for each position p, scan from p for the cell q holding piece
		// p, then tap p and q; earlier positions are already right, and when q equals p the two
		// taps change nothing.
		for (int p = 0, q = 0; p < 25; q = ++p) {
			while ((int) b.getItemAtPosition(q) != p) q++;
			b.performItemClick(null, p, 0);
			b.performItemClick(null, q, 0);
		}
		a.findViewById(R.id.share).performClick();
		// The share chooser wraps the send intent, whose text is the score.
		assertEquals("Solved in 00:42", s.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getCharSequenceExtra(Intent.EXTRA_TEXT));
		a.findViewById(R.id.wallpaper).performClick();
		assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		a.onBackPressed();
		assertTrue(g.isShown());
	}

	@Test
	public void kidsMode() {
		a.findViewById(R.id.kids_mode).performClick();
		// With kids mode checked, the dialog is expected to offer three difficulty levels.
		assertEquals(3, levels().getCount());
	}

	@Test
	public void entries() throws Exception {
		// Children 52, 48 and 50 are the rate-us, camera and picker thumbnails, each right after
		// its label.
		g.getChildAt(52).performClick();
		assertEquals("market://details?id=com.quadatia.halloween_puzzle", s.getNextStartedActivity().getDataString());
		g.getChildAt(48).performClick();
		Intent camera = s.getNextStartedActivityForResult().intent;
		// A cancelled camera result must not open a dialog.
		s.receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());
		s.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
		g.getChildAt(50).performClick();
		// Backs Uri.EMPTY with a bundled image so getBitmap can decode the picker result; the
		// camera and picker results then account for the two dialogs shown.
		shadowOf(a.getContentResolver()).registerInputStream(Uri.EMPTY, a.getAssets().open("cat.jpg"));
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.EMPTY));
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
