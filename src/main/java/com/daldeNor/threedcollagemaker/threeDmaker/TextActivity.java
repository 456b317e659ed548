/*
 * Runs a text editing screen: the user types text and styles it with a font, text color and
 * opacity, a shadow color and spread, and a background that is a solid color, a texture or
 * nothing. onCreate wires the views and the font pager, then posts restoreState, which loads the
 * caller's intent extras into the controls. The chosen values live in fields (fontName, textColor,
 * shadowColor, bgColor, bgDrawableName) and the three seek bars, and buildResult packs them into
 * the bundle returned with RESULT_OK. A global layout listener watches for the soft keyboard: it
 * hides the tools panel while the keyboard is up and reopens the last option panel when it goes
 * away.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.helpers.ActivityHelper;
import com.daldeNor.threedcollagemaker.helpers.AdHelper;
import com.daldeNor.threedcollagemaker.helpers.BaseActivity;
import com.daldeNor.threedcollagemaker.threeDmaker.adapters.ColorListAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.adapters.TextureListAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.FontPagerAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.perspective.BitmapDecoder;
import com.daldeNor.threedcollagemaker.threeDmaker.view.AutoFitEditText;
import com.daldeNor.threedcollagemaker.threeDmaker.view.HorizontalListView;
import com.daldeNor.threedcollagemaker.threeDmaker.view.FontChangeListener;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the shared click listener for the toolbar, buttons and tab dots, and as the change
 * listener for all three seek bars; both callbacks dispatch on the view id.
 */
