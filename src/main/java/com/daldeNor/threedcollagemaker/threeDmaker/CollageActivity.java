/*
 * Runs the collage editing screen: it makes a square frame area, hosts a CollageController
 * fragment for the chosen frame, and switches one horizontal RecyclerView between frame, overlay
 * and sticker lists. Stickers and text stickers are child views of the sticker container, and text
 * is edited in TextActivity through startActivityForResult with one shared set of bundle keys.
 * Saving draws the main frame into a bitmap, writes it as a PNG and opens ShareImageActivity,
 * whose OK result also finishes this activity. onCreate must call initViews before setupFrameList,
 * and a first-run tutorial, gated by a stored flag, blocks toolbar clicks and frame changes until
 * it ends.
 */
package com.daldeNor.threedcollagemaker.threeDmaker;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.helpers.ActivityHelper;
import com.daldeNor.threedcollagemaker.helpers.AdHelper;
import com.daldeNor.threedcollagemaker.helpers.BaseActivity;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.FrameAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.FrameIds;
import com.daldeNor.threedcollagemaker.threeDmaker.adapter.StickerAdapter;
import com.daldeNor.threedcollagemaker.threeDmaker.fragment.CollageController;
import com.daldeNor.threedcollagemaker.threeDmaker.fragment.FragmentFactory;
import com.daldeNor.threedcollagemaker.threeDmaker.fragment.TutorialFragment;
import com.daldeNor.threedcollagemaker.threeDmaker.touch.ImageTouchListener;
import com.daldeNor.threedcollagemaker.threeDmaker.view.StickerInfo;
import com.daldeNor.threedcollagemaker.threeDmaker.view.StickerView;
import com.daldeNor.threedcollagemaker.threeDmaker.view.TextInfo;
import com.daldeNor.threedcollagemaker.threeDmaker.view.TextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as the click listener for every toolbar button and as the TouchCallback handed to each
 * sticker's ImageTouchListener, so touching a sticker hides the borders of all stickers.
 */
