/*
 * Edits the settings of one floating clock and shows them on a live preview. On create it takes
 * defaults from resources, or, when the intent carries clock_isUpdate, reads the stored row at
 * clock_position from DatabaseHelper. It copies those values into the preview views, then attaches
 * seek bars, switches, color bars, text watchers and the font and timezone pickers so that each
 * edit updates both the preview and the matching public field. The save button passes all those
 * fields to insertClockData or updateClockData and then finishes. Back opens a discard dialog.
 * setClockFormat redraws the date, battery, AM/PM label and TextClock patterns for the chosen
 * timezone ID.
 */
package com.jalmevan.floatingclock.dp;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Adapters.FontStyleAdapter;
import com.jalmevan.floatingclock.dp.Adapters.TimezonePickerAdapter;
import com.jalmevan.floatingclock.dp.Interfaces.TextFontPositionListener;
import com.jalmevan.floatingclock.dp.Interfaces.TextTimezonePositionListener;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.Views.DialogFontStyle;
import com.jalmevan.floatingclock.dp.Views.DialogTimeZone;
import com.jalmevan.floatingclock.dp.appads.AdNetworkClass;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelClock;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Serves as the click listener for back, save and the two picker rows. It also receives font and
 * timezone choices back from FontStyleAdapter and TimezonePickerAdapter through the two listener
 * interfaces.
 */
public class ClockEditingActivity extends AppCompatActivity implements View.OnClickListener, TextFontPositionListener, TextTimezonePositionListener {

    private ColorSeekBar color_seek_bar;
    private ColorSeekBar txtcolor_seek_bar;
    private EditText clock_name;
    private EditText clock_description;
    private TextView size_txt;
    private TextView radius_txt;
    private TextView padding_txt;
    private TextView clock_selecttime;

    private TextView textDate;
    private TextClock textmin;
    private CardView ll_rootclockview;
    private LinearLayout ll_subrootclockview;
    private CardView ll_rootbatteryclockview;
    private TextView textBattery;
    private LinearLayout ll_batteryclockview;

    private TextView textampm;
    private TextView textcol1;
    private TextView textcol2;
    private TextClock textHrs;
    private TextClock textSec;
    private TextView text_floatclockname;

    private SeekBar seekbar_padding;
    private SeekBar seekbar_radius;
    private SeekBar seekbar_size;

    private SwitchCompat switch_batterylevel;
    private SwitchCompat switch_12hours;
    private SwitchCompat switch_showseconds;
    private SwitchCompat switch_displaydate;
    private SwitchCompat switch_description;
    private SwitchCompat switch_name;
    private ImageView savebtn;

    /**
     * Padding, radius and size are the values that get saved. Padding goes to setPadding on all
     * four sides. Size is used in sp for the date, battery and name, and the time digits get size
     * + 15, so size 10 gives 10sp text and 25sp digits. The padding and size seek bars hold the
     * value minus 5, while radius is stored as its raw progress.
     */
    public int clock_padding = 20, clock_radius = 10, clock_size = 10;
    public String clockdescription = "";
    public String clockname = "Clock";
    /**
     * bgcolour and txtcolour are packed color ints taken from the color bars. clockstatus is saved
     * as it stands, since no editor in this screen changes it. fontstyleposition is the index of
     * the chosen font in the font adapter's list.
     */
    public int bgcolour, txtcolour, clockstatus = 0, fontstyleposition = 0;
    /**
     * clockfontfamily is an asset path given to Typeface.createFromAsset. timezone_time is the
     * string given to TimeZone.getTimeZone and TextClock.setTimeZone, and TimeZone.getTimeZone
     * falls back to GMT for an ID it does not recognise.
     */
    public String clockfontfamily, timezone_time;
    /**
     * Index into the TimeZone.getAvailableIDs list. The adapters use it as the selected row, and
     * the inline list scrolls to it.
     */
    public int timezoneposition = 250;

    public DialogFontStyle dialog_fontstlye;
    public DialogTimeZone dialog_timezone;

    /**
     * Visibility flags stored as ints in the database, where 1 means show and 0 means hide. Each
     * switch listener writes 0 or 1 here and the save path copies them unchanged.
     */
    public int isclockdescription = 0;
    public int isclockname = 0;

    public int isshowbattery = 1;
    public int isshowdate = 1;
    public int isshowsecond = 1;
    public int istwelvehourclock = 1;
    public InputMethodManager mInputMethodManager;

    private DatabaseHelper db;

