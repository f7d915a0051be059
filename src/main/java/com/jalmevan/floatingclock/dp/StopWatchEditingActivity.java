/*
 * Lets the user design a stopwatch overlay and try it live before storing it. onCreate takes
 * defaults from resources or, when the intent asks to edit, from the stored stopwatch at a list
 * index. It pushes those values into the preview and the editing controls, and only then attaches
 * the listeners that write changes back into the fields. Seek bars, switches, colour bars, text
 * fields and the font list each update both the preview and the public fields that the save button
 * hands to the database helper. Tapping the preview starts or pauses a live count, driven by a
 * self-reposting Runnable on a main-thread Handler, and a double tap resets it; started,
 * lastMillis and totalMilliseconds are the state those calls share.
 */
package com.jalmevan.floatingclock.dp;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
import com.jalmevan.floatingclock.dp.Interfaces.TextFontPositionListener;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.Views.DialogFontStyle;
import com.jalmevan.floatingclock.dp.appads.AdNetworkClass;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelStopwatch;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;

/**
 * Implements TextFontPositionListener so the font adapters built here can report the chosen font
 * back through onFontStyleClick, and View.OnClickListener for the buttons and rows wired in
 * initViews.
 */
public class StopWatchEditingActivity extends AppCompatActivity implements View.OnClickListener, TextFontPositionListener {
    /**
     * Static, so the running flag is shared by every instance of this screen; stop() clears it,
     * and save, discard and onDestroy call stop() only while it is set.
     */
    public static boolean started;
    long TimeBuff = 0, timeInMilliseconds;
    public long temptotalmilli;
    /**
     * Elapsed preview time in milliseconds. StopwatchRunnable adds to it on each tick, stop()
     * leaves it as is so the next start resumes from it, and reset() sets it back to zero.
     */
    public long totalMilliseconds;
    public Intent intentfromclock;
    /**
     * Uptime reading of the previous tick; start() sets it to the current uptime so the time spent
     * paused is never added to totalMilliseconds.
     */
    private long lastMillis;
    private TextView textmin;
    private TextView textHrs;
    private TextView textSec;
    private TextView textmillisec, textcol1, textcol2, textcol3, text_floatclockname;
    private TextView textBattery;
    private TextView radius_txt;
    private EditText clock_name, clock_description;
    private SeekBar seekbar_padding, seekbar_radius, seekbar_size;
    private TextView padding_txt;
    private TextView size_txt;
    private ImageView backbtn, savebtn;
    ImageView close_size, close_padding, close_Radius, close_font, close_color;
    private Handler stopwatchHandler;
    private Runnable timerThread;
    private LinearLayout ll_batteryclockview;
    LinearLayout ll_cancel_font;
    private CardView ll_rootbatteryclockview, ll_rootclockview;
    private LinearLayout ll_subrootclockview;
    private LinearLayout ll_clockname, ll_description, ll_selectfontpick;
    public String clockdescription = "";
    private SwitchCompat switch_description, switch_name;
    /**
     * These display flags use 1 for shown and 0 for hidden, the form in which they are read from
     * and written to the stopwatch record.
     */
    public int isclockname = 0;
    public int isclockdescription = 0;
    public int isshowbattery = 1;
    public int isshowhourclock = 1;
    public int isshowmillisecond = 1;
    public int fontstyleposition = 0;
    private SwitchCompat switch_showhours, switch_showmilliseconds, switch_batterylevel;

    /**
     * Index into the list returned by getAllStopwatchData; it stays 0 when the intent carries no
     * stopwatch_position extra.
     */
    private int position;
    private DatabaseHelper db;
    /**
     * True when the intent asks to edit a stored stopwatch; it decides both where the initial
     * values come from and whether save updates or inserts.
     */
    private boolean isupdate = false;
    /**
     * Static flag raised by every editing listener and by onFontStyleClick, and cleared when the
     * user confirms the discard dialog.
     */
    public static boolean ischangesoccures = false;
    public LinearLayout color_btn, font_btn, radius_btn, padding_btn, size_btn, Color_layout, Font_layout, radius_layout, padding_layout, size_layout, font_color_layout;

