/*
 * Configures the generic puzzle engine for a Halloween picture set by overriding Puzzle's hooks.
 * It returns the thumbnail, asset-name, color, music and string tables defined here, and answers
 * feature flags such as kids mode and wallpaper support. onCreate loads a font and stores it in a
 * field, and createDifficultyDialog reuses that field, so the dialog relies on onCreate having run
 * first. The difficulty list shown depends on the inherited _kidsMode flag, and item clicks are
 * routed back to this activity.
 */
package com.quadatia.helloween_puzzle;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadatia.halloween_puzzle.R;
import com.quadatia.puzzle_engine.Puzzle;

public class HalloweenPuzzle extends Puzzle {
	private static final String APP_SAMSUNG_ID = "samsung_halloween_jigsaw";
	private static final String APP_ID = "halloween_jigsaw";
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	/**
	 * Entry i repeats one symbol i + 1 times. The kids list below keeps only the first three
	 * lengths.
	 */
	static final String[] DIFFICULTIES = {"\u2605", "\u2605\u2605", "\u2605\u2605\u2605", "\u2605\u2605\u2605\u2605", "\u2605\u2605\u2605\u2605\u2605"};
	static final String[] KIDS_DIFFICULTIES = {"\u2605", "\u2605\u2605", "\u2605\u2605\u2605"};
	
	/**
	 * Row 0 pairs by index with the single row of _fullSizePictures, since both hold 46 entries in
	 * the same order: thumbnail 0 matches "pumkins4.jpg" and thumbnail 45 matches "witch.jpg". The
	 * three further rows each hold one drawable from the engine's resources and have no full-size
	 * counterpart here. A new picture must go at the same index in both tables.
	 */
	private static  final int[][] _thumbs = {
			{ /* thumbs */
			R.drawable.pumkins4_thumb,
			R.drawable.castle2_thumb,
			R.drawable.castle_thumb,
			R.drawable.cat_thumb,
			R.drawable.cindarella_thumb,
			R.drawable.cupcakes_thumb,
			R.drawable.dark_night_thumb,
			R.drawable.disney_helloween_thumb,
			R.drawable.door_thumb,
			R.drawable.drawing_thumb,
			R.drawable.drawn_pumkins_thumb,
			R.drawable.frank_thumb,
			R.drawable.gamorous_thumb,
			R.drawable.ghost2_thumb,
			R.drawable.ghost3_thumb,
			R.drawable.ghost_thumb,
			R.drawable.girl_thumb,
			R.drawable.happy2_thumb,
			R.drawable.happy3_thumb,
			R.drawable.happy4_thumb,
			R.drawable.happy5_thumb,
			R.drawable.happy6_thumb,
			R.drawable.happy_thumb,
			R.drawable.haunted_thumb,
			R.drawable.horror_thumb,
			R.drawable.house2_thumb,
			R.drawable.house_thumb,
			R.drawable.meeting_thumb,
			R.drawable.night_of_ghost_thumb,
			R.drawable.pretty_girl_thumb,
			R.drawable.pumkin_thumb,
			R.drawable.pumkins2_thumb,
			R.drawable.pumkins3_thumb,
			R.drawable.pumkins5_thumb,
			R.drawable.pumkins6_thumb,
			R.drawable.pumkins7_thumb,
			R.drawable.pumkins_thumb,
			R.drawable.pumpkin_torch_thumb,
			R.drawable.punkins7_thumb,
			R.drawable.smiling_thumb,
			R.drawable.spider3_thumb,
			R.drawable.spider4_thumb,
			R.drawable.spider_thumb,
			R.drawable.spiders_thumb,
			R.drawable.torch2_thumb,
			R.drawable.witch_thumb
		},
		{
			com.quadatia.puzzle_engine.R.drawable.camera_thumb
		},
		{
			com.quadatia.puzzle_engine.R.drawable.android_gallery_thumb
		},
		{
			com.quadatia.puzzle_engine.R.drawable.thumb_up
		}
	};
			
	/**
	 * These are asset file names, not resource ids. getImages returns null, while this table is
	 * returned by getImagesAssetsNames.
	 */
	private static final String _fullSizePictures[][] = {{
		/* full size */
		"pumkins4.jpg",
		"castle2.jpg",
		"castle.jpg",
		"cat.jpg",
		"cindarella.png",
		"cupcakes.jpg",
		"dark_night.jpg",
		"disney_helloween.jpg",
		"door.jpg",
		"drawing.jpg",
		"drawn_pumkins.jpg",
		"frank.jpg",
		"gamorous.jpg",
		"ghost2.jpg",
		"ghost3.jpg",
		"ghost.jpg",
		"girl.jpg",
		"happy2.jpg",
		"happy3.jpg",
		"happy4.jpg",
		"happy5.jpg",
		"happy6.jpg",
		"happy.jpg",
		"haunted.jpg",
		"horror.jpg",
		"house2.jpg",
		"house.jpg",
		"meeting.png",
		"night_of_ghost.jpg",
		"pretty_girl.jpg",
		"pumkin.jpg",
		"pumkins2.jpg",
		"pumkins3.jpg",
		"pumkins5.jpg",
		"pumkins6.jpg",
		"pumkins7.jpg",
		"pumkins.jpg",
		"pumpkin_torch.jpg",
		"punkins7.jpg",
		"smiling.jpg",
		"spider3.jpg",
		"spider4.jpg",
		"spider.jpg",
		"spiders.jpg",
		"torch2.jpg",
		"witch.jpg"
	}};
	
