/*
 * Builds a settings screen whose widgets mirror values in the "ScreamPrefsFile" shared
 * preferences. onCreateView inflates the layout, binds every widget, loads saved values into them
 * and, in the free build, disables creature groups unless a per-installation purchase flag is set.
 * The click and seek listeners write values back through one shared editor, commit, and then
 * (except for the seek bar) post a LoadSettingsEvent on the application event bus. The listeners
 * rely on the fields bound in onCreateView, so they only work after the view exists, and
 * subclasses supply what the rate button does.
 */
package core.halloween;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mivavan.games.Installation;
import com.mivavan.games.MyApps;

/**
 * Abstract because the rate button's action is left to onRateButtonClick, which each subclass must
 * implement.
 */
abstract public class LiveAboutFrag extends SherlockFragment
{
	private Button btnRateMe;
	private CheckBox chkWitch;
	private CheckBox chkGhost;
	private CheckBox chkBats;
	private CheckBox chkZombie;
	private CheckBox chkReaper;
	private CheckBox chkSpider;
	private CheckBox chkCat;
	private CheckBox chkTree;
	private CheckBox chkScarecrow;
	private CheckBox chkForest;
	private CheckBox chkTreaters;
	private CheckBox chkWolves;

	private RadioButton rbNever;
	private RadioButton rbRare;
	private RadioButton rbCommon;
	
	private CheckBox chkLightsOn;
	private CheckBox chkShowCountdown;
	
	private SeekBar sbDuration;
	/**
	 * Assigned in onCreateView; both listeners and the seek bar callback share this one editor, so
	 * each commit writes every value put since the last commit.
	 */
	private SharedPreferences m_Settings;
	private SharedPreferences.Editor m_Editor;
	private TextView tvSeconds;
	
	/**
	 * Ignores uri and only returns this, allowing the call to be chained.
	 */
	public LiveAboutFrag setup(String uri)
	{
		
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.halloween_about, container, false);

		btnRateMe = (Button) v.findViewById(R.id.btnRateMe);
		btnRateMe.setOnClickListener(btn_OnClickListener);

		chkWitch = (CheckBox) v.findViewById(R.id.checkwitch);
		chkWitch.setOnClickListener(check_OnClickListener);
		chkGhost = (CheckBox) v.findViewById(R.id.checkghost);
		chkGhost.setOnClickListener(check_OnClickListener);
		chkBats = (CheckBox) v.findViewById(R.id.checkbat);
		chkBats.setOnClickListener(check_OnClickListener);
		chkZombie = (CheckBox) v.findViewById(R.id.checkzombie);
		chkZombie.setOnClickListener(check_OnClickListener);
		chkReaper = (CheckBox) v.findViewById(R.id.checkreaper);
		chkReaper.setOnClickListener(check_OnClickListener);

		chkSpider = (CheckBox) v.findViewById(R.id.checkSpider);
		chkSpider.setOnClickListener(check_OnClickListener);
		chkCat = (CheckBox) v.findViewById(R.id.checkCat);
		chkCat.setOnClickListener(check_OnClickListener);
		chkTree = (CheckBox) v.findViewById(R.id.checkTree);
		chkTree.setOnClickListener(check_OnClickListener);
		chkScarecrow = (CheckBox) v.findViewById(R.id.checkScare);
		chkScarecrow.setOnClickListener(check_OnClickListener);
		chkForest = (CheckBox) v.findViewById(R.id.checkForestGhost);
		chkForest.setOnClickListener(check_OnClickListener);
		chkTreaters = (CheckBox) v.findViewById(R.id.checkTreaters);
		chkTreaters.setOnClickListener(check_OnClickListener);
		chkWolves = (CheckBox) v.findViewById(R.id.checkWolf);
		chkWolves.setOnClickListener(check_OnClickListener);

		rbNever = (RadioButton) v.findViewById(R.id.rbnever);
		rbNever.setOnClickListener(raidoBtn_OnClickListener);

		rbRare = (RadioButton) v.findViewById(R.id.rbrare);
		rbRare.setOnClickListener(raidoBtn_OnClickListener);

		rbCommon = (RadioButton) v.findViewById(R.id.rbcommon);
		rbCommon.setOnClickListener(raidoBtn_OnClickListener);

		// Mode 0 is Context.MODE_PRIVATE.
		m_Settings = v.getContext().getSharedPreferences("ScreamPrefsFile", 0);
		m_Editor = m_Settings.edit();
        // "mobs" holds 0, 1 or 2 for never, rare or common; reading with default 3 marks the key
        // as absent, and any other stored value leaves no radio button checked.
        switch (m_Settings.getInt("mobs", 3))
        {
            case 0:
                rbNever.setChecked(true);
                break;

            case 1:
                rbRare.setChecked(true);
                break;

            case 2:
                rbCommon.setChecked(true);
                break;

            // 3 means nothing stored yet: default to common and save it
            case 3:
                rbCommon.setChecked(true);
                m_Editor.putInt("mobs", 2);
                m_Editor.commit();
                break;
        }

		// Each creature defaults to checked when its key is absent; the forest checkbox is stored
		// under "oogy".
		chkWitch.setChecked(m_Settings.getBoolean("witch", true));
		chkGhost.setChecked(m_Settings.getBoolean("ghost", true));
		chkZombie.setChecked(m_Settings.getBoolean("zombie", true));
		chkBats.setChecked(m_Settings.getBoolean("bats", true));
		chkReaper.setChecked(m_Settings.getBoolean("reaper", true));
		chkSpider.setChecked(m_Settings.getBoolean("spider", true));
		chkCat.setChecked(m_Settings.getBoolean("cats", true));
		chkTree.setChecked(m_Settings.getBoolean("tree", true));
		chkScarecrow.setChecked(m_Settings.getBoolean("scarecrow", true));
		chkForest.setChecked(m_Settings.getBoolean("oogy", true));
		chkTreaters.setChecked(m_Settings.getBoolean("treaters", true));
		chkWolves.setChecked(m_Settings.getBoolean("wolves", true));		