    RecyclerView rvfont;
    FontStyleAdapter fontstyleAdapter;
    public int bgcolourrunning, txtcolourrunning, txtcolour;


    /**
     * Shared by the one-second click guards in set_font_zone, the font picker and the save button,
     * so a tap on any of them blocks the others for a second. Since set_font_zone runs in
     * onCreate, a save tap within the first second after opening is ignored.
     */
    private long mLastClickTime = 0;

    public ModelStopwatch model_stopwatch;
    public String clockfontfamily;
    /**
     * Defaults for a new stopwatch. Padding and size are kept as the seek bar progress plus 5,
     * while radius is the raw progress.
     */
    public int clock_padding = 20, clock_radius = 10, clock_size = 10;
    private ColorSeekBar seek_bgcolour_pause, seek_bgcolour_running, seek_txtcolour_pause, seek_txtcolour_running;
    public String clockname = "Stopwatch";
    public int bgcolour;
    /**
     * Passed to the database on save; nothing in this class changes it from 0.
     */
    public int clockstatus = 0;
    public DialogFontStyle dialog_fontstlye;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(this);
        setContentView(R.layout.activity_stopwatch_editing);

        EUGeneralHelper.is_show_open_ad = true;

        size_btn = findViewById(R.id.size_btn);
        padding_btn = findViewById(R.id.padding_btn);
        radius_btn = findViewById(R.id.radius_btn);
        font_btn = findViewById(R.id.font_btn);
        color_btn = findViewById(R.id.color_btn);
        size_layout = findViewById(R.id.size_layout);
        padding_layout = findViewById(R.id.padding_layout);
        radius_layout = findViewById(R.id.radius_layout);
        Font_layout = findViewById(R.id.Font_layout);
        Color_layout = findViewById(R.id.Color_layout);
        font_color_layout = findViewById(R.id.font_color_layout);