    public Intent intentfromclock;
    /**
     * isupdate decides whether save updates the row at position or inserts a new clock. Both
     * values come only from intent extras read in onCreate.
     */
    private boolean isupdate = false;
    private int position;

    /**
     * Timestamp shared by the font picker, the timezone picker and save. Any of them clicked
     * within 1000 ms of the last stamp is ignored. initViews also stamps it, so clicks in the
     * first second after creation do nothing.
     */
    private long mLastClickTime = 0;
    /**
     * Full list of timezone IDs behind the inline picker. filter always searches this whole list,
     * not the result of the previous search.
     */
    ArrayList arrayList;
    public EditText edit_search;
    public LinearLayout nodatafoundsearch;
    public ArrayList<String> listdata;
    TimezonePickerAdapter timezonePickerAdapter;
    public ModelClock model_clock;
    /**
     * Only warns and does not limit input. Once the name reaches 15 characters, every later change
     * shows the toast again, so typing a 16th character or deleting back to 15 both show it.
     */
    private TextWatcher mTitleChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() >= 15) {
                Toast toast = Toast.makeText(ClockEditingActivity.this, ClockEditingActivity.this.getResources().getString(R.string.clockname_maxlength), Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * The lower-case size, padding and radius panels and the capitalised Time_Zone, Font and Color
     * panels are the expandable sections that set_visibility collapses. Each *_btn toggles one of
     * them.
     */
    public LinearLayout size_layout , padding_layout , radius_layout , timezone_layout , font_layout , time_zone_btn , size_btn ,padding_btn , radius_btn ,font_btn ,color_btn ,Time_Zone_layout, Font_layout  , Color_layout , font_color_layout , bg_color_layout;
    ImageView close_size , close_padding , close_Radius , close_time , close_font , close_color;
    FontStyleAdapter fontstyleAdapter;
    RecyclerView rvfont;
    RecyclerView rvtimexone;
    LinearLayout ll_cancel,ll_cancel_font;
    /**
     * Row the inline timezone list scrolls to when it is built, copied from timezoneposition.
     */
    int scrolltiposition;
    /**
     * Static, so its value outlives this activity instance. Each edit listener and picker callback
     * sets it to true, and only confirming the discard dialog sets it back to false.
     */
    public static boolean ischangesoccures = false;
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(this);
        setContentView(R.layout.activity_clock_editing);
        EUGeneralHelper.is_show_open_ad = true;
        // The helper must exist before the update branch below, which reads every stored value
        // through it.
        db = new DatabaseHelper(this);
        intentfromclock = getIntent();
        // Views are bound here because every line below calls methods on them. It also builds the
        // inline font and timezone lists.
        initViews();

        // Defaults for a new clock. The update branch overwrites them when the intent asks to edit
        // an existing row.
        clockname = getResources().getString(R.string.eclock_sh_name);
        clockdescription = getResources().getString(R.string.eclock_sh_desc);
        bgcolour = getResources().getColor(R.color.colorPrimary);
        txtcolour = getResources().getColor(R.color.white);
        clockfontfamily = "fonts/font0.ttf";
        timezone_time = getResources().getString(R.string.eclock_sh_selecttime);

        // With no clock_position extra, position stays 0. With no clock_isUpdate extra, the screen
        // creates a new clock.
        if (intentfromclock.hasExtra("clock_position"))
            position = intentfromclock.getIntExtra("clock_position", 0);
        if (intentfromclock.hasExtra("clock_isUpdate"))
            isupdate = intentfromclock.getBooleanExtra("clock_isUpdate", false);
        // position indexes the list returned by getAllClockData, so it must be in range for that
        // list. Each getter below fetches that list again before reading its field.
        if (isupdate) {
            clockname = db.getAllClockData().get(position).getClock_cname();
            clockdescription = db.getAllClockData().get(position).getClock_description();
            bgcolour = db.getAllClockData().get(position).getClock_bgcolor();
            txtcolour = db.getAllClockData().get(position).getClock_txtcolor();

            clock_padding = db.getAllClockData().get(position).getClock_padding();
            clock_radius = db.getAllClockData().get(position).getClock_radius();
            clock_size = db.getAllClockData().get(position).getClock_size();
            clockfontfamily = db.getAllClockData().get(position).getClock_fontstyle();
            istwelvehourclock = db.getAllClockData().get(position).getClock_is12hour();
            isshowsecond = db.getAllClockData().get(position).getClock_isshowsec();
            isshowdate = db.getAllClockData().get(position).getClock_isshowdate();
            isshowbattery = db.getAllClockData().get(position).getClock_isshowbat();
            fontstyleposition = db.getAllClockData().get(position).getClock_isfontposition();
            timezone_time = db.getAllClockData().get(position).getClock_time();
            timezoneposition = db.getAllClockData().get(position).getClock_time_position();
            isclockname = db.getAllClockData().get(position).getClock_isshowname();
            isclockdescription = db.getAllClockData().get(position).getClock_isshowdesc();
        }

        clock_name.setText(clockname);

        if (isclockname == 1) {
            text_floatclockname.setText(clockname);
        } else {
            text_floatclockname.setText(clockname);
        }
        clock_description.setText(clockdescription);
        clock_selecttime.setText(timezone_time);
        ll_subrootclockview.setBackgroundColor(bgcolour);
        ll_batteryclockview.setBackgroundColor(bgcolour);
        // The same padding applies to all four sides of the inner preview layout, while the radius
        // applies to both outer cards so the clock and battery boxes stay matched.
        ll_subrootclockview.setPadding(clock_padding, clock_padding, clock_padding, clock_padding);
        ll_rootclockview.setRadius(clock_radius);
        ll_rootbatteryclockview.setRadius(clock_radius);
        size_txt.setText(String.valueOf(clock_size));
        // Progress is stored as value minus 5 to undo the +5 in the size and padding listeners. A
        // saved size of 10 sets progress 5, which the listener maps back to 10. Radius has no
        // offset.
        seekbar_size.setProgress(clock_size - 5);
        padding_txt.setText(String.valueOf(clock_padding));
        seekbar_padding.setProgress(clock_padding - 5);
        radius_txt.setText(String.valueOf(clock_radius));
        seekbar_radius.setProgress(clock_radius);
        // Date, battery and name use the base size, and the time digits, separators and AM/PM use
        // base + 15.
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);
        textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textampm.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);
        text_floatclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);

        textDate.setTextColor(txtcolour);
        textHrs.setTextColor(txtcolour);
        textmin.setTextColor(txtcolour);
        textSec.setTextColor(txtcolour);
        textampm.setTextColor(txtcolour);
        textcol1.setTextColor(txtcolour);
        textcol2.setTextColor(txtcolour);
        textBattery.setTextColor(txtcolour);
        text_floatclockname.setTextColor(txtcolour);
        // clockfontfamily must name an existing asset file, because createFromAsset fails for a
        // missing font. The same Typeface is shared by all nine preview text views.
        Typeface tf = Typeface.createFromAsset(getAssets(), clockfontfamily);
        textDate.setTypeface(tf);
        textHrs.setTypeface(tf);
        textmin.setTypeface(tf);
        textSec.setTypeface(tf);
        textampm.setTypeface(tf);
        textcol1.setTypeface(tf);
        textcol2.setTypeface(tf);
        textBattery.setTypeface(tf);
        text_floatclockname.setTypeface(tf);

        // These setChecked calls run before the switch listeners are attached further down.
        // Syncing the switches to the loaded flags therefore does not fire those listeners or set
        // ischangesoccures.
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
        // Both branches pass the same arguments to setClockFormat, so the preview follows the
        // loaded 12/24-hour flag and timezone. Only the switch state differs between them.
        if (istwelvehourclock == 1) {
            switch_12hours.setChecked(true);
            setClockFormat(istwelvehourclock, timezone_time);
        } else {
            switch_12hours.setChecked(false);
            setClockFormat(istwelvehourclock, timezone_time);
        }
        // The seconds digits and their separator hide together, so a hidden seconds field leaves
        // no stray separator.
        if (isshowsecond == 1) {
            switch_showseconds.setChecked(true);
            textSec.setVisibility(View.VISIBLE);
            textcol2.setVisibility(View.VISIBLE);
        } else {
            switch_showseconds.setChecked(false);
            textSec.setVisibility(View.GONE);
            textcol2.setVisibility(View.GONE);
        }
        if (isshowdate == 1) {
            switch_displaydate.setChecked(true);
            textDate.setVisibility(View.VISIBLE);
        } else {
            switch_displaydate.setChecked(false);
            textDate.setVisibility(View.GONE);
        }
        if (isshowbattery == 1) {
            switch_batterylevel.setChecked(true);
            ll_rootbatteryclockview.setVisibility(View.VISIBLE);
        } else {
            switch_batterylevel.setChecked(false);
            ll_rootbatteryclockview.setVisibility(View.GONE);
        }

        // Applies the picked color to both preview backgrounds and keeps it in bgcolour for
        // saving.
        color_seek_bar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                ll_subrootclockview.setBackgroundColor(color);
                ll_batteryclockview.setBackgroundColor(color);
                bgcolour = color;
                ischangesoccures = true;
            }
        });
        // Applies the picked color to every preview text view, including the name and battery
        // text, and keeps it in txtcolour.
        txtcolor_seek_bar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                textDate.setTextColor(color);
                textHrs.setTextColor(color);
                textmin.setTextColor(color);
                textSec.setTextColor(color);
                textampm.setTextColor(color);
                textcol1.setTextColor(color);
                textcol2.setTextColor(color);
                textBattery.setTextColor(color);
                text_floatclockname.setTextColor(color);
                ischangesoccures = true;
                txtcolour = color;
            }
        });
        // The preview updates on every progress change, but clock_padding is only written when the
        // user releases the thumb. Progress 15 shows as padding 20 and saves as 20.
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
        // Progress p gives base size p + 5 and digit size p + 20. Progress 5, for example, gives
        // 10sp text and 25sp digits. clock_size, like padding, is written only on release.
        seekbar_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChanged = 5;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChanged = progress + 5;
                textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textampm.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged + 15);
                textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged);
                textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged);
                text_floatclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, progressChanged);
                size_txt.setText(String.valueOf(progressChanged));
                ischangesoccures = true;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                clock_size = seekBar.getProgress() + 5;
            }
        });
        // Radius uses the progress directly with no offset, for both preview cards and the saved
        // value.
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
        // Reapplies the TextClock patterns right away, using the current timezone and the new
        // flag.
        switch_12hours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    istwelvehourclock = 0;
                    setClockFormat(istwelvehourclock, timezone_time);
                } else {
                    istwelvehourclock = 1;
                    setClockFormat(istwelvehourclock, timezone_time);
                }
            }
        });
        switch_showseconds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    isshowsecond = 0;
                    textSec.setVisibility(View.GONE);
                    textcol2.setVisibility(View.GONE);
                } else {
                    isshowsecond = 1;
                    textSec.setVisibility(View.VISIBLE);
                    textcol2.setVisibility(View.VISIBLE);
                }
            }
        });
        switch_displaydate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    isshowdate = 0;
                    textDate.setVisibility(View.GONE);
                } else {
                    isshowdate = 1;
                    textDate.setVisibility(View.VISIBLE);
                }
            }
        });
        switch_batterylevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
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
        // Both branches copy the current name text into clockname and the preview label. Only the
        // visibility and the saved flag differ between them.
        switch_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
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
        // Keeps clockdescription equal to the field text on every change. The description never
        // appears in the preview.
        clock_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clockdescription = clock_description.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Two watchers on the name field: the first shows the length warning and the second
        // mirrors the text into clockname and the preview label.
        clock_name.addTextChangedListener(mTitleChangedListener);
        clock_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clockname = "" + clock_name.getText().toString();
                text_floatclockname.setText("" + clock_name.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only stores the flag. Nothing in the preview changes when the description switch is
        // toggled.
        switch_description.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischangesoccures = true;
                if (!isChecked) {
                    isclockdescription = 0;
                } else {
                    isclockdescription = 1;
                }
            }
        });



    }

    /**
     * Hides the soft keyboard with the decor view's window token, whichever field currently has
     * focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Each toggle button closes its panel if it is open. Otherwise it first collapses all panels
     * through set_visibility and then opens its own, so at most one panel is open at a time.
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
        bg_color_layout = findViewById(R.id.bg_color_layout);
        font_layout = findViewById(R.id.font_layout);


        size_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(size_layout.getVisibility() == View.VISIBLE){
                    size_layout.setVisibility(View.GONE);
                }else{
                    set_visibility();
                    size_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        padding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(padding_layout.getVisibility() == View.VISIBLE){
                    padding_layout.setVisibility(View.GONE);
                }else{
                    set_visibility();
                    padding_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        radius_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radius_layout.getVisibility() == View.VISIBLE){
                    radius_layout.setVisibility(View.GONE);
                }else{
                    set_visibility();
                    radius_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        time_zone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Time_Zone_layout.getVisibility() == View.VISIBLE){
                    Time_Zone_layout.setVisibility(View.GONE);
                }else{
                    set_visibility();
                    Time_Zone_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        font_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Font_layout.getVisibility() == View.VISIBLE){
                    Font_layout.setVisibility(View.GONE);
                }else{
                    set_visibility();
                    Font_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        color_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Color_layout.getVisibility() == View.VISIBLE){
                    Color_layout.setVisibility(View.GONE);
                }else{
                    set_visibility();
                    Color_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Back and save go to onClick(View), which dispatches on the view ID.
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.savebtn).setOnClickListener(this);

        // The preview cards and layouts bound here are the targets of the radius, padding and
        // background color edits.
        ll_rootclockview = findViewById(R.id.ll_rootclockview);
        ll_subrootclockview = findViewById(R.id.ll_sub_rootclockview);
        findViewById(R.id.ll_selectfontpick).setOnClickListener(this);
        findViewById(R.id.ll_selecttimepick).setOnClickListener(this);

        color_seek_bar = findViewById(R.id.color_seek_bar);
        txtcolor_seek_bar = findViewById(R.id.txtcolor_seek_bar);
        clock_name = findViewById(R.id.clock_name);
        clock_description = findViewById(R.id.clock_description);
        size_txt = findViewById(R.id.size_txt);
        radius_txt = findViewById(R.id.radius_txt);
        padding_txt = findViewById(R.id.padding_txt);
        textDate = findViewById(R.id.text_date);
        textBattery = findViewById(R.id.text_battery);
        ll_rootbatteryclockview = findViewById(R.id.ll_rootbatteryclockview);
        ll_batteryclockview = findViewById(R.id.ll_batteryview);
        textampm = findViewById(R.id.text_ampm);
        textcol1 = findViewById(R.id.text_col1);
        textcol2 = findViewById(R.id.text_col2);
        textHrs = findViewById(R.id.text_hrs);
        textmin = findViewById(R.id.text_min);
        textSec = findViewById(R.id.text_sec);
        seekbar_padding = findViewById(R.id.seek_padding);
        seekbar_radius = findViewById(R.id.seek_radius);
        seekbar_size = findViewById(R.id.seek_size);
        switch_12hours = findViewById(R.id.switch_12hours);
        switch_showseconds = findViewById(R.id.switch_showseconds);
        switch_displaydate = findViewById(R.id.switch_displaydate);
        switch_batterylevel = findViewById(R.id.switch_displaybattery);
        clock_selecttime = findViewById(R.id.clock_selecttime);
        switch_name = findViewById(R.id.switch_name);
        switch_description = findViewById(R.id.switch_description);
        text_floatclockname = findViewById(R.id.text_floatclockname);

        close_size =  findViewById(R.id.close_size);
        close_padding =  findViewById(R.id.close_padding);
        close_Radius =  findViewById(R.id.close_Radius);
        close_time =  findViewById(R.id.close_time);
        close_font =  findViewById(R.id.close_font);
        close_color =  findViewById(R.id.close_color);

        // Every close icon collapses all six panels, not only the one it belongs to.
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
        close_time.setOnClickListener(new View.OnClickListener() {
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

        // set_font_zone runs before set_Time_Zone. When it runs, mLastClickTime has not yet been
        // stamped, so its 1000 ms check passes and the font list is built. set_Time_Zone then
        // stamps the time.
        set_font_zone();
        set_Time_Zone();
    }
    /**
     * Collapses the six expandable panels. font_layout, timezone_layout and the two color
     * sub-layouts are left as they are.
     */
    public void set_visibility(){
        size_layout.setVisibility(View.GONE);
        padding_layout.setVisibility(View.GONE);
        radius_layout.setVisibility(View.GONE);
        Time_Zone_layout.setVisibility(View.GONE);
        Font_layout.setVisibility(View.GONE);
        Color_layout.setVisibility(View.GONE);
    }

    /**
     * Builds the inline timezone list from TimeZone.getAvailableIDs, with timezoneposition as the
     * selected row and this activity as the click callback. A row click reaches onTimezoneClick.
     */
    public void set_Time_Zone(){
        mLastClickTime = SystemClock.elapsedRealtime();
        arrayList = new ArrayList<>(Arrays.asList(TimeZone.getAvailableIDs()));
        timezonePickerAdapter = new TimezonePickerAdapter(ClockEditingActivity.this, arrayList, timezoneposition, this);
        edit_search = findViewById(R.id.edit_search);
        ll_cancel = findViewById(R.id.dialog_cancel);
        nodatafoundsearch = findViewById(R.id.nodatafoundsearch);

        RecyclerView recyclerView_timezonepicker = findViewById(R.id.recyclerView_timezonepicker);

        // Filters on afterTextChanged, so each edit searches the full arrayList again and hands
        // the matches to the adapter.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), timezonePickerAdapter, arrayList);
            }
        });
        // listdata refers to the same list as arrayList. The empty-result message is set once here
        // from the unfiltered size.
        scrolltiposition = timezoneposition;
        listdata = arrayList;
        if (listdata.size() == 0) {
            nodatafoundsearch.setVisibility(View.VISIBLE);
        } else {
            nodatafoundsearch.setVisibility(View.GONE);
        }
        rvtimexone = recyclerView_timezonepicker;
        rvtimexone.setLayoutManager(new LinearLayoutManager(ClockEditingActivity.this, LinearLayoutManager.VERTICAL, false));
        rvtimexone .setAdapter(timezonePickerAdapter);
        // Starts the list at the selected timezone so the current choice is on screen when the
        // panel opens.
        rvtimexone.scrollToPosition(scrolltiposition);
        // Cancel collapses all panels rather than only the timezone panel.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_visibility();
            }
        });


    }

    /**
     * Guarded by the same 1000 ms window as the click handlers. Inside the window nothing is
     * built. Otherwise it stamps the time and binds a FontStyleAdapter over
     * CommonUtils.getFontStylePath, with fontstyleposition as the selected item and this activity
     * as the callback.
     */
    public void set_font_zone(){
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            ArrayList<String> list = new ArrayList<>();
            fontstyleAdapter = new FontStyleAdapter(ClockEditingActivity.this, CommonUtils.getFontStylePath(ClockEditingActivity.this), fontstyleposition, this);
            ll_cancel_font = findViewById(R.id.dialog_cancel);
            rvfont = findViewById(R.id.recyclerView_fontstyle);
            rvfont.setLayoutManager(new LinearLayoutManager(ClockEditingActivity.this, LinearLayoutManager.VERTICAL, false));
            rvfont.setAdapter(fontstyleAdapter);
            // Closes only the font panel, unlike the other close controls, which collapse all
            // panels.
            ll_cancel_font.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Font_layout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Every click first plays the push animation on the tapped view. The font, timezone and save
     * cases then share the 1000 ms mLastClickTime guard, so a quick second tap on any of them is
     * ignored.
     */
    public void onClick(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button_push);
        view.startAnimation(myAnim);
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.ll_selectfontpick:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    ArrayList<String> list = new ArrayList<>();
                    // Dialog version of the font picker. onFontStyleClick dismisses it once a font
                    // is chosen.
                    FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(ClockEditingActivity.this, CommonUtils.getFontStylePath(this), fontstyleposition, this);
                    dialog_fontstlye = new DialogFontStyle(ClockEditingActivity.this, fontStyleAdapter);
                    dialog_fontstlye.setCanceledOnTouchOutside(false);
                    dialog_fontstlye.show();
                }
                break;
            case R.id.ll_selecttimepick:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

                } else {

                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Each dialog gets a fresh ID list and adapter. The search watcher captures
                    // both, so every query filters the full list. Typing "eu" and then "eur"
                    // searches all IDs both times.
                    final ArrayList arrayList = new ArrayList<>(Arrays.asList(TimeZone.getAvailableIDs()));
                    final TimezonePickerAdapter timezonePickerAdapter = new TimezonePickerAdapter(ClockEditingActivity.this, arrayList, timezoneposition, this);
                    dialog_timezone = new DialogTimeZone(ClockEditingActivity.this, timezonePickerAdapter, timezoneposition, arrayList);
                    dialog_timezone.setCanceledOnTouchOutside(false);
                    dialog_timezone.show();
                    // edit_search is read after show(), on the dialog instance the timezone picker
                    // just created.
                    dialog_timezone.edit_search.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            filter(s.toString(), timezonePickerAdapter, arrayList);
                        }
                    });

                }
                break;
            // Save writes the current field values, updating the row at position when editing and
            // inserting otherwise, and then finishes without the discard dialog. Size, padding and
            // radius are saved as they were at the last thumb release.
            case R.id.savebtn:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (isupdate) {
                        updateNote(clockname,  clockstatus, bgcolour, position, clock_padding, clock_size, clock_radius, istwelvehourclock, isshowsecond, isshowdate, isshowbattery, txtcolour, clockfontfamily, clockdescription, fontstyleposition, timezone_time, timezoneposition, isclockname, isclockdescription);
                    } else {
                        createClock(clockname,  clockstatus, bgcolour, clock_padding, clock_size, clock_radius, istwelvehourclock, isshowsecond, isshowdate, isshowbattery, txtcolour, clockfontfamily, clockdescription, fontstyleposition, timezone_time, timezoneposition, isclockname, isclockdescription);
                    }
                    finish();
                }


                break;

        }
    }

    /**
     * From Lollipop on, reads the capacity percentage from BatteryManager. Older versions read the
     * sticky ACTION_BATTERY_CHANGED broadcast by registering a null receiver and scale level by
     * scale, so level 45 of scale 50 gives 90.
     */
    private int getBatteryLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Intent intent = new ContextWrapper(getApplicationContext()).
                    registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
    }


    /**
     * Forwards the values to insertClockData in the same order. A change to either parameter list
     * must be made in both places.
     */
    private void createClock(String clocknameformdb, int clockstatus, int bgcolour, int clock_padding, int clock_size, int clock_radius, int is12hrs, int isshowsec, int isshowdate, int isshowbattery, int txtcolour, String clockfontfamily, String clockdescription, int fontstyleposition, String timezonetime, int timezoneposition, int isclockname, int isclockdescription) {
        db.insertClockData(clocknameformdb, clockstatus, bgcolour, clock_padding, clock_size, clock_radius, is12hrs, isshowsec, isshowdate, isshowbattery, txtcolour, clockfontfamily, clockdescription, fontstyleposition, timezonetime, timezoneposition, isclockname, isclockdescription);
    }


    /**
     * Loads the stored model at position, overwrites each edited field and writes it back through
     * updateClockData. Fields of the model not set here keep their loaded values.
     */
    private void updateNote(String clocknameformdb, int clockstatus, int bgcolour, int position, int clock_padding, int clock_size, int clock_radius, int is12hrs, int isshowsec, int isshowdate, int isshowbattery, int txtcolour, String clockfontfamily, String clockdescription, int fontstyleposition, String timezonetime, int timezoneposition, int isclockname, int isclockdescription) {
        model_clock = db.getAllClockData().get(position);
        model_clock.setClock_cname(clocknameformdb);
        model_clock.setClock_bgcolor(bgcolour);
        model_clock.setClock_radius(clock_radius);
        model_clock.setClock_size(clock_size);
        model_clock.setClock_padding(clock_padding);
        model_clock.setClock_is12hour(is12hrs);
        model_clock.setClock_isshowsec(isshowsec);
        model_clock.setClock_isshowdate(isshowdate);
        model_clock.setClock_isshowbat(isshowbattery);
        model_clock.setClock_txtcolor(txtcolour);
        model_clock.setClock_fontstyle(clockfontfamily);
        model_clock.setClock_description(clockdescription);
        model_clock.setClock_isfontposition(fontstyleposition);
        model_clock.setClock_time(timezonetime);
        model_clock.setClock_time_position(timezoneposition);
        model_clock.setClock_isshowname(isclockname);
        model_clock.setClock_isshowdesc(isclockdescription);
        db.updateClockData(model_clock);
    }

    /**
     * Sets the three TextClocks to the given zone and writes the date as dd-MM-yyyy in that zone.
     * The AM/PM label and battery text are computed once per call, from the current instant and
     * the current level.
     */
    public void setClockFormat(int istwelvehrclock, String timezone) {
        boolean isTwentyFourHourFormat = false;
        GregorianCalendar mCalendar = new GregorianCalendar(TimeZone.getTimeZone(timezone));
        mCalendar.setTimeInMillis(new Date().getTime());
        int amPm = mCalendar.get(Calendar.AM_PM);
        textHrs.setTimeZone(timezone);
        textmin.setTimeZone(timezone);
        textSec.setTimeZone(timezone);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        String dateStr = sdf.format(mCalendar.getTime());
        textDate.setText(dateStr);
        textBattery.setText(" " + getBatteryLevel() + "%");
        Log.e("checkswitchh", "setClockFormat: isoFormat " + sdf.format(5));

        // Calendar.AM_PM is 1 for PM and 0 for AM, for the time in the requested zone.
        if (amPm == 1) {
            textampm.setText(getResources().getString(R.string.clock_pm));
        } else {
            textampm.setText(getResources().getString(R.string.clock_am));
        }
        // TextClock uses its 24-hour pattern when the system is set to 24-hour time and its
        // 12-hour pattern otherwise. Each branch therefore sets the pattern that the system
        // setting makes active.
        isTwentyFourHourFormat = DateFormat.is24HourFormat(this);
        // The 12-hour option uses "hh" and shows the AM/PM label. The other option uses "kk" and
        // hides the label. Minutes and seconds are the same in both.
        if (istwelvehrclock == 1) {
            Log.e("checkswitch", "setClockFormat: if " + isTwentyFourHourFormat);
            textampm.setVisibility(View.VISIBLE);
            if (isTwentyFourHourFormat) {
                textHrs.setFormat24Hour("hh");
                textmin.setFormat24Hour("mm");
                textSec.setFormat24Hour("ss");
            } else {
                textHrs.setFormat12Hour("hh");
                textmin.setFormat12Hour("mm");
                textSec.setFormat12Hour("ss");
            }
        } else {
            Log.e("checkswitch", "setClockFormat: else " + isTwentyFourHourFormat);
            textampm.setVisibility(View.GONE);
            if (isTwentyFourHourFormat) {
                textHrs.setFormat24Hour("kk");
                textmin.setFormat24Hour("mm");
                textSec.setFormat24Hour("ss");
            } else {
                textHrs.setFormat12Hour("kk");
                textmin.setFormat12Hour("mm");
                textSec.setFormat12Hour("ss");
            }
        }
    }

    /**
     * Called by FontStyleAdapter from either the inline list or the dialog. It stores the asset
     * path and index for saving, applies the font to every preview text view, and dismisses the
     * dialog only if one was created.
     */
    @Override
    public void onFontStyleClick(String fontlink, int position) {
        clockfontfamily = fontlink;
        fontstyleposition = position;
        Typeface tf = Typeface.createFromAsset(getAssets(), clockfontfamily);
        textDate.setTypeface(tf);
        textHrs.setTypeface(tf);
        textmin.setTypeface(tf);
        textSec.setTypeface(tf);
        textampm.setTypeface(tf);
        text_floatclockname.setTypeface(tf);
        textcol1.setTypeface(tf);
        textcol2.setTypeface(tf);
        textBattery.setTypeface(tf);
        if (dialog_fontstlye != null) {
            dialog_fontstlye.dismiss();
        }
        ischangesoccures = true;
    }

    /**
     * The keyboard is requested only when the view accepts focus, and the manager is stored in
     * mInputMethodManager.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            mInputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.showSoftInput(view,
                    InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Called by TimezonePickerAdapter. It stores the chosen ID and index, shows the ID in the
     * picker row, and redraws the preview in the new zone with the current 12/24-hour flag.
     */
    @Override
    public void onTimezoneClick(String timezone, int positiontimezone) {
        timezoneposition = positiontimezone;
        timezone_time = timezone;
        clock_selecttime.setText(timezone);
        Log.e("posss", "onTimezoneClick: " + positiontimezone);
        setClockFormat(istwelvehourclock, timezone);
        if (dialog_timezone != null) {
            dialog_timezone.dismiss();
        }
        ischangesoccures = true;
    }


    /**
     * Case-insensitive substring match that keeps the source order. Empty text matches every ID,
     * so clearing the search restores the full list, and "tok" matches "Asia/Tokyo". The adapter
     * receives a new list each time.
     */
    private void filter(String text, TimezonePickerAdapter adapter, ArrayList<String> arrayList) {
        ArrayList<String> filteredlist = new ArrayList<>();
        for (String item : arrayList) {
            if (item.toLowerCase().contains(text.toLowerCase())) {
                filteredlist.add(item);
            }
        }
        adapter.filterList(filteredlist);
    }

    /**
     * Asks for the banner again on every resume, with the ad_layout view as its container.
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
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    /**
     * Replaces the default back behaviour: the activity closes only through the dialog's OK
     * button, which calls BackScreen. The dialog cannot be dismissed with back or an outside
     * touch, and it appears whether or not anything was edited.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_discard_changes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        LinearLayout dialog_ok = dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the discard clears the shared change flag before leaving, since
                // nothing has been saved.
                ischangesoccures = false;
                dialog.dismiss();
                BackScreen();

            }
        });

        LinearLayout dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets EUGeneralHelper.is_show_open_ad to true, then finishes. The exit transition helper is
     * called after finish().
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        AppConstants.overridePendingTransitionExit(ClockEditingActivity.this);
    }


}
