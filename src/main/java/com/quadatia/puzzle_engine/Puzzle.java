/*
 * Runs an image-swap puzzle whose subclass supplies the pictures, colors, strings, music and
 * difficulty dialog. A gallery tap opens the camera, the image picker or the store page, or
 * decodes a bundled asset. Every picked bitmap goes through choose into _picture and opens the
 * difficulty dialog. start then cuts _picture into n-by-n pieces and shuffles their indexes in
 * _order, the list the board adapter draws. Board taps swap two cells until _order is ascending
 * again, which stops the timer and shows the score and share controls.
 */
package com.quadatia.puzzle_engine;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public abstract class Puzzle extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	protected boolean _kidsMode;
	private ViewGroup _gallery;
	private GridView _board;
	private Chronometer _time;
	/**
	 * Board position p shows piece _order.get(p), so the board is solved when every entry equals
	 * its position.
	 */
	private ArrayList<Integer> _order = new ArrayList<>();
	private ArrayAdapter<Integer> _adapter;
	private Bitmap _picture;
	private Bitmap[] _pieces;
	/**
	 * Board position of the first tapped cell, or -1 while no cell is waiting for a partner.
	 */
	private int _selected;
	private Dialog _dialog;
	private MediaPlayer _music;

	protected abstract boolean hasSetAsWallpaper();
	protected abstract boolean hasScoreBoard();
	public abstract int[][] getColors();
	public abstract int[][] getThumbnails();
	public abstract int[][] getImages();
	public abstract String[][] getImagesAssetsNames();
	public abstract String getPuzzleDataDirectory();
	public abstract String[] getStrings();
	protected abstract int[] getMusicArray();
	public abstract String getAppId();
	public abstract String getAppAdId();
	public abstract boolean hasKidsMode();
	public abstract int getTextColorOverBackground();
	protected abstract Dialog createDifficultyDialog();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle);
		_gallery = findViewById(R.id.gallery);
		_board = findViewById(R.id.board);
		_time = findViewById(R.id.time_text_view);
		_time.setTextColor(getTextColorOverBackground());
		((TextView) findViewById(R.id.gallery_title)).setTextColor(getTextColorOverBackground());
		findViewById(R.id.kids_mode).setVisibility(hasKidsMode() ? View.VISIBLE : View.GONE);
		findViewById(R.id.wallpaper).setVisibility(hasSetAsWallpaper() ? View.VISIBLE : View.GONE);
		int[][] thumbs = getThumbnails(), colors = getColors();
		String[] names = getStrings();
		// Each category's label is followed by its thumbnails in one flat sequence, so gallery
		// child indexes count labels too.
		for (int c = 0; c < thumbs.length; c++) {
			TextView name = new TextView(this);
			name.setText(names[c]);
			name.setTextColor(colors[c][0]);
			name.setBackgroundColor(colors[c][1]);
			_gallery.addView(name);
			for (int i = 0; i < thumbs[c].length; i++) {
				ImageView thumb = new ImageView(this);
				thumb.setImageResource(thumbs[c][i]);
				// The {category, index} tag is read back in onClick to find the same entry in
				// getThumbnails and getImagesAssetsNames.
				thumb.setTag(new int[] {c, i});
				thumb.setOnClickListener(this);
				_gallery.addView(thumb);
			}
		}
		// The adapter is backed by _order itself, so a swap or reshuffle plus notifyDataSetChanged
		// is enough to redraw the board.
		_adapter = new ArrayAdapter<Integer>(this, 0, _order) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView piece = new ImageView(Puzzle.this);
				piece.setImageBitmap(_pieces[getItem(position)]);
				piece.setAdjustViewBounds(true);
				return piece;
			}
		};
		_board.setAdapter(_adapter);
		_board.setOnItemClickListener(this);
		show(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first track is used; the player is created here and released in onPause, so one
		// exists per foreground period.
		_music = MediaPlayer.create(this, getMusicArray()[0]);
		_music.setLooping(true);
		_music.start();
	}

	@Override
	protected void onPause() {
		_music.release();
		super.onPause();
	}

	public View getShareLayout() {
		return findViewById(R.id.share_layout);
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.kids_mode) {
				_kidsMode = ((CheckBox) v).isChecked();
			} else if (v.getId() == R.id.share) {
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, ((TextView) findViewById(R.id.score_text)).getText()), null));
			} else if (v.getId() == R.id.wallpaper) {
				WallpaperManager.getInstance(this).setBitmap(_picture);
			} else {
				int[] tag = (int[]) v.getTag();
				int id = getThumbnails()[tag[0]][tag[1]];
				// Three special resource ids open other activities; any other thumbnail names an
				// asset in the parallel getImagesAssetsNames array.
				if (id == R.drawable.camera_thumb) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
				} else if (id == R.drawable.android_gallery_thumb) {
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
				} else if (id == R.drawable.thumb_up) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} else {
					choose(BitmapFactory.decodeStream(getAssets().open(getImagesAssetsNames()[tag[0]][tag[1]])));
				}
			}
		} catch (IOException e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK) {
				// Request 1 is the camera, which returns a bitmap in the "data" extra; request 2
				// is the picker, whose Uri is loaded through the content resolver. Results other
				// than RESULT_OK open no dialog.
				choose(requestCode == 1 ? data.getParcelableExtra("data") : MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
			}
		} catch (IOException e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	private void choose(Bitmap picture) {
		_picture = picture;
		_dialog = createDifficultyDialog();
		_dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click from any list other than the board is a difficulty pick: position 0 gives a
		// 3-by-3 grid, position 2 a 5-by-5 one.
		if (parent != _board) {
			_dialog.dismiss();
			start(position + 3);
		} else if (_selected < 0) {
			_selected = position;
		} else {
			Collections.swap(_order, _selected, position);
			_selected = -1;
			_adapter.notifyDataSetChanged();
			// Returns at the first piece still out of place, so the code below runs only once the
			// board is solved.
			for (int p = 0; p < _order.size(); p++) {
				if (_order.get(p) != p) {
					return;
				}
			}
			_time.stop();
			((TextView) findViewById(R.id.score_text)).setText("Solved in " + DateUtils.formatElapsedTime((SystemClock.elapsedRealtime() - _time.getBase()) / 1000));
			getShareLayout().setVisibility(View.VISIBLE);
		}
	}

	private void start(int n) {
		_pieces = new Bitmap[n * n];
		_order.clear();
		// Integer division drops leftover pixels: for a 1003-by-800 picture and n = 4 each piece
		// is 250 by 200, piece 6 starts at x = 6 % 4 * 250 = 500, y = 6 / 4 * 200 = 200, and the
		// last 3 columns go unused.
		int w = _picture.getWidth() / n, h = _picture.getHeight() / n;
		for (int p = 0; p < n * n; p++) {
			_pieces[p] = Bitmap.createBitmap(_picture, p % n * w, p / n * h, w, h);
			_order.add(p);
		}
		Collections.shuffle(_order);
		// Clears any half-made selection from an earlier game.
		_selected = -1;
		_board.setNumColumns(n);
		_adapter.notifyDataSetChanged();
		show(true);
		_time.setBase(SystemClock.elapsedRealtime());
		_time.start();
	}

	private void show(boolean playing) {
		_gallery.setVisibility(playing ? View.GONE : View.VISIBLE);
		_board.setVisibility(playing ? View.VISIBLE : View.GONE);
		_time.setVisibility(playing ? View.VISIBLE : View.GONE);
		// The score and share controls are hidden on every switch, so they appear only after a
		// solve.
		getShareLayout().setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// While a game is on screen, Back returns to the gallery instead of leaving the activity.
		if (_board.getVisibility() == View.VISIBLE) {
			show(false);
		} else {
			super.onBackPressed();
		}
	}
}