        // Each of the five tool buttons toggles its own panel. A tap on an open panel hides it;
        // otherwise set_visibility first closes every panel, so only one stays open.
        size_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size_layout.getVisibility() == View.VISIBLE) {
                    size_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    size_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        padding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (padding_layout.getVisibility() == View.VISIBLE) {
                    padding_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    padding_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        radius_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radius_layout.getVisibility() == View.VISIBLE) {
                    radius_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    radius_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        font_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Font_layout.getVisibility() == View.VISIBLE) {
                    Font_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    Font_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        color_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Color_layout.getVisibility() == View.VISIBLE) {
                    Color_layout.setVisibility(View.GONE);
                } else {
                    set_visibility();
                    Color_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        db = new DatabaseHelper(this);
        intentfromclock = getIntent();

        // initViews attaches the text watchers, so the setText calls further down already run
        // through them.
        initViews();

        // Defaults for a new stopwatch, replaced below when editing a stored one; font0 is the
        // asset used when no font has been chosen.
        clockname = getResources().getString(R.string.estopwatch_sh_name);
        clockdescription = getResources().getString(R.string.estopwatch_sh_desc);
        this.bgcolour = getResources().getColor(R.color.colorPrimary);
        this.txtcolour = getResources().getColor(R.color.white);
        this.bgcolourrunning = getResources().getColor(R.color.bgcolourrunning);
        this.txtcolourrunning = getResources().getColor(R.color.txtcolourrunning);
        this.clockfontfamily = "fonts/font0.ttf";

        // Without the stopwatch_position extra, position stays 0. Without stopwatch_isUpdate, save
        // creates a new record.
        if (intentfromclock.hasExtra("stopwatch_position")) {
            position = intentfromclock.getIntExtra("stopwatch_position", 0);
        }

        if (intentfromclock.hasExtra("stopwatch_isUpdate")) {
            isupdate = intentfromclock.getBooleanExtra("stopwatch_isUpdate", false);
        }

        // Each value comes from the entry at position in the list returned by getAllStopwatchData.
        // An index outside that list makes get throw IndexOutOfBoundsException.
        if (isupdate) {
            this.clockname = db.getAllStopwatchData().get(position).getTimer_cname();
            this.clockdescription = db.getAllStopwatchData().get(position).getTimer_description();
            this.isclockname = db.getAllStopwatchData().get(position).getTimer_isshowname();
            this.isclockdescription = db.getAllStopwatchData().get(position).getTimer_isshowdesc();
            this.clock_size = db.getAllStopwatchData().get(position).getTimer_size();
            this.clock_padding = db.getAllStopwatchData().get(position).getTimer_padding();
            this.clock_radius = db.getAllStopwatchData().get(position).getTimer_radius();
            this.isshowhourclock = db.getAllStopwatchData().get(position).getTimer_isshowhour();
            this.isshowmillisecond = db.getAllStopwatchData().get(position).getTimer_isshowmillisec();
            this.isshowbattery = db.getAllStopwatchData().get(position).getTimer_isshowbat();
            this.bgcolour = db.getAllStopwatchData().get(position).getTimer_bgcolor();
            this.txtcolour = db.getAllStopwatchData().get(position).getTimer_txtcolor();
            this.bgcolourrunning = db.getAllStopwatchData().get(position).getTimer_running_bgcolor();
            this.txtcolourrunning = db.getAllStopwatchData().get(position).getTimer_running_txtcolor();
            this.clockfontfamily = db.getAllStopwatchData().get(position).getTimer_fontstyle();
            this.fontstyleposition = db.getAllStopwatchData().get(position).getTimer_isfontposition();
        }

        // The clock_name watcher added in initViews copies this text to the floating label. The
        // check that follows runs after it, so a name equal to the default resource string leaves
        // the label empty instead.
        clock_name.setText(clockname);
        if (clockname.equals(getResources().getString(R.string.estopwatch_sh_name))) {
            text_floatclockname.setText(null);
        } else {
            text_floatclockname.setText(clockname);
        }
        clock_description.setText(clockdescription);

        padding_txt.setText(String.valueOf(clock_padding));
        // The padding and size bars are offset by 5: a stored padding of 20 sets progress 15, and
        // the listener turns progress 15 back into 20. These calls come before the listeners are
        // attached, so loading does not mark the screen as changed.
        seekbar_padding.setProgress(clock_padding - 5);
        ll_subrootclockview.setPadding(clock_padding, clock_padding, clock_padding, clock_padding);

        radius_txt.setText(String.valueOf(clock_radius));
        seekbar_radius.setProgress(clock_radius);
        // The radius goes to both cards so the clock box and the battery box keep matching
        // corners.
        ll_rootclockview.setRadius(clock_radius);
        ll_rootbatteryclockview.setRadius(clock_radius);

        size_txt.setText(String.valueOf(clock_size));
        seekbar_size.setProgress(clock_size - 5);
        // Sizes are in scaled pixels (sp). Digits and colons are drawn at size + 15, while the
        // battery and name labels use the size itself. For example, size 10 gives 25 sp digits and
        // 10 sp labels.
        textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textmillisec.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol3.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);
        text_floatclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);

        // The preview opens in the paused colours; start() swaps in the running pair.
        setColours(this.bgcolour, this.txtcolour);

        // createFromAsset throws a runtime exception when the path names no asset, so
        // clockfontfamily must hold a path inside the assets folder.
        Typeface font = Typeface.createFromAsset(getAssets(), clockfontfamily);
        textHrs.setTypeface(font);
        textmin.setTypeface(font);
        textSec.setTypeface(font);
        textmillisec.setTypeface(font);
        textcol1.setTypeface(font);
        textcol2.setTypeface(font);
        textcol3.setTypeface(font);
        textBattery.setTypeface(font);
        text_floatclockname.setTypeface(font);

        // The switches are set before their listeners are attached below, so restoring state here
        // neither fires those listeners nor raises ischangesoccures.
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

        // The battery switch hides the whole battery card, not just its text.
        if (isshowbattery == 1) {
            switch_batterylevel.setChecked(true);
            ll_rootbatteryclockview.setVisibility(View.VISIBLE);
        } else {
            switch_batterylevel.setChecked(false);
            ll_rootbatteryclockview.setVisibility(View.GONE);
        }

        // The Handler binds to the looper of the thread running onCreate, the UI thread, so the
        // Runnable can update views directly.
        stopwatchHandler = new Handler();
        timerThread = new StopwatchRunnable();

        // timeInMilliseconds is still 0 here, so the preview opens at zero time and already shows
        // the current battery level.
        setClockFormat(timeInMilliseconds);

        // The pause and running colour bars both repaint the preview at once. The preview
        // therefore shows the colour last picked on either bar until start() or stop() applies the
        // matching stored pair.
        seek_bgcolour_pause.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                ll_subrootclockview.setBackgroundColor(color);
                ll_batteryclockview.setBackgroundColor(color);
                bgcolour = color;
                ischangesoccures = true;
            }
        });

        seek_txtcolour_pause.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                textHrs.setTextColor(color);
                textmin.setTextColor(color);
                textSec.setTextColor(color);
                textmillisec.setTextColor(color);
                textcol1.setTextColor(color);
                textcol2.setTextColor(color);
                textcol3.setTextColor(color);
                textBattery.setTextColor(color);
                text_floatclockname.setTextColor(color);
                ischangesoccures = true;
                txtcolour = color;
            }
        });

        seek_bgcolour_running.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                ll_subrootclockview.setBackgroundColor(color);
                ll_batteryclockview.setBackgroundColor(color);
                ischangesoccures = true;
                bgcolourrunning = color;
            }
        });

        seek_txtcolour_running.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                textHrs.setTextColor(color);
                textmin.setTextColor(color);
                textSec.setTextColor(color);
                textmillisec.setTextColor(color);
                textcol1.setTextColor(color);
                textcol2.setTextColor(color);
                textcol3.setTextColor(color);
                textBattery.setTextColor(color);
                text_floatclockname.setTextColor(color);
                ischangesoccures = true;
                txtcolourrunning = color;
            }
        });

        // The live value is applied on every progress change, but clock_padding, which save uses,
        // is only set in onStopTrackingTouch; size and radius below follow the same pattern. For
        // example, progress 0 gives padding 5 and progress 15 gives 20.
        seekbar_padding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChanged = 5;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                progressChanged = progress + 5;
                ll_subrootclockview.setPadding(progressChanged, progressChanged, progressChanged, progressChanged);
                padding_txt.setText(String.valueOf(progressChanged));
                ischangesoccures = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                clock_padding = seekBar.getProgress() + 5;
            }
        });

        // Progress p gives digits and colons at p + 20 sp and labels at p + 5 sp. For example,
        // progress 5 means size 10, with 25 sp digits and 10 sp labels.
        seekbar_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChanged = 5;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                progressChanged = progress + 5;
                textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textmillisec.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textcol3.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged);
                text_floatclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged);

                size_txt.setText(String.valueOf(progressChanged));

                ischangesoccures = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                clock_size = seekBar.getProgress() + 5;
            }
        });

        // Radius uses the progress as is, with no offset, on both cards.
        seekbar_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressChanged, boolean b) {
                ll_rootclockview.setRadius(progressChanged);
                ll_rootbatteryclockview.setRadius(progressChanged);
                radius_txt.setText(String.valueOf(progressChanged));
                ischangesoccures = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                clock_radius = seekBar.getProgress();
            }
        });

        // Hiding the hours also hides their paired colon view textcol1; the milliseconds switch
        // below does the same with textcol3.
        switch_showhours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ischangesoccures = true;
                if (!b) {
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

        switch_showmilliseconds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ischangesoccures = true;
                if (!b) {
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
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ischangesoccures = true;
                if (!b) {
                    isshowbattery = 0;
                    ll_rootbatteryclockview.setVisibility(View.GONE);
                } else {
                    isshowbattery = 1;
                    ll_rootbatteryclockview.setVisibility(View.VISIBLE);
                }
            }
        });


        // Both branches copy the current name field into clockname and the label; only the flag
        // and the visibility differ. Turning the switch on while the default name is in the field
        // shows that default, because the empty-label rule applies only at load.
        switch_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ischangesoccures = true;
                if (!b) {
                    isclockname = 0;
                    text_floatclockname.setVisibility(View.GONE);
                    clockname = "" + clock_name.getText()
                            .toString();
                    text_floatclockname.setText("" + clock_name.getText()
                            .toString());
                } else {
                    isclockname = 1;
                    text_floatclockname.setVisibility(View.VISIBLE);
                    clockname = "" + clock_name.getText()
                            .toString();
                    text_floatclockname.setText("" + clock_name.getText()
                            .toString());
                }
            }
        });

        // Only the stored flag changes; no preview view is toggled here.
        switch_description.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ischangesoccures = true;
                if (!b) {
                    isclockdescription = 0;
                } else {
                    isclockdescription = 1;
                }
            }
        });
        // Builds the inline font list in Font_layout once at startup; this also sets
        // mLastClickTime.
        set_font_zone();

    }

    /**
     * Fills the recycler view inside Font_layout with a FontStyleAdapter that marks the current
     * fontstyleposition and reports picks to onFontStyleClick. Its cancel row only hides the
     * panel.
     */
    public void set_font_zone() {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
            mLastClickTime = SystemClock.elapsedRealtime();

            ArrayList<Integer> fontposition = new ArrayList<Integer>();
            fontstyleAdapter = new FontStyleAdapter(this, CommonUtils.getFontStylePath(this), this.fontstyleposition, StopWatchEditingActivity.this);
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
    }

    /**
     * Hides all five tool panels; the toggle buttons and close icons rely on it so at most one
     * panel is open.
     */
    public void set_visibility() {
        size_layout.setVisibility(View.GONE);
        padding_layout.setVisibility(View.GONE);
        radius_layout.setVisibility(View.GONE);
        Font_layout.setVisibility(View.GONE);
        Color_layout.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard when the screen pauses. It uses the decor view's window token, so it
     * works whichever field had focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Looks up every view and wires the buttons, close icons and text watchers. onCreate must call
     * it before it writes into any of these views.
     */
    public void initViews() {
        backbtn = findViewById(R.id.back_img);
        backbtn.setOnClickListener(this);

        savebtn = findViewById(R.id.savebtn);
        savebtn.setOnClickListener(this);

        ll_rootclockview = findViewById(R.id.ll_rootclockview);
        ll_rootclockview.setOnClickListener(this);

        ll_subrootclockview = findViewById(R.id.ll_sub_rootclockview);

        ll_clockname = findViewById(R.id.ll_clockname);
        ll_clockname.setOnClickListener(this);

        ll_description = findViewById(R.id.ll_description);
        ll_description.setOnClickListener(this);

        ll_selectfontpick = findViewById(R.id.ll_selectfontpick);
        ll_selectfontpick.setOnClickListener(this);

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

        seekbar_padding = findViewById(R.id.seek_padding);
        seekbar_radius = findViewById(R.id.seek_radius);
        seekbar_size = findViewById(R.id.seek_size);

        switch_showhours = findViewById(R.id.switch_showhours);
        switch_showmilliseconds = findViewById(R.id.switch_showmilliseconds);
        switch_batterylevel = findViewById(R.id.switch_displaybattery);
        switch_name = findViewById(R.id.switch_name);
        switch_description = findViewById(R.id.switch_description);

        text_floatclockname = findViewById(R.id.text_floatclockname);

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

        // Keeps clockdescription in step with the field on every edit, so save always reads the
        // latest text.
        clock_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clockdescription = clock_description.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Keeps clockname and the floating label in step with the field whatever the name switch
        // says; the label's visibility stays with the switch.
        clock_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clockname = "" + clock_name.getText()
                        .toString();
                text_floatclockname.setText("" + clock_name.getText()
                        .toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Every click plays the push animation first. The name and description rows have no case here,
     * so for them the animation is all that happens.
     */
    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(StopWatchEditingActivity.this, R.anim.button_push));
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;

            case R.id.ll_rootclockview: {
                // A second tap within 350 ms counts as a double click
                if (waitDouble) {
                    waitDouble = false;
                    // The worker thread waits out the window and treats the tap as a single click
                    // only if no second tap flipped the flag. Trace: the first tap sets waitDouble
                    // false and starts the thread; a second tap within 350 ms takes the else
                    // branch, sets it true and resets, so the waking thread sees true and does
                    // nothing.
                    new Thread() {
                        public void run() {

                            try {
                                sleep(350L);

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
            }

            // Opens the font picker dialog with a new adapter; the pick arrives in
            // onFontStyleClick, which dismisses dialog_fontstlye.
            case R.id.ll_selectfontpick:
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();

                    ArrayList<Integer> fontposition = new ArrayList<Integer>();
                    FontStyleAdapter fontstyleAdapter = new FontStyleAdapter(this, CommonUtils.getFontStylePath(this), this.fontstyleposition, StopWatchEditingActivity.this);

                    dialog_fontstlye = new DialogFontStyle(this, fontstyleAdapter);
                    dialog_fontstlye.setCanceledOnTouchOutside(false);
                    dialog_fontstlye.show();
                }
                break;

            case R.id.savebtn:
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // An edit rewrites the record at position; otherwise a new record is inserted.
                    // Either way a running preview is stopped before the screen closes, which also
                    // clears the static started flag.
                    if (isupdate) {
                        updateNote(clockname, clockdescription, isclockname, isclockdescription, clock_size, clock_padding, clock_radius, isshowhourclock,
                                isshowmillisecond, isshowbattery, bgcolour, txtcolour, bgcolourrunning, txtcolourrunning, clockfontfamily, fontstyleposition, clockstatus);
                    } else {
                        createClock(clockname, clockdescription, isclockname, isclockdescription, clock_size, clock_padding, clock_radius, isshowhourclock,
                                isshowmillisecond, isshowbattery, bgcolour, txtcolour, bgcolourrunning, txtcolourrunning, clockfontfamily, fontstyleposition, clockstatus);
                    }
                    if (started) {
                        stop();
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * Stops a running preview so the self-reposting Runnable is removed from the Handler and
     * started is cleared for the next instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (started) {
            stop();
        }
    }

    /**
     * Returns the charge in percent. From API 21 it reads the BatteryManager capacity property.
     * Before that it fetches the sticky ACTION_BATTERY_CHANGED broadcast by registering a null
     * receiver and scales level by 100 over scale; for example, level 45 of scale 50 gives 90.
     */
    private int getBatteryLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) this.getSystemService(BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
            Intent intent = contextWrapper.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
    }


    /**
     * Inserts a new stopwatch record through DatabaseHelper; the arguments are passed in the order
     * insertStopwatchData takes them.
     */
    private void createClock(String timer_cname, String timer_description, int timer_isshowname, int timer_isshowdesc, int timer_size, int timer_padding,
                             int timer_radius, int timer_isshowhour, int timer_isshowmillisec, int timer_isshowbat,
                             int timer_bgcolor, int timer_txtcolor, int timer_running_bgcolor, int timer_running_txtcolor,
                             String timer_fontstyle, int timer_isfontposition, int clockstatus) {

        db.insertStopwatchData(timer_cname, timer_description, timer_isshowname, timer_isshowdesc, timer_size, timer_padding, timer_radius,
                timer_isshowhour, timer_isshowmillisec, timer_isshowbat,
                timer_bgcolor, timer_txtcolor, timer_running_bgcolor, timer_running_txtcolor, timer_fontstyle, timer_isfontposition, clockstatus);
    }

    /**
     * Loads the record at position, overwrites its editable fields and writes it back. No status
     * setter is called, so the record keeps the status it already had, and the clockstatus
     * argument is not applied to the model.
     */
    private void updateNote(String timer_cname, String timer_description, int timer_isshowname, int timer_isshowdesc, int timer_size, int timer_padding,
                            int timer_radius, int timer_isshowhour, int timer_isshowmillisec, int timer_isshowbat,
                            int timer_bgcolor, int timer_txtcolor, int timer_running_bgcolor, int timer_running_txtcolor,
                            String timer_fontstyle, int timer_isfontposition, int clockstatus) {

        model_stopwatch = db.getAllStopwatchData().get(position);

        model_stopwatch.setTimer_cname(timer_cname);
        model_stopwatch.setTimer_description(timer_description);
        model_stopwatch.setTimer_isshowname(timer_isshowname);
        model_stopwatch.setTimer_isshowdesc(timer_isshowdesc);
        model_stopwatch.setTimer_radius(timer_radius);
        model_stopwatch.setTimer_size(timer_size);
        model_stopwatch.setTimer_padding(timer_padding);
        model_stopwatch.setTimer_isshowhour(timer_isshowhour);
        model_stopwatch.setTimer_isshowmillisec(timer_isshowmillisec);
        model_stopwatch.setTimer_isshowbat(timer_isshowbat);
        model_stopwatch.setTimer_bgcolor(timer_bgcolor);
        model_stopwatch.setTimer_txtcolor(timer_txtcolor);
        model_stopwatch.setTimer_running_bgcolor(timer_running_bgcolor);
        model_stopwatch.setTimer_running_txtcolor(timer_running_txtcolor);
        model_stopwatch.setTimer_fontstyle(timer_fontstyle);
        model_stopwatch.setTimer_isfontposition(timer_isfontposition);

        db.updateStopwatchData(model_stopwatch);
    }

    /**
     * Splits the elapsed time into the four digit fields through ClockTimeFormatter and refreshes
     * the battery label, so every tick also reads the battery level.
     */
    public void setClockFormat(long totalMilliseconds) {
        textHrs.setText(ClockTimeFormatter.getHourFromMillis(totalMilliseconds));
        textmin.setText(ClockTimeFormatter.getMinuteFromMillis(totalMilliseconds));
        textSec.setText(ClockTimeFormatter.getSecondFromMillis(totalMilliseconds));
        textmillisec.setText(ClockTimeFormatter.getMilliSecondFromMillis(totalMilliseconds));
        this.textBattery.setText(" " + getBatteryLevel() + "%");
    }

    /**
     * Called by either font adapter. It stores the path and index that save writes, applies the
     * typeface to all nine text views, and closes the picker dialog if one was opened.
     */
    @Override
    public void onFontStyleClick(String fontpath, int fontpos) {
        clockfontfamily = fontpath;
        fontstyleposition = fontpos;

        Typeface font = Typeface.createFromAsset(getAssets(), clockfontfamily);
        textHrs.setTypeface(font);
        textmin.setTypeface(font);
        textSec.setTypeface(font);
        text_floatclockname.setTypeface(font);
        textmillisec.setTypeface(font);
        textcol1.setTypeface(font);
        textcol2.setTypeface(font);
        textcol3.setTypeface(font);
        textBattery.setTypeface(font);

        if (dialog_fontstlye != null) {
            dialog_fontstlye.dismiss();
        }
        ischangesoccures = true;
    }


    /**
     * Requests the banner ad into ad_layout each time the screen resumes, through AdMobConsent and
     * LoadBannerAd.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent(){
        LoadBannerAd();
    }
    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    public InputMethodManager mInputMethodManager;

    /**
     * Shows the keyboard only when the view accepted focus; the manager is kept in
     * mInputMethodManager.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Back always asks first. The dialog cannot be cancelled, and only its OK button leaves the
     * screen, after stopping a running preview and clearing ischangesoccures.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_discard_changes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        dialog.show();

        LinearLayout btnOK = dialog.findViewById(R.id.dialog_ok);
        btnOK.setOnClickListener(view -> {
            if (started) {
                stop();
            }
            ischangesoccures = false;
            dialog.dismiss();
            BackScreen();
        });

        LinearLayout dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }



    /*for close a back screen*/
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        AppConstants.overridePendingTransitionExit(this);
    }


    /**
     * Starts true, so the first tap on the preview arms the double-tap window. It is read and
     * written both on the UI thread and on the worker thread started in onClick.
     */
    private boolean waitDouble = true;

    /**
     * Runs on the worker thread started in onClick, so the toggle is posted to the UI thread,
     * where the views may be touched.
     */
    private void singleClick() {
        Log.e("timerviewclick", "singleClick ");

         runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A tap just before save or back must not start the preview once the screen closes.
                if (!isFinishing()) {
                    startstopclick();
                }
            }
        });
    }

    /**
     * A double tap clears the preview time through reset.
     */
    private void doubleClick() {
        Log.e("timerviewclick", "doubleClick ");
        reset();
    }

    /**
     * Compares the shown digits against "00:00:00:00" and, on a match, only shows a toast.
     * Otherwise it pauses the stopwatch and zeroes every counter, so the watch stays paused at
     * zero until the next single tap.
     */
    public void reset() {

        String current_time = textHrs.getText()
                .toString() + ":" + textmin.getText()
                .toString() + ":" + textSec.getText()
                .toString() + ":" + textmillisec.getText()
                .toString();
        if (current_time.equals("00:00:00:00")) {
            Toast.makeText(this, "Please start stopwatch to reset!", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        stop();
        lastMillis = 0L;
        totalMilliseconds = 0L;
        timeInMilliseconds = 0L;
        TimeBuff = 0L;
        setClockFormat(0L);
    }

    /**
     * Toggles between start and stop based on the static started flag.
     */
    public void startstopclick() {
        if (started) {
            stop();
        } else {
            start();
        }
    }

    /**
     * Switches to the running colours, takes the current uptime as the tick base and queues the
     * first tick. Because lastMillis restarts here, a paused gap is skipped: a count stopped at
     * 5000 ms and resumed 10 s later continues from 5000.
     */
    public void start() {
        setColours(this.bgcolourrunning, this.txtcolourrunning);
        lastMillis = SystemClock.uptimeMillis();
        stopwatchHandler.post(timerThread);
        started = true;
    }

    /**
     * Restores the paused colours and removes any queued tick, so totalMilliseconds freezes at its
     * last value and the next start() resumes from it.
     */
    public void stop() {
        setColours(this.bgcolour, this.txtcolour);
        started = false;
        this.TimeBuff += this.timeInMilliseconds;
        stopwatchHandler.removeCallbacks(timerThread);
    }

    /**
     * Each run adds the uptime passed since the previous run, shows the new total and posts itself
     * again with no delay, so it runs about once per pass of the main message queue until stop()
     * removes it. For example, lastMillis 1000 and a reading of 1016 add 16 ms. uptimeMillis stops
     * during deep sleep, so time asleep is not counted.
     */
    private class StopwatchRunnable implements Runnable {
        @Override
        public void run() {
            long currentMillis = SystemClock.uptimeMillis();
            totalMilliseconds += currentMillis - lastMillis;
            lastMillis = currentMillis;
            Log.e("timetime", "totalMilliseconds: " + totalMilliseconds);
            Log.e("remainingtime", "lastMillis: " + lastMillis);
            setClockFormat(totalMilliseconds);
            stopwatchHandler.post(timerThread);
            temptotalmilli = totalMilliseconds;
        }
    }

    /**
     * Applies one colour pair to the preview: the background goes to both the clock box and the
     * battery box, and the text colour to all nine text views. start and stop pass the running or
     * the paused pair.
     */
    public void setColours(int bg_colour, int txt_colour) {
        ll_subrootclockview.setBackgroundColor(bg_colour);
        ll_batteryclockview.setBackgroundColor(bg_colour);
        textHrs.setTextColor(txt_colour);
        textmin.setTextColor(txt_colour);
        textSec.setTextColor(txt_colour);
        textmillisec.setTextColor(txt_colour);
        textcol1.setTextColor(txt_colour);
        textcol2.setTextColor(txt_colour);
        textcol3.setTextColor(txt_colour);
        textBattery.setTextColor(txt_colour);
        text_floatclockname.setTextColor(txt_colour);
    }
}
