/*
 * Lets the user choose a parking duration in one of two ways: a slider over the simple-view fares,
 * or a tappable list of full fares. The chosen cost, index, selection mode and duration go back to
 * the caller as an OK result. Setup runs in a fixed order: onCreate builds the views and reads the
 * intent extras, which subclasses receive through onSessionExtrasRead. onFaresLoaded then fills
 * the list and slider and starts a server simulation for the preselected fare. Each simulation
 * disables the apply button, asks the server for the real duration, and on success stores
 * durationMs and shows the finish time. Subclasses fill in behaviour through the empty hook
 * methods.
 */
package com.solvezo.empark.activities.parking._base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities._base.TelparkBaseWebViewActivity;
import com.solvezo.empark.data.models.EOSCostTimePair;
import com.solvezo.empark.data.models.EOSFaresData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.data.models.EOSParkingSessionRealDurationResult;
import com.solvezo.empark.data.models.EOSParkingSessionSimulation;
import com.solvezo.empark.data.models.EOSStrippedParkingStay;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.EOSRestConstants;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionRealDurationResultListener;
import com.solvezo.empark.utils.DateFormatter;
import com.solvezo.empark.utils.SeekBarPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AnalyticsSessionManager;
import unnamed.IntercomManager;
import unnamed.MenuItemsAdapter;
import unnamed.ParkingStayComparator;

