/*
 * Edits a countdown timer's look and duration and saves it, showing a live preview that can be run
 * while editing. onCreate builds the views, takes defaults from resources or, for an update, the
 * stored timer at the given list position, pushes those values into the controls and preview, and
 * then attaches listeners that write each change back into the public fields. One tap on the
 * preview starts or pauses the countdown and a double tap resets it. The running state is shared
 * between time_time_ms, elapsetime, pausetimelist and timerStatus. When the countdown ends, sound
 * and vibration repeat for up to 15 seconds under a dialog. Save hands the fields to
 * DatabaseHelper as an insert or update and closes; back asks before discarding.
 */
package com.jalmevan.floatingclock.dp;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Adapters.FontStyleAdapter;
import com.jalmevan.floatingclock.dp.Classes.ClockTimeFormatter;
import com.jalmevan.floatingclock.dp.Classes.CustomizedTimePicker;
import com.jalmevan.floatingclock.dp.Classes.TimeConverter;
import com.jalmevan.floatingclock.dp.Interfaces.OnTimerSetListener;
import com.jalmevan.floatingclock.dp.Interfaces.TextFontPositionListener;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.Views.DialogFontStyle;
import com.jalmevan.floatingclock.dp.appads.AdNetworkClass;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelTimer;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;

/**
 * Serves as its own click listener for back, save, the preview card and the two picker rows,
 * receives font choices through onFontStyleClick and picked durations through onTimerSet.
 */
public class TimerEditingActivity extends AppCompatActivity implements View.OnClickListener, TextFontPositionListener, OnTimerSetListener {
    private EditText clock_name, clock_description;
    private TextView text_floatclockname, subtextcol1, subtextcol2, subtextHrs, subtextmin, subtextSec;
    private TextView size_txt, padding_txt, radius_txt;
    private TextView textHrs, textmin, textSec, textmillisec, textcol1, textcol2, textcol3, textBattery;
    private SwitchCompat switch_showhours, switch_showmilliseconds, switch_batterylevel, switch_name, switch_description;
    private ImageView backbtn, savebtn;
    private SeekBar seekbar_padding, seekbar_radius, seekbar_size;
    private CardView ll_rootclockview;
    private LinearLayout ll_subrootclockview;
    private LinearLayout ll_clockname, ll_description, ll_selectfontpick, ll_selecttimepick;
    private CardView ll_rootbatteryclockview;
    private LinearLayout ll_batteryclockview;
    private ColorSeekBar seek_bgcolour_pause,seek_bgcolour_running, seek_txtcolour_pause,seek_txtcolour_running;
    public LinearLayout timezone_layout, Time_Zone_layout, Font_layout, Color_layout, font_layout, font_color_layout, size_btn, padding_btn, radius_btn, time_zone_btn, font_btn, color_btn, size_layout, padding_layout, radius_layout;
    /**
     * Defaults for a new timer. Padding and radius go straight to setPadding and setRadius, while
     * size is a base in sp to which the digits add 15. The padding and size seekbars work with an
     * offset of 5, so the default 20 sits at progress 15 and the default 10 at progress 5.
     */
    public int clock_padding = 20, clock_radius = 10, clock_size = 10;

    /**
     * Both strings are overwritten in onCreate by resource strings or stored values before any
     * view shows them.
     */
    public String clockdescription = "", clockname = "Timer";
    /**
     * Two colour pairs: bgcolour and txtcolour paint the preview while the countdown is stopped,
     * the running pair while it counts; setColours swaps between them.
     */
    public int bgcolour, txtcolour,bgcolourrunning,txtcolourrunning;
    /**
     * Passed as the last argument on save; nothing in this class changes it from 0.
     */
    public int clockstatus = 0;
    ImageView close_size, close_padding, close_Radius, close_font, close_color;
    public String clockfontfamily;
    public int fontstyleposition = 0;
    /**
     * Display flags stored as 1 for shown and 0 for hidden; onCreate treats any value other than 1
     * as hidden, and the switches write only 0 or 1.
     */
    public int isclockdescription = 0, isclockname = 0, isshowbattery = 1, isshowhourclock = 1, isshowmillisecond = 1;
    private CountDownTimer countDownTimer;