	private int[] _musics = new int[]{ R.raw.piano_nature };
	
	/**
	 * Each pair holds two ARGB ints. All four arrays hold identical values, and the first value
	 * equals the one getTextColorOverBackground returns.
	 */
	private int[] _green = {0xfffab570, 0xff444444};
	private int[] _blue = { 0xfffab570, 0xff444444 };
	private int[] _pink = { 0xfffab570, 0xff444444 };
	private int[] _orange = { 0xfffab570, 0xff444444 };
	
	/**
	 * Row order follows the arrays above, so index 0 is _green and index 3 is _orange.
	 */
	private int[][] _colors = { _green, _blue, _pink, _orange };
	private Typeface _typeface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The font is loaded once here and kept in the field so createDifficultyDialog can apply
		// the same face later.
		_typeface = Typeface.createFromAsset(getAssets(), "showg.ttf");
		
		TextView gallery_title = findViewById(R.id.gallery_title);
		gallery_title.setTypeface(_typeface);
		gallery_title.setShadowLayer(12f, 5f, 5f, Color.BLACK);
		// The title's original top padding is read before setPadding overwrites it, then reused:
		// left and right become 0 and bottom becomes 20. The score text below gets the same top
		// value.
		int pad_top = gallery_title.getPaddingTop(); 
		gallery_title.setPadding(0, pad_top, 0, 20);
		
		TextView timeTextView = findViewById(R.id.time_text_view);
		timeTextView.setTypeface(_typeface);
		timeTextView.setShadowLayer(12f, 5f, 5f, Color.BLACK);
		
		// The score text is looked up in the layout returned by getShareLayout, not through the
		// activity's own findViewById.
		TextView scoreText = getShareLayout().findViewById(R.id.score_text);
		scoreText.setTypeface(_typeface);
		scoreText.setShadowLayer(12f, 5f, 5f, Color.BLACK);
		scoreText.setPadding(0, pad_top, 0, 20);
	}
	
	@Override
	protected boolean hasSetAsWallpaper() {
		return true;
	}
	
	@Override
	protected boolean hasScoreBoard() {
		return false;
	}
	
	@Override
	public int[][] getColors() {
		return _colors;
	}
	
	@Override
	public int[][] getThumbnails() {
		return _thumbs;
	}
	
	@Override
	public int[][] getImages() {
		return null;
	}
	
	@Override
	public String[][] getImagesAssetsNames() {
		return _fullSizePictures;
	}
	
	@Override
	public String getPuzzleDataDirectory() {
		return "cars_puzzle_data";
	}
	
	@Override
	public String[] getStrings() {
		return getResources().getStringArray(R.array.cat_names);
	}
	
	@Override
	protected int[] getMusicArray() {
		return _musics;
	}
	
	@Override
	public String getAppId() {
		return APP_ID;
	}

	@Override
	public String getAppAdId() {
		return AD_UNIT_ID;
	}

	@Override
	public boolean hasKidsMode() {
		return true;
	}
	
	@Override
	public int getTextColorOverBackground() {
		return 0xfffab570;
	}

	@Override
	protected Dialog createDifficultyDialog() {
		final Dialog dlg = new Dialog(HalloweenPuzzle.this);
		// hide to default title
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setTitle("Choose difficulty");
		// The no-title request comes before setContentView because Android rejects window feature
		// requests once content has been added.
		dlg.setContentView(R.layout.difficulty_layout);
		ListView diff_listview = dlg.findViewById(R.id.difficulty_selector);
		
		ArrayAdapter<String> difficultyListViewAdapter = null;
		// Kids mode offers three entries instead of five. The clicked position reaches this
		// activity's item-click handler through the listener set below.
		if(_kidsMode) {
			difficultyListViewAdapter = new ArrayAdapter<String>(HalloweenPuzzle.this, R.layout.difficulty_item, R.id.listview_item_text, KIDS_DIFFICULTIES);

		} else {
			difficultyListViewAdapter = new ArrayAdapter<String>(HalloweenPuzzle.this, R.layout.difficulty_item, R.id.listview_item_text, DIFFICULTIES);

		}
		
		diff_listview.setAdapter(difficultyListViewAdapter);
		
		diff_listview.setOnItemClickListener(HalloweenPuzzle.this);
		
		TextView text = dlg.findViewById(R.id.difficulty_dialog_text);
		text.setTypeface(_typeface);
		text.setShadowLayer(12f, 5f, 5f, Color.BLACK);
		
		// Sets a fixed 10-pixel top and bottom padding with zero at the sides, replacing whatever
		// padding the layout gave.
		text.setPadding(0, 10, 0, 10);
		text.setText("Select Difficulty");
		return dlg;
	}

}