public class BaseParkingDurationActivity
        extends BaseActivity
{
    protected TextView submitLabel;
    protected TextView zoneLabel;
    protected EOSFaresData faresData;
    /**
     * Holds the slider, time labels and apply button; it is attached to the list as a header only
     * when simple-view fares exist.
     */
    protected View headerView;
    protected ListView listView;
    protected MenuItemsAdapter adapter;

    /**
     * Index into the simple-view fares used by the slider, while selectedFareIndex indexes the
     * sorted full fare list; in slider mode selectedFareIndex is -1.
     */
    protected int selectedIndex;
    protected int selectedFareIndex;
    /**
     * 1 means the slider is the active selection and 0 means the list. It is read from the intent
     * with a default of -1, which onFaresLoaded treats like the list case.
     */
    protected int selectionMode;
    protected TextView timeLabel;
    protected SeekBarPlus seekBar;
    protected TextView minTimeLabel;
    protected TextView maxTimeLabel;
    protected TextView finishTimeLabel;
    protected TextView finishDayLabel;
    protected LinearLayout applyButton;
    /**
     * Slider progress units per fare; updateSeekBarRange sets it, and it comes out as 1 for any
     * non-empty fare list.
     */
    protected int stepSize;
    protected int stayCount;
    protected int currentIndex, nextIndex;
    protected EOSParkingSession parkingSession;
    protected EOSCostTimePair costTimePair;
    protected EOSMunicipalContextData municipalContext;

    /**
     * Milliseconds of the chosen fare, either from the server simulation or from the tapped list
     * fare, sent back under "returning_duration".
     */
    protected int durationMs;
    protected boolean spanishPosition;
    /**
     * Set when there are no simple-view fares, so no header row exists and list positions need no
     * header offset.
     */
    private boolean noSimpleFares;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.menu_parking_duration;
    }

    @Override
    protected View createActionBarView()
    {
        // Keeps zoneLabel from this bar because initHeaderView attaches its click listener; the
        // action bar must be built before onCreate's setup runs.
        View v = View.inflate(this, R.layout.actionbar_generic_with_title_and_action_alt, null);
        setActionBarColor(v, getResources().getColor(R.color.default_orange));

        ((TextView) v.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.parking_duration_actionbar_lbl));
        zoneLabel = (TextView) v.findViewById(R.id.actionbar_generic_action_TextViewPlus);
        zoneLabel.setText(getString(R.string.zone));

        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        // The header must be inflated first, since initApplyButton looks up applyButton, which
        // lives inside the header.
        initHeaderView();
        initApplyButton();
        initListView();

        if (getIntent() != null)
        {
            // Reading the extras last lets subclasses, through onSessionExtrasRead, use views that
            // are already built.
            readIntentExtras();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Plays the reverse of the slide-in used in onCreate, so the screen slides back out to the
        // right.
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void initHeaderView()
    {
        headerView = LayoutInflater.from(this).inflate(R.layout.menu_parking_duration_header, null);
        headerView.setVisibility(View.GONE);
        timeLabel = (TextView) headerView.findViewById(R.id.menu_parking_duration_time_TextViewPlus);
        minTimeLabel = (TextView) headerView.findViewById(R.id.menu_parking_duration_time_min_TextViewPlus);
        maxTimeLabel = (TextView) headerView.findViewById(R.id.menu_parking_duration_time_max_TextViewPlus);
        finishTimeLabel = (TextView) headerView.findViewById(R.id.menu_parking_duration_time_finish_TextViewPlus);
        finishDayLabel = (TextView) headerView.findViewById(R.id.menu_parking_duration_time_finish_day_TextViewPlus);
        seekBar = (SeekBarPlus) headerView.findViewById(R.id.menu_parking_duration_time_SeekBarPlus);
        applyButton = (LinearLayout) headerView.findViewById(R.id.menu_parking_duration_btn_apply_LinearLayout);

        // Relies on zoneLabel already being set by createActionBarView; a tap opens the fares page
        // for the current session.
        zoneLabel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IntercomManager.getInstance().onFaresPageOpened();

                AnalyticsSessionManager.getInstance().trackEvent("Opened Fares Page");

                // Fills the [token], [locale] and [plates_updatable] placeholders from
                // parkingSession, so parkingSession must be non-null when the label is tapped.
                String url = EOSRestConstants.PARKING_FARES_HTML.replace("[token]", parkingSession.getPositionToken()).replace("[locale]", getLocale()).replace("[plates_updatable]", parkingSession.getPlateRegistration().getPlate());

                Intent intent = new Intent(BaseParkingDurationActivity.this, TelparkBaseWebViewActivity.class);
                intent.putExtra("title_id", R.string.zone);
                intent.putExtra("use_white_action_bar", true);
                intent.putExtra("url", url);
                intent.putExtra("allow_javascript", true);

                startActivity(intent);
            }
        });
    }

    private void initApplyButton()
    {
        applyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onApplyClicked();
            }
        });

        submitLabel = (TextView) applyButton.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
    }

    private void initListView()
    {
        listView = (ListView) findViewById(R.id.menu_parking_duration_ListView);
        // Hidden with no adapter until onFaresLoaded has data to show.
        listView.setVisibility(View.GONE);
        listView.setAdapter(null);
    }

    protected void setupSeekBarListener()
    {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                onSeekProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Blanks the finish time while dragging, because the old value no longer matches
                // the thumb; a new one appears only after a simulation completes.
                finishTimeLabel.setText("-- : --");
                finishDayLabel.setText("");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                onSeekStop();
            }
        });
    }

    protected void onSeekStop()
    {
    }

    protected void onSeekProgress(int progress)
    {

    }

    protected void onApplyClicked()
    {
        int index = progressToIndex(seekBar.getProgress());
        EOSStrippedParkingStay fare = faresData.getSimpleViewFares().get(index);

        // Writes the slider choice into the result before closing; the back navigation is queued
        // on the UI thread to run afterwards.
        returnSimpleResult();

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                onBackPressed();
            }
        });
    }

    /**
     * The label only changes when disabling with a non-empty text, so enabling keeps whatever text
     * the button already has.
     */
    protected void setApplyEnabled(boolean enabled, String newText)
    {
        if (enabled)
        {
            applyButton.setEnabled(true);
            applyButton.setAlpha(1.0f);
        }
        else
        {
            applyButton.setEnabled(false);
            applyButton.setAlpha(0.5f);
            if (newText != null && !newText.isEmpty())
            {
                submitLabel.setText(newText);
            }
        }
    }

    protected int progressToIndex(int progress)
    {
        // For example, with stepSize 1 a progress of 3 gives index 3; zero or negative progress
        // maps to the first fare.
        return progress > 0 ? progress / stepSize : 0;
    }

    protected void sortFares(List<EOSStrippedParkingStay> fares)
    {
        // Sorts the given list in place, so any index into it refers to positions after sorting.
        Collections.sort(fares, new ParkingStayComparator());
    }

    protected void onFaresReady()
    {

    }

    protected void onSimpleFaresReady()
    {

    }

    protected void setupSeekBarLayout()
    {
        if (faresData.getSimpleViewFares().size() > 0)
        {
            onFaresReady();
            onSimpleFaresReady();

            // The thumb position is only known after layout, so the listener removes itself on the
            // first layout pass and positions the bubble once.
            seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    seekBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    positionFinishBubble();
                }
            });
        }
    }

    protected void setProgressFromIndex(int index)
    {
        // Snaps to a multiple of stepSize; with stepSize 1 the index becomes the progress
        // unchanged.
        seekBar.setProgress(Math.round((float) index / (float) stepSize) * stepSize);
    }

    protected void restoreProgress(int index, boolean forceRestore)
    {
        // Only moves the slider when it is the active selection, unless the caller forces it.
        if (selectionMode == 1 || forceRestore)
        {
            seekBar.setProgress(stepSize * index);
        }
    }

    protected void positionFinishBubble()
    {
        float equis = seekBar.getSeekBarThumb().getBounds().exactCenterX();
        // Centres timeLabel over the thumb: for example, parent left 16, thumb centre 120 and
        // label width 60 give 16 + 120 - 30 = 106.
        float finalPosition = ((View) seekBar.getParent()).getLeft() + equis - timeLabel.getWidth() / 2;

        timeLabel.setX(finalPosition);
    }

    protected void returnSimpleResult()
    {
        // Extras are added to this activity's own launching intent, which is then returned as the
        // result.
        int index = progressToIndex(seekBar.getProgress());
        // The cost comes from the simple-view fare under the thumb, and the mode is sent back as 1
        // so the caller can restore slider mode.
        double cost = faresData.getSimpleViewFares().get(index).getCost();

        getIntent().putExtra("returning_duration_cost", cost);
        getIntent().putExtra("current_selection_mode", 1);
        getIntent().putExtra("selected_key", index);
        getIntent().putExtra("returning_duration", durationMs);

        setResult(Activity.RESULT_OK, getIntent());
    }

    protected void returnFareResult()
    {
        // Unlike returnSimpleResult, the cost is looked up in the full, sorted fare list by
        // selectedFareIndex, and mode 0 is returned.
        double cost = faresData.getFares().get(selectedFareIndex).getCost();

        getIntent().putExtra("returning_duration_cost", cost);
        getIntent().putExtra("current_selection_mode", 0);
        getIntent().putExtra("selected_key", selectedFareIndex);
        getIntent().putExtra("returning_duration", durationMs);

        setResult(Activity.RESULT_OK, getIntent());
    }

    protected EOSCostTimePair buildCostTimePair(Double cost)
    {
        EOSCostTimePair pair = new EOSCostTimePair();
        pair.setCost(cost);
        // Only the cost is sent; the server works out the duration, which arrives in the
        // simulation result.
        pair.setDurationMs(null);

        return pair;
    }

    protected void simulateCost(Double cost)
    {
        parkingSession.setCostTimePair(buildCostTimePair(cost));
        applyStartDate();

        EOSParkingSessionSimulation session = new EOSParkingSessionSimulation();
        session.setCostTimePair(parkingSession.getCostTimePair());
        session.setDtStart(parkingSession.getStartDate());
        session.setPlateRegistration(parkingSession.getPlateRegistration());
        session.setPositionToken(parkingSession.getPositionToken());
        session.setPromiseToken(faresData.getPromise_token());

        // Blocks applying while the duration is unknown; nothing here turns the button back on, so
        // that falls to the onDurationResolved or hideLoading overrides.
        setApplyEnabled(false, getString(R.string.parking_submit_btn_locked_label));

        EOSContentManager.getInstance().getFareRealDuration(session, new EOSParkingSessionRealDurationResultListener()
        {
            @Override
            public void onResult(EOSParkingSessionRealDurationResult result, EOSError err)
            {
                hideLoading();
                if (err == null)
                {
                    durationMs = result.getDuration_ms();
                    onDurationResolved();

                    // The finish time depends on the duration just stored, so it is shown after
                    // durationMs and the hook have been updated.
                    showFinishTime(result);
                }
                else
                {
                    showAlertDialog(err.getMessage(), getString(R.string.generic_ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // A failed simulation closes the screen once the user confirms the
                            // error dialog.
                            finish();
                        }
                    });
                }
            }
        });
    }

    protected void applyStartDate()
    {
        parkingSession.setDtStart(faresData.getDateStart());
    }

    protected void hideLoading()
    {

    }

    private void showFinishTime(EOSParkingSessionRealDurationResult result)
    {
        if (faresData != null && faresData.getSimpleViewFares() != null && faresData.getSimpleViewFares().size() > 0)
        {
            if (faresData.getSimpleViewFares().get(progressToIndex(seekBar.getProgress())) != null)
            {
                Date dtStart = AccountManager.getInstance().getCurrentFares().getDateStart();
                // Finish equals start plus the simulated duration; for example, a 10:00 start and
                // 5,400,000 ms give 11:30. The start comes from the account manager's current
                // fares, not from faresData.
                Date finishTime = new Date(dtStart.getTime() + (long) result.getDuration_ms());

                String day;
                String time;
                try
                {
                    // Formats in the municipality's time zone; any exception, such as a missing
                    // municipal context or zone, falls back to the formatter's default zone.
                    time = DateFormatter.getInstance().formatTimeInZone(finishTime, municipalContext.getTime_zone());
                    day = DateFormatter.getInstance().formatDayInZone(finishTime, municipalContext.getTime_zone());
                }
                catch (Exception e)
                {
                    day = DateFormatter.getInstance().formatDay(finishTime);
                    time = DateFormatter.getInstance().formatTime(new Date(dtStart.getTime() + (long) result.getDuration_ms()));
                }
                finishDayLabel.setText(day);
                finishTimeLabel.setText(time);
            }
        }
    }

    protected void onDurationResolved()
    {

    }

    protected void onSimpleFaresLoaded()
    {
        if (faresData != null && faresData.getSimpleViewFares() != null && faresData.getSimpleViewFares().size() > 0)
        {
            // Runs synchronously right after simulateCost has started its request, so durationMs
            // may still hold the previous value here; the callback runs the hook again once the
            // result arrives.
            onDurationResolved();
        }
    }

    protected void onSessionExtrasRead(int selectedKey, String positionDataToken, EOSVehicle vehicle)
    {

    }

    private void selectFareAt(int index)
    {
        // An index past the end of the simple-view fares closes the screen instead of simulating.
        if (index >= faresData.getSimpleViewFares().size())
        {
            // No more fares
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    onBackPressed();
                }
            });
        }
        else
        {
            EOSStrippedParkingStay fare = faresData.getSimpleViewFares().get(index);
            currentIndex = nextIndex;

            // Starts the asynchronous simulation for this fare's cost.
            simulateCost(Double.valueOf(fare.getCost()));

            onSimpleFaresLoaded();
        }
    }

    protected void updateSeekBarRange()
    {
        stayCount = faresData.getSimpleViewFares().size();

        seekBar.setEnabled(stayCount > 1);
        // For 5 fares the max is 4 and stepSize is 4 / 4 = 1. A single fare leaves the bar
        // disabled with max 1, so stepSize is 1 as well; stayCount 0 would divide by -1.
        seekBar.setMax(stayCount > 1 ? (faresData.getSimpleViewFares().size() - 1) : 1);

        if (stayCount == 1)
        {
            stepSize = seekBar.getMax();
        }
        else
        {
            stepSize = seekBar.getMax() / (stayCount - 1);
        }
    }

    protected String getLocaleTag()
    {
        // Empty by default; subclasses can override it to pass a locale tag to the list adapter.
        return "";
    }

    protected void onFaresLoaded(int selectedKey, EOSFaresData faresData)
    {
        this.faresData = faresData;

        if (this.faresData.getSimpleViewFares() != null && this.faresData.getSimpleViewFares().size() > 0)
        {
            // The header goes in before setAdapter further down, which keeps the header offset
            // that onFareClicked and the item listener rely on.
            listView.addHeaderView(headerView);
            headerView.setVisibility(View.VISIBLE);

            updateSeekBarRange();
        }
        else
        {
            noSimpleFares = true;
        }
        listView.setVisibility(View.VISIBLE);

        // Mode 1 selects through the slider; any other mode selects from the fare list
        switch (selectionMode)
        {
            case 1:
                // With no key passed in, the default is the last simple fare when spanishPosition
                // is set, otherwise the first; for example, 4 fares give index 3 or 0.
                if (selectedKey == -1)
                {
                    selectedKey = (spanishPosition && this.faresData.getSimpleViewFares() != null) ? this.faresData.getSimpleViewFares().size() - 1 : 0;
                }
                this.selectedIndex = selectedKey;
                this.selectedFareIndex = -1;
                break;

            default:
                this.selectedFareIndex = selectedKey;
                if (this.faresData.getSimpleViewFares() != null)
                {
                    this.selectedIndex = spanishPosition && this.faresData.getSimpleViewFares() != null ? this.faresData.getSimpleViewFares().size() - 1 : 0;
                }
                break;
        }

        if (this.faresData.getSimpleViewFares() != null && this.faresData.getSimpleViewFares().size() > 0)
        {
            setupSeekBarListener();
        }
        if (parkingSession != null && parkingSession.getCostTimePair() != null)
        {
            costTimePair = parkingSession.getCostTimePair();
        }

        // Sorting comes before the adapter copy and the selectedFareIndex lookup, so the displayed
        // rows and the stored index refer to the same order.
        sortFares(this.faresData.getFares());

        adapter = new MenuItemsAdapter(BaseParkingDurationActivity.this, new ArrayList<>(this.faresData.getFares()), getLocaleTag(), municipalContext.getTime_zone());

        // Highlights the previously chosen list fare only in list mode and only when the stored
        // index is within range.
        if (selectionMode == 0 && selectedFareIndex > -1 && this.faresData.getFares().size() > selectedFareIndex)
        {
            EOSStrippedParkingStay fare = this.faresData.getFares().get(selectedFareIndex);
            adapter.setSelectedCost(Double.valueOf(fare.cost));
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The header row reports id -1 through the list's header adapter, so taps on the
                // slider header are ignored; the position is shifted down by one for the header.
                if (id > -1)
                {
                    onFareClicked(position - 1);
                }
            }
        });

        if (this.faresData.getSimpleViewFares() != null && this.faresData.getSimpleViewFares().size() > 0)
        {
            setupSeekBarLayout();
            // Preselects a fare and simulates its duration, so the finish time appears without any
            // user interaction.
            selectFareAt(selectedIndex);
        }
    }

    protected void onFareClicked(int position)
    {
        // Undoes the header shift when no header was added: for example, a tap on the first row
        // passes -1 and becomes 0.
        selectedFareIndex = noSimpleFares ? position + 1 : position;
        EOSStrippedParkingStay fare = faresData.getFares().get(selectedFareIndex);
        adapter.setSelectedCost(Double.valueOf(fare.getCost()));

        selectionMode = 0;

        // A list fare carries its own real duration, so no server simulation is needed for this
        // path.
        durationMs = (int) fare.getRealDuration();

        returnFareResult();

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                onBackPressed();
            }
        });
    }

    protected void readIntentExtras()
    {
        EOSVehicle vehicle = (EOSVehicle) getIntent().getSerializableExtra("vehicle");
        String positionDataToken = getIntent().getStringExtra("position_data_token");
        int selectedKey = getIntent().getIntExtra("selected_key", -1);
        spanishPosition = getIntent().getBooleanExtra("is_spanish_position", false);
        // Missing extras default to -1 for the key and mode and false for spanishPosition; a key
        // of -1 lets onFaresLoaded choose the default slider position.
        selectionMode = getIntent().getIntExtra("current_selection_mode", -1);
        parkingSession = (EOSParkingSession) getIntent().getSerializableExtra("current_parking_session_data");
        municipalContext = (EOSMunicipalContextData) getIntent().getSerializableExtra("current_municipal_context");

        onSessionExtrasRead(selectedKey, positionDataToken, vehicle);
    }

}