		// The installation id is appended to the purchase keys, so a flag only counts when it was
		// stored under this installation's id.
		final String id = Installation.id(v.getContext());
		// Only the free build is gated: without the first pack flag the frequency buttons and the
		// first five creatures are disabled, and without the second pack flag the other seven are.
		// Disabling keeps their checked state, so saved values still show.
		if(Consts.AppType == MyApps.HALLOWEEN_FREE)
		{
			if(m_Settings.getBoolean("halloween_mobpac001" + id, false) == false)
			{
				rbNever.setEnabled(false);
				rbRare.setEnabled(false);
				rbCommon.setEnabled(false);
				
				chkWitch.setEnabled(false);
				chkGhost.setEnabled(false);
				chkBats.setEnabled(false);
				chkZombie.setEnabled(false);
				chkReaper.setEnabled(false);
			}
			
			if(m_Settings.getBoolean("halloween_mobpac002" + id, false) == false)
			{
				chkSpider.setEnabled(false);
				chkCat.setEnabled(false);
				chkTree.setEnabled(false);
				chkScarecrow.setEnabled(false);
				chkForest.setEnabled(false);
				chkTreaters.setEnabled(false);
				chkWolves.setEnabled(false);
			}
		}
		
		
		// Bound after the gating block, so the lights and countdown checkboxes are never disabled
		// by it.
		chkLightsOn = (CheckBox) v.findViewById(R.id.chkLightsOn);
		chkLightsOn.setChecked(m_Settings.getBoolean("lightson", false));
		chkLightsOn.setOnClickListener(check_OnClickListener);

		chkShowCountdown = (CheckBox) v.findViewById(R.id.chkShowCount);
		chkShowCountdown.setChecked(m_Settings.getBoolean("showcountdown", true));
		chkShowCountdown.setOnClickListener(check_OnClickListener);

		tvSeconds = (TextView) v.findViewById(R.id.cdDurText);		
		sbDuration = (SeekBar) v.findViewById(R.id.cdDuration);
		// Duration defaults to 4, giving the label "4 Seconds"; the listener is attached
		// afterwards, so this initial setProgress is not written back.
		sbDuration.setProgress(m_Settings.getInt("duration", 4));
		tvSeconds.setText(Integer.toString(sbDuration.getProgress()) + " Seconds");
		
		sbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Runs on every progress change, including ones not made by the user, and commits
				// each step without posting a settings event.
				tvSeconds.setText(Integer.toString(sbDuration.getProgress()) + " Seconds");
				m_Editor.putInt("duration", sbDuration.getProgress());
				m_Editor.commit();
			}
		});

		// The duration controls are enabled only while the countdown checkbox is checked.
		sbDuration.setEnabled(chkShowCountdown.isChecked());
		tvSeconds.setEnabled(chkShowCountdown.isChecked());

		return v;
	}
	
	/**
	 * Runs after the click has updated the group, so the newly checked button decides the stored
	 * value; if none is checked nothing is put, but commit still runs.
	 */
	View.OnClickListener raidoBtn_OnClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			if(rbNever.isChecked() == true)
			{
				m_Editor.putInt("mobs", 0);
			}
			if(rbRare.isChecked() == true)
			{
				m_Editor.putInt("mobs", 1);
			}
			if(rbCommon.isChecked() == true)
			{
				m_Editor.putInt("mobs", 2);
			}
			m_Editor.commit();
			
			// Posted after the commit so receivers reloading settings read the new value.
			HalloweenApplication.getEventBus().post(new LoadSettingsEvent(""));
		}
	};
	
	/**
	 * Shared by all fourteen checkboxes; whichever is clicked, it rewrites all twelve creature
	 * flags, both display flags and the duration, so stored values always match the whole screen.
	 */
	View.OnClickListener check_OnClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			m_Editor.putBoolean("witch", chkWitch.isChecked());
			m_Editor.putBoolean("ghost", chkGhost.isChecked());
			m_Editor.putBoolean("zombie", chkZombie.isChecked());
			m_Editor.putBoolean("bats", chkBats.isChecked());
			m_Editor.putBoolean("reaper", chkReaper.isChecked());
			m_Editor.putBoolean("spider", chkSpider.isChecked());
			m_Editor.putBoolean("cats", chkCat.isChecked());
			m_Editor.putBoolean("tree", chkTree.isChecked());
			m_Editor.putBoolean("scarecrow", chkScarecrow.isChecked());
			m_Editor.putBoolean("oogy", chkForest.isChecked());
			m_Editor.putBoolean("treaters", chkTreaters.isChecked());
			m_Editor.putBoolean("wolves", chkWolves.isChecked());
			
			m_Editor.putBoolean("lightson", chkLightsOn.isChecked());
			m_Editor.putBoolean("showcountdown", chkShowCountdown.isChecked());
			m_Editor.putInt("duration", sbDuration.getProgress());
			
			m_Editor.commit();
			
			// Refreshes the duration controls here because toggling the countdown checkbox must
			// enable or disable them at once.
			sbDuration.setEnabled(chkShowCountdown.isChecked());
			tvSeconds.setEnabled(chkShowCountdown.isChecked());

			HalloweenApplication.getEventBus().post(new LoadSettingsEvent(""));
		}
	};
	/**
	 * Only forwards the click to the subclass's onRateButtonClick.
	 */
	View.OnClickListener btn_OnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onRateButtonClick();
		}
	};
	
    abstract public void onRateButtonClick();
}