    public InputMethodManager mInputMethodManager;
    /**
     * True only when the launching intent carries timer_isUpdate set to true; then onCreate loads
     * the stored timer and save updates it instead of inserting a new one.
     */
    private boolean isupdate = false;
    private DatabaseHelper db;
    public ModelTimer model_timer;
    public Intent intentfromclock;
    /**
     * Index into the list returned by db.getAllTimerData(), read from the timer_position extra;
     * stays 0 when the extra is absent.
     */
    private int position;
    public Dialog dialog;
    /**
     * Static, so its value outlives this screen and is shared by every instance; the edit
     * listeners set it and only the discard dialog's OK button clears it here.
     */
    public static boolean ischangesoccures;
    public DialogFontStyle dialog_fontstlye;
    private CustomizedTimePicker timePicker;
    /**
     * Warns on every change while the name is 15 or more characters long; it does not cut the
     * text.
     */
    private TextWatcher mTitleChangedListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() >= 15)
                Toast.makeText(TimerEditingActivity.this, getResources().getString(R.string.clockname_maxlength), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shared debounce stamp for set_font_zone and the guarded cases in onClick: a guarded action
     * within 1000 ms of the last stamped one returns early.
     */
    private long mLastClickTime = 0;
    FontStyleAdapter fontstyleAdapter;
    RecyclerView rvfont;
    LinearLayout ll_cancel_font;
    /**
     * Last duration picked or loaded, split into parts; used to reopen the time picker at that
     * value.
     */
    private int temphour, tempmin, tempsec;
    /**
     * Holds the remaining time captured by the last timerstop. timerstop clears it before adding,
     * so it has at most one entry, and reset, onTimerSet and the finish dialog empty it so the
     * next start shows the full duration.
     */
    public ArrayList<Long> pausetimelist;
    MediaPlayer mp;
    private Vibrator vibrator;
    /**
     * Alarm repeater created in onFinishTimer; cancelled by the finish dialog's confirm button and
     * by onDestroy.
     */
    CountDownTimer cntr_aCounter;
    /**
     * Copy of the remaining time from the latest tick, which timerstop stores as the paused value.
     * It stays 0 until the first tick, so a stop before any tick stores 0.
     */
    private long elapsetime;

    /**
     * time_time_ms is the remaining time the next countdown starts from and is updated on each
     * tick; timeCountInMilliSeconds is the full duration that is saved and restored on reset. Both
     * start at 60000, one minute, in onCreate.
     */
    private long time_time_ms;
    public long timeCountInMilliSeconds;

    /**
     * Order matters here: initViews finds the views and builds the font adapter, defaults come
     * from resources, the intent extras decide whether the stored timer replaces them, and only
     * then are values pushed to the views and the listeners attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(TimerEditingActivity.this);
        setContentView(R.layout.activity_timer_editing);
        EUGeneralHelper.is_show_open_ad = true;

        pausetimelist = new ArrayList<>();

        db = new DatabaseHelper(this);
        intentfromclock = getIntent();
        initViews();

        clockname = getResources().getString(R.string.etimer_sh_name);
        clockdescription = getResources().getString(R.string.etimer_sh_desc);
        bgcolour = getResources().getColor(R.color.colorPrimary);
        txtcolour = getResources().getColor(R.color.white);
        bgcolourrunning = getResources().getColor(R.color.bgcolourrunning);
        txtcolourrunning = getResources().getColor(R.color.txtcolourrunning);
        clockfontfamily = "fonts/font0.ttf";

        time_time_ms = 60000;
        timeCountInMilliSeconds = 60000;

        if (intentfromclock.hasExtra("timer_position")) {
            position = intentfromclock.getIntExtra("timer_position", 0);
        }
        if (intentfromclock.hasExtra("timer_isUpdate")) {
            isupdate = intentfromclock.getBooleanExtra("timer_isUpdate", false);
        }


        // Each field reads db.getAllTimerData() again and indexes it by position, so the whole
        // load needs position to be a valid index into that list.
        if (isupdate) {
            clockname = db.getAllTimerData().get(position).getTimer_cname();
            clockdescription = db.getAllTimerData().get(position).getTimer_description();
            isclockname = db.getAllTimerData().get(position).getTimer_isshowname();
            isclockdescription = db.getAllTimerData().get(position).getTimer_isshowdesc();
            clock_size = db.getAllTimerData().get(position).getTimer_size();
            clock_padding = db.getAllTimerData().get(position).getTimer_padding();
            clock_radius = db.getAllTimerData().get(position).getTimer_radius();
            timeCountInMilliSeconds = db.getAllTimerData().get(position).getTimer_time();
            time_time_ms = timeCountInMilliSeconds;
            // Splits the stored duration through TimeConverter into the parts the time picker
            // reopens at.
            temphour = (int) TimeConverter.getHoursFromMillis(timeCountInMilliSeconds);
            tempmin = (int) TimeConverter.getMinutesFromMillis(timeCountInMilliSeconds);
            tempsec = (int) TimeConverter.getSecondsFromMillis(timeCountInMilliSeconds);
            isshowhourclock = db.getAllTimerData().get(position).getTimer_isshowhour();
            isshowmillisecond = db.getAllTimerData().get(position).getTimer_isshowmillisec();
            isshowbattery = db.getAllTimerData().get(position).getTimer_isshowbat();
            bgcolour = db.getAllTimerData().get(position).getTimer_bgcolor();
            txtcolour =db.getAllTimerData().get(position).getTimer_txtcolor();
            bgcolourrunning =db.getAllTimerData().get(position).getTimer_running_bgcolor();
            txtcolourrunning = db.getAllTimerData().get(position).getTimer_running_txtcolor();
            clockfontfamily = db.getAllTimerData().get(position).getTimer_fontstyle();
            fontstyleposition = db.getAllTimerData().get(position).getTimer_isfontposition();
            fontstyleAdapter.selectedfont = fontstyleposition;
        }

        // This setText fires the name watcher added in initViews, which copies the text into
        // clockname and the preview label. The check below must come after it, so a name equal to
        // the default resource string leaves the preview label empty.
        clock_name.setText(clockname);
        if (clockname.equals(getResources().getString(R.string.etimer_sh_name)))
            text_floatclockname.setText(null);
        else
            text_floatclockname.setText(clockname);
        clock_description.setText(clockdescription);
        // Added only after the stored name is set, so loading a name of 15 or more characters
        // shows no warning; later edits do.
        clock_name.addTextChangedListener(mTitleChangedListener);

        // Controls and preview get their values before any listener below is attached, so loading
        // neither runs those listeners nor sets ischangesoccures.
        padding_txt.setText(String.valueOf(clock_padding));
        // Progress is the padding minus 5: the default 20 gives progress 15, and the listener adds
        // the 5 back.
        seekbar_padding.setProgress(clock_padding - 5);
        ll_subrootclockview.setPadding(clock_padding, clock_padding, clock_padding, clock_padding);

        radius_txt.setText(String.valueOf(clock_radius));
        seekbar_radius.setProgress(clock_radius);
        ll_rootclockview.setRadius(clock_radius);
        ll_rootbatteryclockview.setRadius(clock_radius);

        size_txt.setText(String.valueOf(clock_size));
        seekbar_size.setProgress(clock_size - 5);
        // Digits and separators get the size plus 15 sp, while the battery text and name get the
        // size itself: with size 10 that is 25 sp and 10 sp.
        textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textmillisec.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol3.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);
        text_floatclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);


        // Starts in the stopped colours, since no countdown runs yet.
        setColours(bgcolour,txtcolour);

        // The path names an asset font; a new timer uses fonts/font0.ttf.
        Typeface typeface = Typeface.createFromAsset(getAssets(), clockfontfamily);
        textHrs.setTypeface(typeface);
        textmin.setTypeface(typeface);
        textSec.setTypeface(typeface);
        textmillisec.setTypeface(typeface);
        textcol1.setTypeface(typeface);
        textcol2.setTypeface(typeface);
        textcol3.setTypeface(typeface);
        textBattery.setTypeface(typeface);
        text_floatclockname.setTypeface(typeface);

        if (isclockname == 1) {
            text_floatclockname.setVisibility(View.VISIBLE);
            switch_name.setChecked(true);
        } else {
            text_floatclockname.setVisibility(View.GONE);
            switch_name.setChecked(false);
        }
        if (isclockdescription == 1) {
            switch_description.setChecked(true);
        } else {
            switch_description.setChecked(false);
        }

        if (isshowhourclock == 1) {
            switch_showhours.setChecked(true);
            textHrs.setVisibility(View.VISIBLE);
            textcol1.setVisibility(View.VISIBLE);
        } else {
            switch_showhours.setChecked(false);
            textHrs.setVisibility(View.GONE);
            textcol1.setVisibility(View.GONE);
        }

        if (isshowmillisecond == 1) {
            switch_showmilliseconds.setChecked(true);
            textmillisec.setVisibility(View.VISIBLE);
            textcol3.setVisibility(View.VISIBLE);
        } else {
            switch_showmilliseconds.setChecked(false);
            textmillisec.setVisibility(View.GONE);
            textcol3.setVisibility(View.GONE);
        }

        if (isshowbattery == 1) {
            switch_batterylevel.setChecked(true);
            ll_rootbatteryclockview.setVisibility(View.VISIBLE);
        } else {
            switch_batterylevel.setChecked(false);
            ll_rootbatteryclockview.setVisibility(View.GONE);
        }

        // Shows the full duration and the current battery level before anything runs.
        setClockFormat(timeCountInMilliSeconds);

        // Paints the preview at once and records the stopped background; the next start or stop
        // repaints it through setColours.
        seek_bgcolour_pause.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                ll_subrootclockview.setBackgroundColor(color);
                ll_batteryclockview.setBackgroundColor(color);
                bgcolour = color;
                ischangesoccures=true;
            }
        });

        seek_txtcolour_pause.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                textHrs.setTextColor(color);
                textmin.setTextColor(color);
                textSec.setTextColor(color);
                textmillisec.setTextColor(color);
                textcol1.setTextColor(color);
                textcol2.setTextColor(color);
                textcol3.setTextColor(color);
                textBattery.setTextColor(color);
                text_floatclockname.setTextColor(color);
                txtcolour = color;
                ischangesoccures=true;
            }
        });

        // Running colours are previewed right away on the same views, even while the countdown is
        // stopped; the next timerstart or timerstop repaints with the matching pair.
        seek_bgcolour_running.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                ll_subrootclockview.setBackgroundColor(color);
                ll_batteryclockview.setBackgroundColor(color);
                bgcolourrunning=color;
                ischangesoccures=true;
            }
        });

        seek_txtcolour_running.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                textHrs.setTextColor(color);
                textmin.setTextColor(color);
                textSec.setTextColor(color);
                textmillisec.setTextColor(color);
                textcol1.setTextColor(color);
                textcol2.setTextColor(color);
                textcol3.setTextColor(color);
                textBattery.setTextColor(color);
                text_floatclockname.setTextColor(color);
                txtcolourrunning=color;
                ischangesoccures=true;
            }
        });


        // The preview follows every progress change, but clock_padding, the value that is saved,
        // is only set when a touch on the bar ends; progress 0 gives padding 5.
        seekbar_padding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChanged = 5;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChanged = progress + 5;
                ll_subrootclockview.setPadding(progressChanged, progressChanged, progressChanged, progressChanged);
                padding_txt.setText(String.valueOf(progressChanged));
                ischangesoccures = true;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                clock_padding = seekBar.getProgress() + 5;
            }
        });

        // Same offset of 5 as padding: progress 12 gives size 17, digits at 32 sp and name and
        // battery at 17 sp; clock_size is only stored when the touch ends.
        seekbar_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChanged = 5;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChanged = progress + 5;

                textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textmillisec.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textcol3.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);

                text_floatclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged);
                textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged);

                size_txt.setText(String.valueOf(progressChanged));
                ischangesoccures = true;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                clock_size = seekBar.getProgress() + 5;
            }
        });


        // Radius uses the progress without an offset and applies it to both cards; clock_radius is
        // stored when the touch ends.
        seekbar_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ll_rootclockview.setRadius(progress);
                ll_rootbatteryclockview.setRadius(progress);
                radius_txt.setText(String.valueOf(progress));
                ischangesoccures = true;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                clock_radius = seekBar.getProgress();
            }
        });

        // The hour digits are shown and hidden together with textcol1, the separator after them.
        switch_showhours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    isshowhourclock = 0;
                    textHrs.setVisibility(View.GONE);
                    textcol1.setVisibility(View.GONE);
                } else {
                    isshowhourclock = 1;
                    textHrs.setVisibility(View.VISIBLE);
                    textcol1.setVisibility(View.VISIBLE);
                }
            }
        });

        // The millisecond digits are shown and hidden together with textcol3, the separator before
        // them.
        switch_showmilliseconds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    isshowmillisecond = 0;
                    textmillisec.setVisibility(View.GONE);
                    textcol3.setVisibility(View.GONE);

                } else {
                    isshowmillisecond = 1;
                    textmillisec.setVisibility(View.VISIBLE);
                    textcol3.setVisibility(View.VISIBLE);

                }
            }
        });

        switch_batterylevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    isshowbattery = 0;
                    ll_rootbatteryclockview.setVisibility(View.GONE);

                } else {
                    isshowbattery = 1;
                    ll_rootbatteryclockview.setVisibility(View.VISIBLE);

                }
            }
        });

        // Both branches copy the current name text into clockname and the preview label; only the
        // flag and the label's visibility differ.
        switch_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    isclockname = 0;
                    text_floatclockname.setVisibility(View.GONE);
                    clockname = "" + clock_name.getText().toString();
                    text_floatclockname.setText("" + clock_name.getText().toString());

                } else {
                    isclockname = 1;
                    text_floatclockname.setVisibility(View.VISIBLE);
                    clockname = "" + clock_name.getText().toString();
                    text_floatclockname.setText("" + clock_name.getText().toString());
                }
            }
        });

        // The description has no preview view; the switch only sets the flag and copies the
        // current text.
        switch_description.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    clockdescription = "" + clock_description.getText().toString();
                    isclockdescription = 0;

                } else {
                    clockdescription = "" + clock_description.getText().toString();
                    isclockdescription = 1;
                }
            }
        });

    }

    /**
     * Hides the soft keyboard on leaving so it does not stay over the next screen.
     */
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }

    /**
     * Looks up every view and wires the panel buttons and text watchers. It must run before
     * onCreate touches any view field, and it also builds the inline font list through
     * set_font_zone.
     */
    public void initViews() {
        size_btn = findViewById(R.id.size_btn);
        padding_btn = findViewById(R.id.padding_btn);
        radius_btn = findViewById(R.id.radius_btn);
        time_zone_btn = findViewById(R.id.time_zone_btn);
        font_btn = findViewById(R.id.font_btn);
        color_btn = findViewById(R.id.color_btn);


        size_layout = findViewById(R.id.size_layout);
        padding_layout = findViewById(R.id.padding_layout);
        radius_layout = findViewById(R.id.radius_layout);
        timezone_layout = findViewById(R.id.timezone_layout);
        Time_Zone_layout = findViewById(R.id.Time_Zone_layout);
        Font_layout = findViewById(R.id.Font_layout);
        Color_layout = findViewById(R.id.Color_layout);

        font_color_layout = findViewById(R.id.font_color_layout);
        font_layout = findViewById(R.id.font_layout);


        // Each panel button toggles its own panel: a visible panel is hidden, otherwise
        // set_visibility hides all six first so only one panel is open at a time.
        size_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(TimerEditingActivity.this, R.anim.button_push));
                if (size_layout.getVisibility() == View.VISIBLE) {
                    size_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    size_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        padding_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(TimerEditingActivity.this, R.anim.button_push));
                if (padding_layout.getVisibility() == View.VISIBLE) {
                    padding_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    padding_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        radius_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(TimerEditingActivity.this, R.anim.button_push));
                if (radius_layout.getVisibility() == View.VISIBLE) {
                    radius_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    radius_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        time_zone_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(TimerEditingActivity.this, R.anim.button_push));
                if (Time_Zone_layout.getVisibility() == View.VISIBLE) {
                    Time_Zone_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    Time_Zone_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        font_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(TimerEditingActivity.this, R.anim.button_push));
                if (Font_layout.getVisibility() == View.VISIBLE) {
                    Font_layout.setVisibility(View.GONE);
                } else {

                    set_visibility();
                    Font_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        color_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(TimerEditingActivity.this, R.anim.button_push));
                if (Color_layout.getVisibility() == View.VISIBLE) {
                    Color_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    Color_layout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Back, save, the preview card and the two picker rows all go to this activity's onClick,
        // which tells them apart by view id.
        backbtn = findViewById(R.id.back_img);
        backbtn.setOnClickListener(this);
        savebtn = findViewById(R.id.savebtn);
        savebtn.setOnClickListener(this);

        ll_rootclockview = findViewById(R.id.ll_rootclockview);
        ll_rootclockview.setOnClickListener(this);

        ll_subrootclockview = findViewById(R.id.ll_sub_rootclockview);

        ll_selectfontpick = findViewById(R.id.ll_selectfontpick);
        ll_selectfontpick.setOnClickListener(this);

        ll_selecttimepick = findViewById(R.id.ll_selecttimepick);
        ll_selecttimepick.setOnClickListener(this);


        seek_bgcolour_pause = findViewById(R.id.seek_bgcolour_pause);
        seek_bgcolour_running = findViewById(R.id.seek_bgcolour_running);
        seek_txtcolour_pause = findViewById(R.id.seek_txtcolour_pause);
        seek_txtcolour_running = findViewById(R.id.seek_txtcolour_running);

        clock_name = findViewById(R.id.clock_name);
        clock_description = findViewById(R.id.clock_description);
        size_txt = findViewById(R.id.size_txt);
        radius_txt = findViewById(R.id.radius_txt);
        padding_txt = findViewById(R.id.padding_txt);

        textBattery = findViewById(R.id.text_battery);
        ll_rootbatteryclockview = findViewById(R.id.ll_rootbatteryclockview);
        ll_batteryclockview = findViewById(R.id.ll_batteryview);

        textcol1 = findViewById(R.id.text_col1);
        textcol2 = findViewById(R.id.text_col2);
        textcol3 = findViewById(R.id.text_col3);
        textHrs = findViewById(R.id.text_hrs);
        textmin = findViewById(R.id.text_min);
        textSec = findViewById(R.id.text_sec);
        textmillisec = findViewById(R.id.text_millisec);
        // The subtext views are written only by setClockFormat, not on each tick, so they keep the
        // last value passed there while the countdown runs.
        subtextcol1 = findViewById(R.id.subtext_col1);
        subtextcol2 = findViewById(R.id.subtext_col2);
        subtextHrs = findViewById(R.id.subtext_hrs);
        subtextmin = findViewById(R.id.subtext_min);
        subtextSec = findViewById(R.id.subtext_sec);


        seekbar_padding = findViewById(R.id.seek_padding);
        seekbar_radius = findViewById(R.id.seek_radius);
        seekbar_size = findViewById(R.id.seek_size);

        switch_showhours = findViewById(R.id.switch_showhours);
        switch_showmilliseconds = findViewById(R.id.switch_showmilliseconds);
        switch_batterylevel = findViewById(R.id.switch_displaybattery);

        switch_name = findViewById(R.id.switch_name);
        switch_description = findViewById(R.id.switch_description);
        text_floatclockname = findViewById(R.id.text_floatclockname);

        // set_font_zone stamps mLastClickTime, so the guarded onClick cases ignore taps during the
        // first second after the screen is built.
        set_font_zone();

        close_size = findViewById(R.id.close_size);
        close_padding = findViewById(R.id.close_padding);
        close_Radius = findViewById(R.id.close_Radius);
        close_font = findViewById(R.id.close_font);
        close_color = findViewById(R.id.close_color);

        close_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility();
            }
        });

        close_padding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility();
            }
        });

        close_Radius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility();
            }
        });

        close_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility();
            }
        });

        close_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility();
            }
        });

        // Keeps clockdescription in step with the field on every edit, whatever the description
        // switch says.
        clock_description.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clockdescription = clock_description.getText().toString();
            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps clockname and the preview label in step on every edit, so the label text changes
        // even while it is hidden.
        clock_name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clockname = "" + clock_name.getText().toString();
                text_floatclockname.setText("" + clock_name.getText().toString());
            }

            public void afterTextChanged(Editable s) {


            }
        });


    }


    /**
     * Hides all six option panels; used before opening one and by every close button.
     */
    public void set_visibility() {
        size_layout.setVisibility(View.GONE);
        padding_layout.setVisibility(View.GONE);
        radius_layout.setVisibility(View.GONE);
        Time_Zone_layout.setVisibility(View.GONE);
        Font_layout.setVisibility(View.GONE);
        Color_layout.setVisibility(View.GONE);


    }

    /**
     * Returns without building the adapter when called within 1000 ms of the last stamped click.
     */
    public void set_font_zone() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Built during initViews, before onCreate reads the stored timer, so fontstyleposition is
        // still its initial 0 here; onCreate then marks the stored font on it.
        fontstyleAdapter = new FontStyleAdapter(
                this, CommonUtils.getFontStylePath(this), fontstyleposition, TimerEditingActivity.this);

        ll_cancel_font = findViewById(R.id.dialog_cancel);
        rvfont = findViewById(R.id.recyclerView_fontstyle);
        rvfont.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvfont.setAdapter(fontstyleAdapter);

        ll_cancel_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Font_layout.setVisibility(View.GONE);
            }

        });
    }


    /**
     * Every tapped view plays the push animation first; the case is then chosen by view id.
     */
    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(TimerEditingActivity.this, R.anim.button_push));
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.ll_rootclockview:
                // a second tap within 350 ms counts as a double click
                if (waitDouble) {
                    waitDouble = false;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(350);
                                if (!waitDouble) {
                                    waitDouble = true;
                                    singleClick();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else {
                    waitDouble = true;
                    doubleClick();
                }
                break;
            case R.id.ll_selectfontpick:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The dialog gets its own adapter marked with the current font position; its
                // choice comes back through onFontStyleClick, which dismisses it.
                dialog_fontstlye = new DialogFontStyle(TimerEditingActivity.this, new FontStyleAdapter(
                        this, CommonUtils.getFontStylePath(this), fontstyleposition, TimerEditingActivity.this));
                dialog_fontstlye.setCanceledOnTouchOutside(false);
                dialog_fontstlye.show();
                break;
            case R.id.ll_selecttimepick:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                show_selecttime_dialog();
                break;
            case R.id.savebtn:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The values saved are the fields as the listeners last set them, so padding, size
                // and radius are those stored when a seekbar touch last ended.
                if (isupdate) {
                    updateNote(clockname, clockdescription, isclockname, isclockdescription,
                            clock_size, clock_padding, clock_radius, timeCountInMilliSeconds,
                            isshowhourclock, isshowmillisecond, isshowbattery, bgcolour, txtcolour,bgcolourrunning,txtcolourrunning,
                            clockfontfamily, fontstyleposition, clockstatus);
                } else {
                    createClock(clockname, clockdescription, isclockname, isclockdescription,
                            clock_size, clock_padding, clock_radius, timeCountInMilliSeconds,
                            isshowhourclock, isshowmillisecond, isshowbattery, bgcolour, txtcolour,bgcolourrunning,txtcolourrunning,
                            clockfontfamily, fontstyleposition, clockstatus);
                }
                // After writing, the list screen is refreshed and this screen closes without the
                // discard dialog.
                TimerListActivity.refresh();
                finish();
                break;
        }
    }

    /**
     * True while no single tap is pending; see the ll_rootclockview case in onClick.
     */
    private boolean waitDouble = true;

    /**
     * Runs on the waiting background thread, so the start or pause is posted to the UI thread.
     */
    private void singleClick() {
        Log.e("timerviewclick", "singleClick ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A tap just before save or back must not start the countdown once the screen closes.
                if (!isFinishing()) {
                    startStop();
                }
            }
        });
    }

    /**
     * Called on the UI thread from onClick, so reset can touch the views directly.
     */
    private void doubleClick() {
        Log.e("timerviewclick", "doubleClick ");
        reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases any alarm sound, and stops the vibration, the alarm's repeats and the
        // running countdown left behind when the screen is destroyed.
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        if (vibrator != null)
            vibrator.cancel();
        if (cntr_aCounter != null)
            cntr_aCounter.cancel();
        stopCountDownTimer();
    }

    /**
     * From API 21 the capacity property gives the percentage directly. Before that, registering a
     * null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last intent, and
     * the level is scaled to a percentage with integer division: level 45 of scale 50 gives 90.
     */
    private int getBatteryLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = new ContextWrapper(getApplicationContext()).registerReceiver(null, iFilter);

            return batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                    / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
    }

    /**
     * Whether the preview countdown is running; startStop chooses start or pause from it.
     */
    public enum TimerStatus {
        STARTED,
        STOPPED
    }

    /**
     * Starts as STOPPED so the first single tap starts the countdown.
     */
    private TimerStatus timerStatus = TimerStatus.STOPPED;


    /**
     * method to create
     */
    private void createClock(String title, String description, int isclockname,
                             int isclockdescription, int clocksize, int clock_padding,
                             int clockradius, long clocktimer, int isshowhour, int isshowmillisec,
                             int isshowbattery, int clockprimary_background, int clockprimary_foreground, int clock_running_background, int clock_running_foreground, String font_style, int positiontime, int ispause) {
        // Hands every value to DatabaseHelper as a new timer row.
        db.insertTimerData(title, description, isclockname, isclockdescription,
                clocksize, clock_padding, clockradius, clocktimer, isshowhour, isshowmillisec,
                isshowbattery, clockprimary_background, clockprimary_foreground,clock_running_background,clock_running_foreground, font_style, positiontime, ispause);

    }


    /**
     * method to update
     */
    private void updateNote(String title, String description, int isclockname,
                            int isclockdescription, int clocksize, int clock_padding,
                            int clockradius, long clocktimer, int isshowhour, int isshowmillisec,
                            int isshowbattery, int clockprimary_background, int clockprimary_foreground, int clock_running_background, int clock_running_foreground, String font_style, int positiontime, int ispause) {
        // Reads the stored timer at position, overwrites its fields with the current values and
        // writes it back through updateTimerData.
        model_timer = db.getAllTimerData().get(position);
        model_timer.setTimer_cname(title);
        model_timer.setTimer_description(description);
        model_timer.setTimer_isshowname(isclockname);
        model_timer.setTimer_isshowdesc(isclockdescription);
        model_timer.setTimer_radius(clockradius);
        model_timer.setTimer_size(clocksize);
        model_timer.setTimer_padding(clock_padding);
        model_timer.setTimer_time(clocktimer);
        model_timer.setTimer_isshowhour(isshowhour);
        model_timer.setTimer_isshowmillisec(isshowmillisec);
        model_timer.setTimer_isshowbat(isshowbattery);
        model_timer.setTimer_bgcolor(clockprimary_background);
        model_timer.setTimer_txtcolor(clockprimary_foreground);
        model_timer.setTimer_running_bgcolor(clock_running_background);
        model_timer.setTimer_running_txtcolor(clock_running_foreground);
        model_timer.setTimer_fontstyle(font_style);
        model_timer.setTimer_isfontposition(positiontime);
        // updating note in db
        db.updateTimerData(model_timer);

    }

    /**
     * Writes the given time to the main and sub digit views and refreshes the battery text; the
     * battery reading is taken only here, not on each tick.
     */
    public void setClockFormat(long millisecond) {
        textHrs.setText(ClockTimeFormatter.getHourFromMillis(millisecond));
        textmin.setText(ClockTimeFormatter.getMinuteFromMillis(millisecond));
        textSec.setText(ClockTimeFormatter.getSecondFromMillis(millisecond));
        textmillisec.setText(ClockTimeFormatter.getMilliSecondFromMillis(millisecond));
        subtextHrs.setText(ClockTimeFormatter.getHourFromMillis(millisecond));
        subtextmin.setText(ClockTimeFormatter.getMinuteFromMillis(millisecond));
        subtextSec.setText(ClockTimeFormatter.getSecondFromMillis(millisecond));
        textBattery.setText(" " + getBatteryLevel() + "%");
    }

    /**
     * font style change
     */
    @Override
    public void onFontStyleClick(String path, int position) {
        // Stores the path and list position for saving, then applies the asset font to the same
        // preview views as onCreate.
        clockfontfamily = path;
        fontstyleposition = position;
        Typeface typeface = Typeface.createFromAsset(getAssets(), path);
        textHrs.setTypeface(typeface);
        textmin.setTypeface(typeface);
        textSec.setTypeface(typeface);
        text_floatclockname.setTypeface(typeface);
        textmillisec.setTypeface(typeface);
        textcol1.setTypeface(typeface);
        textcol2.setTypeface(typeface);
        textcol3.setTypeface(typeface);

        textBattery.setTypeface(typeface);

        // Null until the font dialog has been opened once; the inline font list reports through
        // this method too.
        if (dialog_fontstlye != null) {
            dialog_fontstlye.dismiss();

        }
        ischangesoccures = true;


    }

    /**
     * Shows the keyboard for the view only if it takes focus.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public void show_selecttime_dialog() {
        Log.e("newtimer", "show_selecttime_dialog");

        timePicker  = new CustomizedTimePicker(this,this,false);
        // With no earlier pick or stored duration the picker opens at one minute. Otherwise it
        // reopens at the last chosen or stored duration.
        if(temphour == 0 && tempmin == 0 && tempsec == 0)
            timePicker.setTimerPicker(0,1,0);
        else
            timePicker.setTimerPicker(temphour,tempmin,tempsec);

        timePicker.show();
    }


    /**
     * Receives the picked duration and converts it to milliseconds: 1 h 2 min 3 s gives 3600000 +
     * 120000 + 3000 = 3723000. It then stops any running countdown, drops the paused value so the
     * next start begins from the new duration, and redraws it.
     */
    @Override
    public void onTimerSet(int hours, int minutes, int seconds) {
        temphour = hours;
        tempmin = minutes;
        tempsec = seconds;

        time_time_ms = temphour * 60 * 60 * 1000 + tempmin * 60 * 1000 + tempsec * 1000;
        timeCountInMilliSeconds = time_time_ms;
        timerstop();
        if (!pausetimelist.isEmpty()) {
            if (pausetimelist != null)
                pausetimelist.clear();
        }
        timerreset_ifyesclick();
        ischangesoccures = true;
    }

    /**
     * Used for a double tap: stops, forgets the paused value, shows the full duration and makes
     * the next start count from it. The clear must follow timerstop, because timerstop adds
     * elapsetime to the list.
     */
    public void reset() {
        timerstop();
        if (!pausetimelist.isEmpty()) {
            if (pausetimelist != null)
                pausetimelist.clear();
        }
        timerreset_ifyesclick();
        time_time_ms = timeCountInMilliSeconds;

    }

    /**
     * Toggles on timerStatus: STOPPED starts, STARTED pauses.
     */
    public void startStop() {
        if (timerStatus == TimerStatus.STOPPED) {

            timerstart();
        } else {
            timerstop();
        }
    }

    /**
     * Redraws the paused time on the main digits so a resumed countdown shows where it stopped
     * until the first tick.
     */
    private void setTimerValuesafterpause() {
        textHrs.setText(ClockTimeFormatter.getHourFromMillis(pausetimelist.get(0)));
        textmin.setText(ClockTimeFormatter.getMinuteFromMillis(pausetimelist.get(0)));
        textSec.setText(ClockTimeFormatter.getSecondFromMillis(pausetimelist.get(0)));
        textmillisec.setText(ClockTimeFormatter.getMilliSecondFromMillis(pausetimelist.get(0)));
        Log.e("newtimer", "setTimerValuesafterpause: " + textSec.getText().toString());
    }

    /**
     * Counts down from time_time_ms with a tick every 10 ms, so each start resumes from the time
     * left at the last tick. onTick keeps time_time_ms and elapsetime equal to the time left, and
     * onFinish raises the alarm.
     */
    private void startCountDownTimer() {

        countDownTimer = new CountDownTimer(time_time_ms, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                time_time_ms = millisUntilFinished;

                Log.e("newtimer", "onTick: else :" + time_time_ms);
                textHrs.setText(ClockTimeFormatter.getHourFromMillis(time_time_ms));
                textmin.setText(ClockTimeFormatter.getMinuteFromMillis(time_time_ms));
                textSec.setText(ClockTimeFormatter.getSecondFromMillis(time_time_ms));
                textmillisec.setText(ClockTimeFormatter.getMilliSecondFromMillis(time_time_ms));
                elapsetime = time_time_ms;
            }

            @Override
            public void onFinish() {
                onFinishTimer();

            }
        }.start();

    }

    /**
     * Does nothing when no countdown has been created yet.
     */
    private void stopCountDownTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * With a paused value present it shows that value, otherwise it draws time_time_ms through
     * setClockFormat; either way the countdown starts from time_time_ms. For example, paused at
     * 42000 ms, a restart shows 42000 and counts down from 42000.
     */
    public void timerstart() {
        if (!pausetimelist.isEmpty() && pausetimelist.size() == 1) {
            Log.e("newtimer", "if in arraylist: " + String.valueOf(pausetimelist.get(0)));
            setTimerValuesafterpause();
        } else {
            Log.e("newtimer", "f not in  arraylist:  " + time_time_ms);
            setClockFormat(time_time_ms);

        }
        setColours(bgcolourrunning,txtcolourrunning);
        timerStatus = TimerStatus.STARTED;
        startCountDownTimer();
    }

    /**
     * Repaints the stopped colours, records the last ticked remaining time as the only paused
     * value, marks STOPPED and cancels the countdown. time_time_ms keeps its last tick value so a
     * later start resumes.
     */
    public void timerstop() {

        Log.e("newtimer", "timerstop: " + elapsetime);

        setColours(bgcolour,txtcolour);

        pausetimelist.clear();
        pausetimelist.add(elapsetime);

        timerStatus = TimerStatus.STOPPED;
        stopCountDownTimer();


    }

    /**
     * Draws the full duration and marks STOPPED without touching the countdown or the colours;
     * each caller stops the countdown first.
     */
    public void timerreset_ifyesclick() {
        setClockFormat(timeCountInMilliSeconds);
        timerStatus = TimerStatus.STOPPED;
    }

    /**
     * Releases any earlier player before creating a new one, so each finish holds one player.
     */
    public void onFinishTimer() {
        if (mp != null)
            mp.release();
        mp = MediaPlayer.create(this, R.raw.ringtone_finishedtimer);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // No delay, 500 ms on, 500 ms off; repeat index 0 loops the pattern until cancelled.
        long[] pattern = {0, 500, 500};
        if (mp != null) {
            // For 15 s it calls start, looping and vibrate once a second; onFinish stops the sound
            // and vibration. If the ringtone cannot be created there is neither sound nor
            // vibration, but the dialog still shows.
            cntr_aCounter = new CountDownTimer(15000, 1000) {
                public void onTick(long millisUntilFinished) {
                    mp.start();
                    mp.setLooping(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
                    } else
                        vibrator.vibrate(pattern, 0);

                }

                public void onFinish() {
                    mp.stop();
                    vibrator.cancel();
                }
            }.start();
        }

        // Returns the preview to the stopped colours and STOPPED before the dialog, so a tap on
        // the preview would start again.
        timerstop();
        dialog = new Dialog(TimerEditingActivity.this);
        dialog.setContentView(R.layout.dialog_finish_timer);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancellable, so only the confirm button closes it and silences the alarm before the
        // 15 s end.
        dialog.setCancelable(false);
        LinearLayout img_settime = dialog.findViewById(R.id.confirm);
        img_settime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cntr_aCounter != null) {
                    cntr_aCounter.cancel();
                    Log.e("hhh", "img settime if countdown not null: ");
                }
                if (mp != null) {
                    mp.stop();
                    vibrator.cancel();
                }
                dialog.dismiss();
                // After the alarm the next start begins again from the full duration.
                if (!pausetimelist.isEmpty()) {
                    if (pausetimelist != null)
                        pausetimelist.clear();
                }
                timerreset_ifyesclick();
                time_time_ms = timeCountInMilliSeconds;

            }
        });

        dialog.show();
    }

    /**
     * Paints the preview's inner layout and the battery view with the background and every preview
     * text with the foreground; callers pass the stopped or running pair.
     */
    public void setColours(int background, int forground) {
        ll_subrootclockview.setBackgroundColor(background);
        ll_batteryclockview.setBackgroundColor(background);
        textHrs.setTextColor(forground);
        textmin.setTextColor(forground);
        textSec.setTextColor(forground);
        textmillisec.setTextColor(forground);
        textcol1.setTextColor(forground);
        textcol2.setTextColor(forground);
        textcol3.setTextColor(forground);
        textBattery.setTextColor(forground);
        text_floatclockname.setTextColor(forground);

    }

    /**
     * The banner ad is requested again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(TimerEditingActivity.this, ad_layout);
    }

    /**
     * Shows the discard dialog on every back press. OK stops the countdown, clears
     * ischangesoccures and closes the screen; Cancel only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        Dialog discardDialog = new Dialog(TimerEditingActivity.this);
        discardDialog.setContentView(R.layout.dialog_discard_changes);
        discardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        discardDialog.setCancelable(false);
        discardDialog.show();

        LinearLayout btn_ok = discardDialog.findViewById(R.id.dialog_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountDownTimer();
                ischangesoccures = false;

                BackScreen();
                discardDialog.dismiss();
            }
        });

        LinearLayout btn_cancel = discardDialog.findViewById(R.id.dialog_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discardDialog.dismiss();
            }
        });

    }

    /**
     * Sets the helper's open-ad flag, then closes with the exit transition.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        AppConstants.overridePendingTransitionExit(TimerEditingActivity.this);

    }


}