public class CollageActivity extends BaseActivity implements View.OnClickListener,
        ImageTouchListener.TouchCallback {
    /**
     * Set once the main frame has been laid out; frameSize is copied from frameWidth so the frame
     * is square, and frameWidth is also passed to the tutorial fragment.
     */
    public static int frameSize;
    public static int frameWidth;
    /**
     * Holds the "needForTut" flag: read in onCreate and written as false when the tutorial
     * finishes.
     */
    SharedPreferences preferences;

    private GestureDetector gestureDetector;
    private FrameAdapter frameAdapter;
    private FrameAdapter effectAdapter;
    StickerAdapter stickerAdapter;

    /**
     * One request code serves both a new text and an edited one; editingText tells the two results
     * apart.
     */
    int textRequestCode = 234;
    /**
     * Set true by a double tap just before TextActivity opens; onActivityResult then updates an
     * existing text sticker instead of adding one, and resets it on both OK and cancel.
     */
    private boolean editingText = false;
    /**
     * Text of the last save outcome, shown in a toast.
     */
    String statusMessage = "";

    private Context activityContext;

    private RecyclerView recyclerView;
    private RelativeLayout mainFrame;
    private RelativeLayout stickerContainer;
    private int selectedFrame;
    private ImageView frameImage;
    /**
     * Tab containers in order collage, effect, smiley, filled at the end of initViews.
     */
    private View[] tabLayouts = new View[3];
    /**
     * Null until the runnable posted in initViews calls selectFrame, so overlay clicks, layout
     * buttons and tutorial steps depend on that runnable having run.
     */
    private CollageController frameFragment = null;
    private TutorialFragment tutorialFragment;
    /**
     * While true, onClick ignores every toolbar button and frame clicks are ignored.
     */
    private boolean needTutorial = false;
    /**
     * Multiplies by the system display density and truncates toward zero; for example 100 dp at
     * density 2.75 gives 275 px, and 50 dp at density 1.5 gives 75 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public void initViews() {
        // Attached only to text stickers; onDown returns true so the detector keeps receiving the
        // gesture and can recognise a double tap.
        gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Must be set before launching so the result is applied to an existing
                        // sticker rather than added as a new one.
                        editingText = true;
                        // The view edited is the container's last child, not necessarily the view
                        // that was tapped; the cast succeeds only when that child is a
                        // TextStickerView.
                        TextStickerView view = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
                        TextInfo info = view.getTextInfo();
                        Intent intent = new Intent(CollageActivity.this, TextActivity.class);
                        // These keys must match the ones TextActivity reads and the ones
                        // onActivityResult reads back, so renaming one side breaks the round trip.
                        Bundle bundle = new Bundle();
                        // X and Y are floats in TextInfo and are truncated to int here.
                        bundle.putInt("X", (int) info.getX());
                        bundle.putInt("Y", (int) info.getY());
                        bundle.putInt("wi", info.getWidth());
                        bundle.putInt("he", info.getHeight());
                        bundle.putString("text", info.getText());
                        bundle.putString("fontName", info.getFontName());
                        bundle.putInt("tColor", info.getTextColor());
                        bundle.putInt("tAlpha", info.getTextAlpha());
                        bundle.putInt("shadowColor", info.getShadowColor());
                        bundle.putInt("shadowProg", info.getShadowProgress());
                        bundle.putString("bgDrawable", info.getBgDrawable());
                        bundle.putInt("bgColor", info.getBgColor());
                        bundle.putInt("bgAlpha", info.getBgAlpha());
                        bundle.putFloat("rotation", info.getRotation());
                        intent.putExtras(bundle);
                        CollageActivity.this.startActivityForResult(intent, textRequestCode);
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }
                });

        // Starting state: fit layout and frame tab shown as active, the rest inactive.
        findViewById(R.id.btn_fit).setBackgroundResource(R.drawable.ic_fit_active);
        findViewById(R.id.btn_perpective).setBackgroundResource(R.drawable.ic_perspective);
        findViewById(R.id.btn_normal).setBackgroundResource(R.drawable.ic_origin);

        findViewById(R.id.btn_collage).setBackgroundResource(R.drawable.ic_frame_active);
        findViewById(R.id.btn_effect).setBackgroundResource(R.drawable.ic_overlay);
        findViewById(R.id.btn_text).setBackgroundResource(R.drawable.ic_text);
        findViewById(R.id.btn_smiley).setBackgroundResource(R.drawable.ic_sticker);


        Typeface font = Typeface.createFromAsset(getAssets(), "picowa.ttf");

        // set font
        ((TextView) findViewById(R.id.text)).setTypeface(font);

        //// Set Click Listeners
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_collage).setOnClickListener(this);
        findViewById(R.id.btn_effect).setOnClickListener(this);
        findViewById(R.id.btn_smiley).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_fit).setOnClickListener(this);

        findViewById(R.id.btn_fit).setBackgroundResource(R.drawable.ic_fit_active);
        findViewById(R.id.btn_perpective).setOnClickListener(this);
        findViewById(R.id.btn_normal).setOnClickListener(this);

        frameImage = (ImageView) findViewById(R.id.frame_image);
        // Touching the frame image hides every sticker border; returning false leaves the touch
        // unconsumed.
        frameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideBorders();
                return false;
            }
        });

        stickerContainer = (RelativeLayout) findViewById(R.id.sticker_container);
        mainFrame = (RelativeLayout) findViewById(R.id.main_frame);
        // Posting delays the work until after layout, when getWidth returns the real width; the
        // height is then set equal to it, so a frame 1080 px wide becomes 1080 px high.
        mainFrame.post(new Runnable() {
            @Override
            public void run() {
                frameWidth = mainFrame.getWidth();

                frameSize = frameWidth;
                ViewGroup.LayoutParams params = mainFrame.getLayoutParams();
                params.height = frameSize;
                mainFrame.setLayoutParams(params);
                // Uses the frame passed in the intent, or the first frame adapter item's id;
                // frameAdapter exists by now because onCreate calls setupFrameList right after
                // initViews, before this runnable runs.
                selectFrame(getIntent().getIntExtra("selectedFrame", (int) frameAdapter.getItemId(0)));

                // Started only after selectFrame, because every tutorial step calls frameFragment.
                if (needTutorial) {
                    showTutorial();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.res_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Clicking an overlay hands its resource to the current frame fragment.
        effectAdapter = new FrameAdapter(this, FrameIds.effectThumbs, FrameIds.effectIds);
        effectAdapter.setOnItemClickListener(new FrameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int imgRes) {
                frameFragment.applyOverlay(imgRes);
            }
        });

        // Clicking a sticker adds a new sticker view by its resource name.
        stickerAdapter = new StickerAdapter(this, FrameIds.stickerThumbs, FrameIds.stickerNames);
        stickerAdapter.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                addSticker(name);
            }
        });

        tabLayouts[0] = findViewById(R.id.lay_collage);
        tabLayouts[1] = findViewById(R.id.lay_effect);
        tabLayouts[2] = findViewById(R.id.lay_smiley);
    }

    /**
     * Centres a 100 by 100 dp sticker in the container; with a 1080 px wide container at density 3
     * the x is 540 - 150 = 390 and the width 300 px.
     */
    private void addSticker(String name) {
        StickerInfo info = new StickerInfo();
        info.setX(stickerContainer.getWidth() / 2 - dpToPx(this, 50));
        info.setY(stickerContainer.getHeight() / 2 - dpToPx(this, 50));
        info.setWidth(dpToPx(this, 100));
        info.setHeight(dpToPx(this, 100));
        info.setRotation(0.0F);
        info.setResourceName(name);
        info.setComponentType("STICKER");
        StickerView sv = new StickerView(this);
        sv.setComponentInfo(info);
        // Added last, so it is drawn above earlier stickers; its border is shown while other
        // borders stay as they were.
        stickerContainer.addView(sv);
        sv.setOnTouchListener(new ImageTouchListener().enableTransform(true).setTouchCallback(this));
        sv.setBorderVisibility(true);
    }

    /**
     * Each step callback drives the frame fragment into a layout; step one installs a touch
     * handler whose touch-up advances to the next step.
     */
    private void showTutorial() {
        needTutorial = true;
        tutorialFragment = new TutorialFragment();
        tutorialFragment.setTutorialListener(new TutorialFragment.TutorialListener() {
            @Override
            public void onStepOne() {
                frameFragment.showNormalLayout();
                frameFragment.setTouchHandler(new ImageTouchListener.TouchCallback() {
                    @Override
                    public void onTouchCallback(View v) {
                    }

                    @Override
                    public void onTouchUpCallback(View v) {
                        tutorialFragment.showNextStep();
                    }
                });
            }

            @Override
            public void onStepTwo() {
                frameFragment.showPerspectiveLayout();
            }

            @Override
            public void onStepThree() {
                frameFragment.showFitLayout();
            }

            @Override
            public void onFinish() {
                // Finishing removes the tutorial handler and fragment, then stores false so later
                // launches skip the tutorial; commit writes the preference synchronously.
                frameFragment.setTouchHandler(null);
                getFragmentManager().beginTransaction().remove(tutorialFragment).commit();
                needTutorial = false;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("needForTut", needTutorial);
                editor.commit();
            }
        });

        Bundle bundle = new Bundle();
        // The tutorial fragment receives the frame width measured in the posted layout runnable.
        bundle.putInt("width", CollageActivity.frameWidth);
        tutorialFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.tutorial_container, tutorialFragment).commit();
    }

    /**
     * Defaults for a new text: a 200 by 200 dp box centred in the container, e.g. 1080 px wide at
     * density 3 gives x = 540 - 300 = 240 and width 600; empty text, white at alpha 100, black
     * shadow at 5.
     */
    private void openTextEditor() {
        Intent intent = new Intent(this, TextActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("X", (stickerContainer.getWidth() / 2) - dpToPx(this, 100));
        bundle.putInt("Y", (stickerContainer.getHeight() / 2) - dpToPx(this, 100));
        bundle.putInt("wi", dpToPx(this, 200));
        bundle.putInt("he", dpToPx(this, 200));
        bundle.putString("text", "");
        bundle.putString("fontName", "");
        bundle.putInt("tColor", Color.WHITE);
        bundle.putInt("tAlpha", 100);
        bundle.putInt("shadowColor", Color.BLACK);
        bundle.putInt("shadowProg", 5);
        bundle.putString("bgDrawable", "0");
        bundle.putInt("bgColor", 0);
        bundle.putInt("bgAlpha", 255);
        bundle.putFloat("rotation", 0f);
        intent.putExtras(bundle);
        startActivityForResult(intent, textRequestCode);
    }

    /**
     * Borders are hidden first so selection outlines are not drawn into the saved image.
     */
    private void shareImage() {
        hideBorders();
        Bitmap b = captureLayout(mainFrame);
        String uri = saveBitmap(b);
        // Nothing to share when the image could not be written; saveBitmap has said so.
        if (uri == null)
            return;
        Intent intent = new Intent(this, ShareImageActivity.class);
        intent.putExtra("uri", uri);

        // Request code 977 is handled in onActivityResult, where an OK result finishes this
        // activity as well.
        startActivityForResult(intent, 977);
    }

    /**
     * Draws the layout into an ARGB_8888 bitmap of its current size, 4 bytes per pixel, so a 1080
     * by 1080 frame takes 4,665,600 bytes; createBitmap throws IllegalArgumentException when a
     * dimension is zero, and the exception passes to the caller after the finally block.
     */
    private Bitmap captureLayout(RelativeLayout relativeLayout) {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
            relativeLayout.draw(new Canvas(bitmap));
        } finally {
            relativeLayout.destroyDrawingCache();
        }

        return bitmap;
    }

    private String saveBitmap(Bitmap bitmap) {
        // Folder named after the app_name string under the external storage root; if it cannot be
        // created, opening the stream fails and the catch below reports it.
        File dir = new File(Environment.getExternalStorageDirectory().toString(), "/" + getResources().getString(R.string.app_name));
        if (!dir.exists())
            dir.mkdirs();
        // The name carries a 14-digit timestamp to the second, so two saves in the same second
        // target the same file, and the existing one is deleted first.
        File file = new File(dir, "Image-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
        if (file.exists())
            file.delete();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // compress reports a failed write, on a full storage for example, by returning false.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
                throw new IOException("Cannot write " + file);
            fos.flush();
            fos.close();
            // Only a successful write builds the saved-to message with the absolute path.
            statusMessage = getResources().getString(R.string.image_saved_to) + " " + file.getAbsolutePath();
            Toast.makeText(this, statusMessage, Toast.LENGTH_LONG).show();
            // The media scanner broadcast makes the new file visible to gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            statusMessage = getResources().getString(R.string.error_on_save);
            Log.i("MAINACTIVITY", "Exception" + e.getMessage());
            Toast.makeText(this, statusMessage, Toast.LENGTH_LONG).show();
            // A failure is reported by the toast, and no path is returned.
            return null;
        }

        return file.getAbsolutePath();
    }

    /**
     * The factory builds the fragment for a frame resource, and the cast requires it to implement
     * CollageController; the same resource becomes the frame image background.
     */
    public void selectFrame(int frameRes) {
        Fragment fragment = FragmentFactory.create(frameRes);
        this.frameFragment = (CollageController) fragment;
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        this.frameImage.setBackgroundResource(frameRes);
        // Remembered so frame list clicks on the already selected frame do nothing.
        this.selectedFrame = frameRes;
    }

    /**
     * Each tab layout ends with no background, since the second call clears the first.
     */
    public void clearTabBackgrounds(int tabId) {
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setBackgroundResource(R.drawable.ic_frame_active);
            tabLayouts[i].setBackgroundResource(0);
        }
    }

    /**
     * Sets the frames to display based on the number of images in selection
     */
    public void setupFrameList() {
        // The count comes from the static selection in ImagePickerActivity; only counts 1, 2 and 3
        // create a frame adapter.
        int size = ImagePickerActivity.selectedUris.size();
        if (size == 1) {
            frameAdapter = new FrameAdapter(this, FrameIds.oneImageThumbs, FrameIds.oneImageFrames);
        } else if (size == 2) {
            frameAdapter = new FrameAdapter(this, FrameIds.twoImageThumbs, FrameIds.twoImageFrames);
        } else if (size == 3) {
            frameAdapter = new FrameAdapter(this, FrameIds.threeImageThumbs, FrameIds.threeImageFrames);
        }

        frameAdapter.setOnItemClickListener(new FrameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, int imgRes) {
                // Frame clicks do nothing during the tutorial or when the clicked frame is already
                // selected.
                if (!needTutorial) {
                    if (selectedFrame != imgRes) {
                        selectFrame(imgRes);
                    }
                }
            }
        });
        // The frame list is the first tab shown.
        recyclerView.setAdapter(frameAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and initViews must run
        // before setupFrameList, which uses recyclerView.
        setContentView(R.layout.activity_collage);
        initBaseActivity();
        ActivityHelper.attach(getApplicationContext(), hostActivity);
        AdHelper.showAd(getApplicationContext());
        activityContext = this;

        preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Defaults to true, so the tutorial runs until it has been finished once.
        needTutorial = preferences.getBoolean("needForTut", true);
        initViews();
        setupFrameList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            // An OK result from the share screen is passed on to this activity's caller before
            // finishing.
            if(requestCode == 977) {
                setResult(RESULT_OK);
                finish();
            }
            if (requestCode == textRequestCode) {
                // Each key is read with a default that applies only when TextActivity left it out.
                Bundle extras = data.getExtras();
                TextInfo info = new TextInfo();
                info.setX(extras.getInt("X", 0));
                info.setY(extras.getInt("Y", 0));
                info.setWidth(extras.getInt("wi", dpToPx(this, 200)));
                info.setHeight(extras.getInt("he", dpToPx(this, 200)));
                info.setText(extras.getString("text", ""));
                info.setFontName(extras.getString("fontName", ""));
                info.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                info.setTextAlpha(extras.getInt("tAlpha", 100));
                info.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                info.setShadowProgress(extras.getInt("shadowProg", 5));
                info.setBgColor(extras.getInt("bgColor", 0));
                info.setBgDrawable(extras.getString("bgDrawable", "0"));
                info.setBgAlpha(extras.getInt("bgAlpha", 255));
                info.setRotation(extras.getFloat("rotation", 0f));

                // An edit updates the container's last child; a new text adds a view on top.
                if (editingText) {
                    TextStickerView newTextView = (TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1);
                    newTextView.setTextInfo(info);
                    editingText = false;
                } else {
                    TextStickerView newTextView = new TextStickerView(this);
                    stickerContainer.addView(newTextView);
                    newTextView.setTextInfo(info);
                    // Text stickers get the gesture detector too, so a double tap on them reopens
                    // the editor; image stickers do not.
                    newTextView.setOnTouchListener(new ImageTouchListener().enableTransform(true).setTouchCallback(this).setGestureDetector(gestureDetector));
                }

            }
        } else {
            // A cancelled editor clears the edit flag so the next result adds a new text.
            if (requestCode == textRequestCode) {
                editingText = false;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AdHelper.showAd(getApplicationContext());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Toolbar buttons, including the back button, do nothing during the tutorial; the system
        // back key goes through onBackPressed and is not blocked.
        if (!needTutorial) {
            switch (v.getId()) {
                case R.id.btn_back:
                    AdHelper.showAd(getApplicationContext());
                    finish();
                    break;

                case R.id.btn_save:
                    AdHelper.showAd(getApplicationContext());
                    shareImage();
                    break;

                // Each layout button switches the fragment's layout and marks exactly one of the
                // three layout icons as active.
                case R.id.btn_fit:
                    AdHelper.showAd(getApplicationContext());

                    frameFragment.showFitLayout();

                    findViewById(R.id.btn_fit).setBackgroundResource(R.drawable.ic_fit_active);
                    findViewById(R.id.btn_perpective).setBackgroundResource(R.drawable.ic_perspective);
                    findViewById(R.id.btn_normal).setBackgroundResource(R.drawable.ic_origin);
                    break;

                case R.id.btn_perpective:
                    AdHelper.showAd(getApplicationContext());

                    frameFragment.showPerspectiveLayout();

                    findViewById(R.id.btn_fit).setBackgroundResource(R.drawable.ic_fit);
                    findViewById(R.id.btn_perpective).setBackgroundResource(R.drawable.ic_perspective_active);
                    findViewById(R.id.btn_normal).setBackgroundResource(R.drawable.ic_origin);
                    break;

                case R.id.btn_normal:
                    AdHelper.showAd(getApplicationContext());

                    frameFragment.showNormalLayout();

                    findViewById(R.id.btn_fit).setBackgroundResource(R.drawable.ic_fit);
                    findViewById(R.id.btn_perpective).setBackgroundResource(R.drawable.ic_perspective);
                    findViewById(R.id.btn_normal).setBackgroundResource(R.drawable.ic_origin_active);
                    break;

                // Each tab swaps the adapter on the shared RecyclerView and marks only its own
                // icon as active.
                case R.id.btn_collage:
                    AdHelper.showAd(getApplicationContext());
                    clearTabBackgrounds(R.id.lay_collage);
                    findViewById(R.id.btn_collage).setBackgroundResource(R.drawable.ic_frame_active);
                    findViewById(R.id.btn_effect).setBackgroundResource(R.drawable.ic_overlay);
                    findViewById(R.id.btn_text).setBackgroundResource(R.drawable.ic_text);
                    findViewById(R.id.btn_smiley).setBackgroundResource(R.drawable.ic_sticker);
                    recyclerView.setAdapter(frameAdapter);
                    break;

                case R.id.btn_effect:
                    AdHelper.showAd(getApplicationContext());
                    clearTabBackgrounds(R.id.lay_effect);
                    findViewById(R.id.btn_collage).setBackgroundResource(R.drawable.ic_frame);
                    findViewById(R.id.btn_effect).setBackgroundResource(R.drawable.ic_overlay_act);
                    findViewById(R.id.btn_text).setBackgroundResource(R.drawable.ic_text);
                    findViewById(R.id.btn_smiley).setBackgroundResource(R.drawable.ic_sticker);
                    recyclerView.setAdapter(this.effectAdapter);
                    break;

                case R.id.btn_smiley:
                    AdHelper.showAd(getApplicationContext());
                    clearTabBackgrounds(R.id.lay_smiley);
                    findViewById(R.id.btn_collage).setBackgroundResource(R.drawable.ic_frame);
                    findViewById(R.id.btn_effect).setBackgroundResource(R.drawable.ic_overlay);
                    findViewById(R.id.btn_text).setBackgroundResource(R.drawable.ic_text);
                    findViewById(R.id.btn_smiley).setBackgroundResource(R.drawable.ic_sticker_act);
                    recyclerView.setAdapter(this.stickerAdapter);
                    break;

                // The text button changes no adapter; it opens the editor for a new text.
                case R.id.btn_text:
                    AdHelper.showAd(getApplicationContext());
                    findViewById(R.id.btn_collage).setBackgroundResource(R.drawable.ic_frame);
                    findViewById(R.id.btn_effect).setBackgroundResource(R.drawable.ic_overlay);
                    findViewById(R.id.btn_text).setBackgroundResource(R.drawable.ic_text_active);
                    findViewById(R.id.btn_smiley).setBackgroundResource(R.drawable.ic_sticker);

                    openTextEditor();
                    break;
            }
        }
    }

    @Override
    public void onTouchCallback(View view) {
        this.hideBorders();
    }

    @Override
    public void onTouchUpCallback(View view) {
    }
    /**
     * Walks every child of the sticker container, turning off the border of each TextStickerView
     * and StickerView; other views are left alone.
     */
    public void hideBorders() {
        int chCount = this.stickerContainer.getChildCount();
        for (int i = 0; i < chCount; i++) {
            View child = this.stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }
            if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }
    }
}