public class TextActivity extends BaseActivity implements
		OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	
	private ImageButton backButton, okButton;
	private ImageView keyboardIcon, previewImage,
	tabIcon1, tabIcon2, tabIcon3;
	private AutoFitEditText textEditor;
	private RelativeLayout toolsPanel, keyboardOptionLayout,
			fontOptionLayout, bgOptionLayout, colorOptionLayout,
			shadowOptionLayout, fontPanel, colorPanel, shadowPanel,
			bgPanel;
	private SeekBar alphaSeekBar, shadowSeekBar, bgAlphaSeekBar;
	private TextView hintText;
	private Typeface pickedTypeface;
	View currentOptionView;
	private InputMethodManager inputManager;
	private ViewPager fontPager;
	private FontPagerAdapter fontPagerAdapter;
	
	private Bundle extras;
	/**
	 * Palette shared by the text, shadow and background color lists; each list gets its own
	 * ColorListAdapter over this same array.
	 */
	String[] colorHexValues = new String[] { "#4182b6",
			"#4149b6",
			"#7641b6",
			"#b741a7",
			"#c54657",
			"#d1694a",
			"#24352a",
			"#b8c847",
			"#67bb43",
			"#41b691",
			"#293b2f",
			"#1c0101",
			"#420a09",
			"#b4794b",
			"#4b86b4",
			"#93b6d2",
			"#72aa52",
			"#67aa59",
			"#fa7916",
			"#16a1fa",
			"#165efa",
			"#1697fa"};

	/**
	 * Texture thumbnails in list order. The texture click handler rebuilds the resource name as
	 * "btxt" plus the list position, so entry i here must be R.drawable.btxt{i}.
	 */
	int textureResIds[] = { R.drawable.btxt0, R.drawable.btxt1,
			R.drawable.btxt2, R.drawable.btxt3, R.drawable.btxt4,
			R.drawable.btxt5, R.drawable.btxt6, R.drawable.btxt7,
			R.drawable.btxt8, R.drawable.btxt9, R.drawable.btxt10,
			R.drawable.btxt11, R.drawable.btxt12, R.drawable.btxt13,
			R.drawable.btxt14, R.drawable.btxt15, R.drawable.btxt16,
			R.drawable.btxt17, R.drawable.btxt18, R.drawable.btxt19,
			R.drawable.btxt20, R.drawable.btxt21, R.drawable.btxt22,
			R.drawable.btxt23, R.drawable.btxt24 };
	/**
	 * Starting progress for the text opacity bar; it is set in initViews before that bar's
	 * listener is attached, so it does not fire onProgressChanged.
	 */
	int alphaProgress = 100;
	int lastProgress = 0;
	int spareValue = 0;
	/**
	 * Hex strings of the last applied text and shadow colors; shadowColorHex stays empty until a
	 * shadow color is applied, and onProgressChanged then uses a fixed fallback shadow color.
	 */
	String textColorHex = "";
	String shadowColorHex = "";
	private String fontName = "";
	private String text = "";
	private int textColor = Color.parseColor("#4149b6");
	private int textAlpha = 100;
	private int shadowProgress = 5;
	private int shadowColor = Color.parseColor("#7641b6");
	/**
	 * Background choice: bgColor 0 means no solid color and bgDrawableName "0" means no texture.
	 * Picking one clears the other, so at most one is set.
	 */
	private int bgColor = 0;
	private int bgAlpha = 255;
	private String bgDrawableName = "0";
	private boolean keyboardRequested = true;
	/**
	 * While true, a layout pass with the keyboard hidden does not reopen the option panel; it is
	 * cleared once the keyboard is seen and set again when the keyboard icon is tapped.
	 */
	boolean layoutPending = true;

	
	/**
	 * Type 1 styles the text and type 2 the shadow; other values do nothing. The int is turned
	 * back into a color through its hex form, e.g. 0xFF4149B6 gives "ff4149b6", parsed as
	 * "#ff4149b6". For the shadow, the current shadow bar progress is the blur radius and both
	 * offsets are 0, so the shadow is a glow centred on the glyphs.
	 */
	private void applyColor(int selectedColor, int type) {
		if (type == 1) {
			textColor = selectedColor;
			textColorHex = Integer.toHexString(selectedColor);
			textEditor.setTextColor(Color.parseColor("#"
					+ textColorHex));
		} else if (type == 2) {
			shadowColor = selectedColor;
			int spread = shadowSeekBar.getProgress();
			float x = 0.0f;
			float y = 0.0f;
			shadowColorHex = Integer.toHexString(selectedColor);
			textEditor.setShadowLayer(spread, x, y, Color.parseColor("#"
					+ shadowColorHex));
		}
	}

	/**
	 * The list items are color ints, hence the Integer cast; a tap applies the color as the
	 * shadow, keeping the current spread.
	 */
	class ShadowColorItemListener implements OnItemClickListener {
		final ColorListAdapter colorAdapter;

		ShadowColorItemListener(ColorListAdapter colorAdapter) {
			this.colorAdapter = colorAdapter;
		}

		@Override
		public void onItemClick(AdapterView<?> adapter, View v,
				int position, long l) {
			int selectedColor = (Integer) colorAdapter.getItem(position);
			applyColor(selectedColor, 2);
		}
	}

	/**
	 * Same as the shadow listener, but it applies the tapped color to the text itself.
	 */
	class TextColorItemListener implements OnItemClickListener {
		final ColorListAdapter colorAdapter;

		TextColorItemListener(ColorListAdapter colorAdapter) {
			this.colorAdapter = colorAdapter;
		}

		@Override
		public void onItemClick(AdapterView<?> adapter, View v,
				int position, long l) {
			int selectedColor = (Integer) colorAdapter.getItem(position);
			applyColor(selectedColor, 1);
		}
	}

	/**
	 * Picking a solid background clears any texture: the sentinel "0" is stored, the bitmap is
	 * removed and the color is drawn as the preview's background.
	 */
	class BgColorItemListener implements OnItemClickListener {
		final ColorListAdapter colorAdapter;

		BgColorItemListener(ColorListAdapter colorAdapter) {
			this.colorAdapter = colorAdapter;
		}

		@Override
		public void onItemClick(AdapterView<?> adapter, View v,
				int position, long l) {
			bgDrawableName = "0";
			bgColor = (Integer) colorAdapter.getItem(position);
			previewImage.setImageBitmap(null);
			previewImage.setBackgroundColor(bgColor);
			previewImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Compares the root view's bottom with the bottom of the visible window frame; a gap taller
	 * than 128 dp counts as the keyboard. For example, at density 2.0 the threshold is 256 px, so
	 * a 600 px gap is "shown" and a 48 px gap is not.
	 */
	private boolean isKeyboardShown(View rootView) {
		final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 128;
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		/* heightDiff = rootView height - status bar height (r.top) -
		 * visible frame height (r.bottom - r.top) */
		int heightDiff = rootView.getBottom() - r.bottom;
		/* Threshold size: dp to pixels, multiply with display density */
		boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD
				* dm.density;
		Log.i("testing", "isKeyboardShown ? " + isKeyboardShown
				+ ", heightDiff:" + heightDiff + ", density:"
				+ dm.density + "root view height:"
				+ rootView.getHeight() + ", rect:" + r);
		return isKeyboardShown;
	}

	/**
	 * Only fills the dot for the given page; the caller must hollow the others first. Positions
	 * other than 0 to 2 change nothing.
	 */
	private void setTabIcon(int position) {
		switch (position) {
		case 0:
			tabIcon1.setImageResource(R.drawable.ic_fill_circle);
			break;
		case 1:
			tabIcon2.setImageResource(R.drawable.ic_fill_circle);
			break;
		case 2:
			tabIcon3.setImageResource(R.drawable.ic_fill_circle);
			break;
		}
	}

	/**
	 * Looks up every view and attaches every listener. It calls inputManager, so onCreate must set
	 * inputManager before calling this.
	 */
	private void initViews() {
		textEditor = (AutoFitEditText) findViewById(R.id.auto_fit_edit_text);
		previewImage = (ImageView) findViewById(R.id.lay_back_txt);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		okButton = (ImageButton) findViewById(R.id.btn_ok);
		hintText = (TextView) findViewById(R.id.hint_txt);
		toolsPanel = (RelativeLayout) findViewById(R.id.lay_below);
		keyboardOptionLayout = (RelativeLayout) findViewById(R.id.laykeyboard);
		fontOptionLayout = (RelativeLayout) findViewById(R.id.lay_txtfont);
		colorOptionLayout = (RelativeLayout) findViewById(R.id.lay_txtcolor);
		shadowOptionLayout = (RelativeLayout) findViewById(R.id.lay_txtshadow);
		bgOptionLayout = (RelativeLayout) findViewById(R.id.lay_txtbg);
		fontPanel = (RelativeLayout) findViewById(R.id.font_grid_rel);
		colorPanel = (RelativeLayout) findViewById(R.id.color_rel);
		shadowPanel = (RelativeLayout) findViewById(R.id.shadow_rel);
		bgPanel = (RelativeLayout) findViewById(R.id.bg_rel);
		keyboardIcon = (ImageView) findViewById(R.id.ic_kb);
		// The font option is the panel reopened after the keyboard hides, until the user picks
		// another option.
		currentOptionView = fontOptionLayout;
		keyboardIcon.setOnClickListener(this);
		alphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		shadowSeekBar = (SeekBar) findViewById(R.id.seekBar2);
		bgAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar3);
		alphaSeekBar.setProgress(alphaProgress);

		// Shows the hint only while the editor is empty.
		textEditor.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (s.length() == 0) {
					hintText.setVisibility(View.VISIBLE);
				} else {
					hintText.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		findViewById(R.id.txt_bg_none).setOnClickListener(this);
		HorizontalListView textureList = (HorizontalListView) findViewById(R.id.listview);
		textureList.setAdapter(new TextureListAdapter(this,
				textureResIds));
		// Loads the texture at the editor's current size and clears bgColor so the texture is the
		// only background saved. Example: position 3 looks up "btxt3" and stores that name in
		// bgDrawableName.
		textureList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				previewImage.setVisibility(View.VISIBLE);
				String textureName = "btxt" + position;
				int textureResId = getResources().getIdentifier(
						textureName, "drawable", getPackageName());
				bgDrawableName = textureName;
				bgColor = 0;
				previewImage.setImageBitmap(BitmapDecoder.decodeResource(TextActivity.this, textureResId, textEditor.getWidth(), textEditor.getHeight()));
			}
		});

		// Opens a color picker seeded with the current background color; confirming behaves like
		// tapping a palette color. Cancel leaves everything unchanged.
		findViewById(R.id.color_picker3).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						new AmbilWarnaDialog(TextActivity.this,
								bgColor,
								new AmbilWarnaDialog.OnAmbilWarnaListener() {
									@Override
									public void onOk(
											AmbilWarnaDialog dialog, int color) {
										bgDrawableName = "0";
										bgColor = color;
										previewImage.setImageBitmap(null);
										previewImage.setBackgroundColor(bgColor);
										previewImage.setVisibility(View.VISIBLE);
									}

									@Override
									public void onCancel(
											AmbilWarnaDialog dialog) {
									}
								}).show();
					}
				});

		// Custom shadow color, starting from the current one; on OK it goes through applyColor
		// like a palette tap.
		findViewById(R.id.color_picker2).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						new AmbilWarnaDialog(TextActivity.this,
								shadowColor,
								new AmbilWarnaDialog.OnAmbilWarnaListener() {
									@Override
									public void onOk(
											AmbilWarnaDialog dialog, int color) {
										applyColor(color, 2);
									}

									@Override
									public void onCancel(
											AmbilWarnaDialog dialog) {
									}
								}).show();
					}
				});

		// Custom text color, starting from the current one.
		findViewById(R.id.color_picker1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						new AmbilWarnaDialog(TextActivity.this, 
								textColor,
								new AmbilWarnaDialog.OnAmbilWarnaListener() {
									@Override
									public void onOk(
											AmbilWarnaDialog dialog, int color) {
										applyColor(color, 1);
									}

									@Override
									public void onCancel(
											AmbilWarnaDialog dialog) {
									}
								}).show();
					}
				});

		// The three palettes are built the same way; each gets its own adapter instance, which its
		// listener reads colors from.
		HorizontalListView bgColorList = (HorizontalListView) findViewById(R.id.color_listview3);
		ColorListAdapter bgColorAdapter = new ColorListAdapter(
				this, colorHexValues);
		bgColorList.setAdapter(bgColorAdapter);
		bgColorList.setOnItemClickListener(new BgColorItemListener(bgColorAdapter));

		HorizontalListView shadowColorList = (HorizontalListView) findViewById(R.id.color_listview2);
		ColorListAdapter shadowColorAdapter = new ColorListAdapter(
				this, colorHexValues);
		shadowColorList.setAdapter(shadowColorAdapter);
		shadowColorList.setOnItemClickListener(new ShadowColorItemListener(shadowColorAdapter));

		HorizontalListView textColorList = (HorizontalListView) findViewById(R.id.color_listview1);
		ColorListAdapter textColorAdapter = new ColorListAdapter(
				this, colorHexValues);
		textColorList.setAdapter(textColorAdapter);
		textColorList.setOnItemClickListener(new TextColorItemListener(textColorAdapter));

		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		keyboardOptionLayout.setOnClickListener(this);
		fontOptionLayout.setOnClickListener(this);
		colorOptionLayout.setOnClickListener(this);
		shadowOptionLayout.setOnClickListener(this);
		bgOptionLayout.setOnClickListener(this);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		shadowSeekBar.setOnSeekBarChangeListener(this);
		bgAlphaSeekBar.setOnSeekBarChangeListener(this);
		// Set after the listener is attached, so if this changes the bar's value it triggers
		// onProgressChanged and draws a shadow of spread 5 with the fallback color.
		shadowSeekBar.setProgress(5);
		
		
		inputManager.showSoftInput(textEditor, 0);
	}

	/**
	 * Fills the font pager and keeps the three dot indicators in step with the visible page.
	 */
	private void initViewPager() {
		fontPager = (ViewPager) findViewById(R.id.imageviewPager);
		fontPagerAdapter = new FontPagerAdapter(getSupportFragmentManager(),
				this);
		// fontName is an asset path handed to createFromAsset and later returned in the result.
		// The text is set again after the typeface changes so the editor lays it out with the new
		// font.
		fontPagerAdapter.setFontChangeListener(new FontChangeListener() {
			@Override
			public void onFontChanged(String newFontName) {
				fontName = newFontName;
				Editable editable = textEditor.getText();
				textEditor.setTypeface(Typeface.createFromAsset(
						getAssets(), fontName));
				textEditor.setText(editable);
				textEditor.invalidate();
			}
		});
		fontPager.setAdapter(fontPagerAdapter);
		fontPager.setCurrentItem(0);

		tabIcon1 = (ImageView) findViewById(R.id.btn1);
		tabIcon1.setImageResource(R.drawable.ic_fill_circle);
		tabIcon2 = (ImageView) findViewById(R.id.btn2);
		tabIcon3 = (ImageView) findViewById(R.id.btn3);
		tabIcon1.setOnClickListener(this);
		tabIcon2.setOnClickListener(this);
		tabIcon3.setOnClickListener(this);

		fontPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			// Resets every dot to hollow before filling the one for position, so at most one dot
			// is filled.
			@Override
			public void onPageSelected(int position) {
				tabIcon1
						.setImageResource(R.drawable.ic_holo_circle);
				tabIcon2
						.setImageResource(R.drawable.ic_holo_circle);
				tabIcon3
						.setImageResource(R.drawable.ic_holo_circle);
				setTabIcon(position);
			}
		});
	}

	/**
	 * Copies the caller's extras into fields and controls; without extras the defaults stay. It
	 * reads textEditor's size to decode the texture, so it is posted from onCreate rather than
	 * called directly.
	 */
	private void restoreState() {
		extras = getIntent().getExtras();
		if (extras != null) {
			text = extras.getString("text", "");
			fontName = extras.getString("fontName", "");
			textColor = extras.getInt("tColor",
					Color.parseColor("#4149b6"));
			textAlpha = extras.getInt("tAlpha", 100);
			shadowColor = extras.getInt("shadowColor", Color.parseColor("#7641b6"));
			shadowProgress = extras.getInt("shadowProg", 5);
			bgDrawableName = extras.getString("bgDrawable", "0");
			bgColor = extras.getInt("bgColor", 0);
			bgAlpha = extras.getInt("bgAlpha", 255);

			textEditor.setText(text);
			alphaSeekBar.setProgress(textAlpha);
			// Progress is set before applyColor so the shadow is drawn with the restored spread
			// rather than the previous one.
			shadowSeekBar.setProgress(shadowProgress);

			applyColor(textColor, 1);
			applyColor(shadowColor, 2);

			// A name other than "0" is resolved back to a drawable id by name, e.g. "btxt7", and
			// decoded to the editor's size.
			if (!bgDrawableName.equals("0")) {
				int drawableId = getResources().getIdentifier(
						bgDrawableName, "drawable", getPackageName());
				previewImage.setImageBitmap(BitmapDecoder.decodeResource(
						this, drawableId, textEditor.getWidth(), textEditor.getHeight()));
				previewImage.setVisibility(View.VISIBLE);
				previewImage.postInvalidate();
				previewImage.requestLayout();
			}

			if (bgColor != 0) {
				previewImage.setBackgroundColor(bgColor);
				previewImage.setVisibility(View.VISIBLE);
			}

			bgAlphaSeekBar.setProgress(bgAlpha);

			// If the font asset can't be loaded, the exception is swallowed and the editor keeps
			// its current typeface.
			try {
				textEditor.setTypeface(Typeface.createFromAsset(
						getAssets(), fontName));
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Reuses the incoming extras bundle when there is one, so keys the caller sent that are not
	 * overwritten here are passed back unchanged. Opacity, spread and background alpha come from
	 * the seek bars, not from the restored fields.
	 */
	private Bundle buildResult() {

		if (extras == null) {
			extras = new Bundle();
		}

		// Trimmed first, then each newline becomes a space, e.g. "a\nb" gives "a b".
		text = textEditor.getText().toString().trim()
				.replace("\n", " ");
		extras.putString("text", text);
		extras.putString("fontName", fontName);
		extras.putInt("tColor", textColor);
		extras.putInt("tAlpha", alphaSeekBar.getProgress());
		extras.putInt("shadowColor", shadowColor);
		extras.putInt("shadowProg", shadowSeekBar.getProgress());
		extras.putString("bgDrawable", bgDrawableName);
		extras.putInt("bgColor", bgColor);
		extras.putInt("bgAlpha", bgAlphaSeekBar.getProgress());

		return extras;
	}

	/**
	 * Marks one toolbar option as active and resets the other four. It sets the background of
	 * child 0 of each option layout, so each layout's first child must be its icon. An id that is
	 * not one of the five options changes nothing.
	 */
	public void updateToolbarSelection(int id) {
		if (id == R.id.laykeyboard) {
			keyboardOptionLayout.getChildAt(0)
					.setBackgroundResource(R.drawable.ic_kb_act);
			fontOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_font);
			colorOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tcolor);
			shadowOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tshadow);
			bgOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tbg);
		}
		if (id == R.id.lay_txtfont) {
			keyboardOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_kb);
			fontOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_font_act);
			colorOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tcolor);
			shadowOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tshadow);
			bgOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tbg);
		}
		if (id == R.id.lay_txtcolor) {
			keyboardOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_kb);
			fontOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_font);
			colorOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tcolor_act);
			shadowOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tshadow);
			bgOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tbg);
		}
		if (id == R.id.lay_txtshadow) {
			keyboardOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_kb);
			fontOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_font);
			colorOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tcolor);
			shadowOptionLayout.getChildAt(0)
					.setBackgroundResource(R.drawable.ic_tshadow_active);
			bgOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tbg);
		}
		if (id == R.id.lay_txtbg) {
			keyboardOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_kb);
			fontOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_font);
			colorOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tcolor);
			shadowOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tshadow);
			bgOptionLayout.getChildAt(0).setBackgroundResource(
					R.drawable.ic_tbg_act);
		}
	}

	/**
	 * Shows an ad and then runs the default back handling, which finishes without setting a
	 * result.
	 */
	@Override
	public void onBackPressed() {
		AdHelper.showAd(getApplicationContext());
		super.onBackPressed();
	}

	/**
	 * Every branch first calls AdHelper.showAd; the other actions follow.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Closes without calling setResult, so the caller gets no result extras.
			case R.id.btn_back:
				AdHelper.showAd(getApplicationContext());
				finish();
				break;
	
			case R.id.btn_ok:
				AdHelper.showAd(getApplicationContext());
				// Text that is empty or only whitespace is rejected with a toast and the screen
				// stays open.
				if (textEditor.getText().toString().trim().length() > 0) {
					Intent intent = new Intent();
					intent.putExtras(buildResult());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(this,
							getResources().getString(R.string.warn_text),
							Toast.LENGTH_LONG).show();
				}
				break;
	
			case R.id.laykeyboard:
				AdHelper.showAd(getApplicationContext());
				break;
	
			// Sets layoutPending so that layouts which still see the keyboard hidden do not reopen
			// the option panel before the keyboard appears.
			case R.id.ic_kb:
				AdHelper.showAd(getApplicationContext());
				keyboardRequested = true;
				layoutPending = true;
				updateToolbarSelection(v.getId());
				inputManager.showSoftInput(textEditor, 0);
				break;
	
			// The four option branches show their own panel, hide the other three, remember the
			// tapped view for reopening after the keyboard, and hide the keyboard.
			case R.id.lay_txtfont:
				AdHelper.showAd(getApplicationContext());
				updateToolbarSelection(v.getId());
				currentOptionView = v;
				fontPanel.setVisibility(View.VISIBLE);
				colorPanel.setVisibility(View.GONE);
				shadowPanel.setVisibility(View.GONE);
				bgPanel.setVisibility(View.GONE);
				toolsPanel.setVisibility(View.VISIBLE);
	
				inputManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
				break;
	
			case R.id.lay_txtcolor:
				AdHelper.showAd(getApplicationContext());
				updateToolbarSelection(v.getId());
				currentOptionView = v;
				fontPanel.setVisibility(View.GONE);
				colorPanel.setVisibility(View.VISIBLE);
				shadowPanel.setVisibility(View.GONE);
				bgPanel.setVisibility(View.GONE);
				toolsPanel.setVisibility(View.VISIBLE);
	
				inputManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
				break;
	
			case R.id.lay_txtshadow:
				AdHelper.showAd(getApplicationContext());
				updateToolbarSelection(v.getId());
				currentOptionView = v;
				fontPanel.setVisibility(View.GONE);
				colorPanel.setVisibility(View.GONE);
				shadowPanel.setVisibility(View.VISIBLE);
				bgPanel.setVisibility(View.GONE);
				toolsPanel.setVisibility(View.VISIBLE);
	
				inputManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
				break;
	
			case R.id.lay_txtbg:
				AdHelper.showAd(getApplicationContext());
				updateToolbarSelection(v.getId());
				currentOptionView = v;
				fontPanel.setVisibility(View.GONE);
				colorPanel.setVisibility(View.GONE);
				shadowPanel.setVisibility(View.GONE);
				bgPanel.setVisibility(View.VISIBLE);
				toolsPanel.setVisibility(View.VISIBLE);
	
				inputManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
				break;
	
			// The dot is filled here directly because setCurrentItem does not fire onPageSelected
			// when the page is already showing; when the page does change, onPageSelected redraws
			// all dots.
			case R.id.btn1:
				AdHelper.showAd(getApplicationContext());
				tabIcon1.setImageResource(R.drawable.ic_fill_circle);
				fontPager.setCurrentItem(0);
				break;
	
			case R.id.btn2:
				AdHelper.showAd(getApplicationContext());
				tabIcon2.setImageResource(R.drawable.ic_fill_circle);
				fontPager.setCurrentItem(1);
				break;
	
			case R.id.btn3:
				AdHelper.showAd(getApplicationContext());
				tabIcon3.setImageResource(R.drawable.ic_fill_circle);
				fontPager.setCurrentItem(2);
				break;
	
			// Removes the background: the preview is hidden and both background values go back to
			// their "none" values.
			case R.id.txt_bg_none:
				AdHelper.showAd(getApplicationContext());
				previewImage.setVisibility(View.GONE);
				bgDrawableName = "0";
				bgColor = 0;
				break;
			}
	}

	/**
	 * Order matters: inputManager is needed by initViews, and the posted runnable runs after
	 * onCreate returns, once the views exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		initBaseActivity();
		ActivityHelper.attach(getApplicationContext(), hostActivity);
		AdHelper.showAd(getApplicationContext());
		pickedTypeface = Typeface.createFromAsset(getAssets(),
				"picowa.ttf");
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initViews();
		initViewPager();
		previewImage.post(new Runnable() {
			@Override
			public void run() {
				restoreState();
				// Simulates a tap on the keyboard option so the toolbar starts with it marked.
				keyboardOptionLayout.performClick();
			}
		});

		TextView headerTitle = (TextView) findViewById(R.id.headertext);
		headerTitle.setTypeface(pickedTypeface, Typeface.BOLD);
		// Runs on every layout pass. When the keyboard is shown the tools panel is made invisible,
		// the keyboard icon is marked and layoutPending is cleared. When it is hidden, and not
		// pending, the remembered option view is clicked again, which shows its panel and marks
		// it.
		textEditor.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (isKeyboardShown(textEditor.getRootView())) {
							// Keyboard is shown
							toolsPanel.setVisibility(View.INVISIBLE);
							updateToolbarSelection(R.id.laykeyboard);
							layoutPending = false;
						} else {
							if (!layoutPending) {
								// Keyboard is hidden again: restore the last option panel
								updateToolbarSelection(currentOptionView
										.getId());
								currentOptionView.performClick();
							}
						}
					}
				});
	}

	/**
	 * All three bars share this callback; the id chooses what changes. alphaProgress and
	 * lastProgress are overwritten by whichever bar moved.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		alphaProgress = progress;
		lastProgress = progress;

		switch (seekBar.getId()) {

			case R.id.seekBar1:
				// Opacity as a fraction of the bar's range, e.g. progress 50 on a max of 100 gives
				// alpha 0.5.
				float alpha1 = (float)seekBar.getProgress()/seekBar.getMax();
				textEditor.setAlpha(alpha1);
				break;
		
			case R.id.seekBar2:
			
				// Progress is the shadow radius; before any shadow color is applied, a fixed
				// fallback color is used.
				if (shadowColorHex.equals("")) {
					textEditor.setShadowLayer(progress, 0.0f, 0.0f,
							Color.parseColor("#fdab52"));
				} else {
					textEditor.setShadowLayer(progress, 0.0f, 0.0f,
							Color.parseColor("#" + shadowColorHex));
				}
				break;
		
			case R.id.seekBar3:
				// Fixed divisor of 255, e.g. progress 128 gives about 0.5 opacity for the
				// background preview.
				float alpha =  progress / 255.0f;
				previewImage.setAlpha(alpha);
				break;
		}
	}

	/**
	 * Only progress changes matter; start and stop of a drag need no handling.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
