/*
 * Builds a settings and upsell screen for two optional packs, where each pack shows either a buy
 * panel or its checkbox settings, plus lighting and countdown options. Checkbox and seek bar
 * states are read from and written back to one shared preferences file, and every change is
 * committed at once and announced on the application event bus as a LoadSettingsEvent. A promo
 * code can also unlock a pack: it stores a per-install flag, sets the global pack flags in Consts
 * and reveals that pack's settings. Ownership flags must be set through setup before the view is
 * created, because onCreateView uses them to decide which panels show. Subclasses supply the
 * purchase and rating actions.
 */
package core.halloween;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.mivavan.games.Installation;

/**
 * Abstract so the hosting screen decides how a purchase flow or rating prompt is started.
 */
public abstract class LiveUpSaleFrag extends SherlockFragment {

	protected Context m_Context;
	protected SharedPreferences m_Settings;
	/**
	 * One editor is shared by every listener, and each write path ends with commit.
	 */
	protected SharedPreferences.Editor m_Editor;

	private View m_View;

	private View m_MobPacBuy1;
	private View m_MobPacBuy2;
	private View m_Settings1;
	private View m_Settings2;

	private Button m_BuyBtnPack1;
	private Button m_BuyBtnPack2;
	private Button btnPromo;
	private Button btnRateMe;

	private EditText txtPromo;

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

	private CheckBox chkLightsOn;
	private CheckBox chkShowCountdown;

	private SeekBar sbDuration;
	private TextView tvSeconds;

	public boolean ButtonState = false;
	/**
	 * Ownership flags decide which panels are visible and which pack keys the checkbox listener
	 * may write.
	 */
	private boolean Mobpac1 = false;
	private boolean Mobpac2 = false;

	/**
	 * Stores the ownership flags for later use by onCreateView and returns this so it can be
	 * chained after construction; the uri argument is not read.
	 */
	public LiveUpSaleFrag setup(String uri, boolean sku1, boolean sku2) {
		this.Mobpac1 = sku1;
		this.Mobpac2 = sku2;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application context is kept, not the activity, and is used for preferences and the
		// input method service.
		m_Context = this.getSherlockActivity().getApplicationContext();

		// Mode 0 is Context.MODE_PRIVATE.
		m_Settings = m_Context.getSharedPreferences("ScreamPrefsFile", 0);
		m_Editor = m_Settings.edit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		m_View = inflater.inflate(R.layout.halloween_upsale, container, false);

		m_MobPacBuy1 = m_View.findViewById(R.id.incmobpac1);
		m_Settings1 = m_View.findViewById(R.id.incsetting1);
		
		// Pack #1 Stuff
		chkWitch = (CheckBox) m_View.findViewById(R.id.checkwitch);
		// Every checkbox shares one listener that rewrites all settings, not just the one clicked.
		chkWitch.setOnClickListener(check_OnClickListener);
		chkGhost = (CheckBox) m_View.findViewById(R.id.checkghost);
		chkGhost.setOnClickListener(check_OnClickListener);
		chkBats = (CheckBox) m_View.findViewById(R.id.checkbat);
		chkBats.setOnClickListener(check_OnClickListener);
		chkZombie = (CheckBox) m_View.findViewById(R.id.checkzombie);
		chkZombie.setOnClickListener(check_OnClickListener);
		chkReaper = (CheckBox) m_View.findViewById(R.id.checkreaper);
		chkReaper.setOnClickListener(check_OnClickListener);

		m_BuyBtnPack1 = (Button) m_View.findViewById(R.id.btnBuy);
		m_BuyBtnPack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The SKU string passed here is the same one the promo code path uses as a
				// preference key prefix.
				LiveUpSaleFrag.this.onBuyButtonClick("halloween_mobpac001");
				Toast.makeText(
						getSherlockActivity().getApplicationContext(),
						"After your purchase, it could take several minutes for the app to update.",
						Toast.LENGTH_LONG).show();
			}
		});

		// Defaults are true, so every pack sound counts as enabled until the user unchecks it.
		chkWitch.setChecked(m_Settings.getBoolean("witch", true));
		chkGhost.setChecked(m_Settings.getBoolean("ghost", true));
		chkZombie.setChecked(m_Settings.getBoolean("zombie", true));
		chkBats.setChecked(m_Settings.getBoolean("bats", true));
		chkReaper.setChecked(m_Settings.getBoolean("reaper", true));

		// Pack #2 Stuff
		
		m_Settings2 = m_View.findViewById(R.id.incsetting2);
		m_MobPacBuy2 = m_View.findViewById(R.id.incmobpac2);
		
		chkSpider = (CheckBox) m_View.findViewById(R.id.checkSpider);
		chkSpider.setOnClickListener(check_OnClickListener);
		chkCat = (CheckBox) m_View.findViewById(R.id.checkCat);
		chkCat.setOnClickListener(check_OnClickListener);
		chkTree = (CheckBox) m_View.findViewById(R.id.checkTree);
		chkTree.setOnClickListener(check_OnClickListener);
		chkScarecrow = (CheckBox) m_View.findViewById(R.id.checkScare);
		chkScarecrow.setOnClickListener(check_OnClickListener);
		chkForest = (CheckBox) m_View.findViewById(R.id.checkForestGhost);
		chkForest.setOnClickListener(check_OnClickListener);
		chkTreaters = (CheckBox) m_View.findViewById(R.id.checkTreaters);
		chkTreaters.setOnClickListener(check_OnClickListener);
		chkWolves = (CheckBox) m_View.findViewById(R.id.checkWolf);
		chkWolves.setOnClickListener(check_OnClickListener);

		m_BuyBtnPack2 = (Button) m_View.findViewById(R.id.btnBuy2);
		m_BuyBtnPack2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveUpSaleFrag.this.onBuyButtonClick("halloween_mobpac002");
				Toast.makeText(
						getSherlockActivity().getApplicationContext(),
						"After your purchase, it could take several minutes for the app to update",
						Toast.LENGTH_LONG).show();
			}
		});

		chkSpider.setChecked(m_Settings.getBoolean("spider", true));
		chkCat.setChecked(m_Settings.getBoolean("cats", true));
		chkTree.setChecked(m_Settings.getBoolean("tree", true));
		chkScarecrow.setChecked(m_Settings.getBoolean("scarecrow", true));
		chkForest.setChecked(m_Settings.getBoolean("oogy", true));
		chkTreaters.setChecked(m_Settings.getBoolean("treaters", true));
		chkWolves.setChecked(m_Settings.getBoolean("wolves", true));

		// Runs after both packs' views are found, because SetupView touches both settings and buy
		// panels.
		SetupView(Mobpac1, Mobpac2);

		btnRateMe = (Button) m_View.findViewById(R.id.btnRateMe);
		btnRateMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRateButtonClick();

			}

		});
		txtPromo = (EditText) m_View.findViewById(R.id.txtPromo);
		btnPromo = (Button) m_View.findViewById(R.id.btnPromo);
		btnPromo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty SKU means the code was not recognized.
				String sku = "";

				String promocode = txtPromo.getText().toString();
				// The field is cleared before validation, so a wrong code is not left for editing.
				txtPromo.setText("");

				int count = 0;

				InputMethodManager imm = (InputMethodManager) m_Context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtPromo.getWindowToken(), 0);

				// A promo code is 7 characters; the sum of their numeric values selects the pack
				if (promocode.length() == 7) {

					try {
						// Character.getNumericValue gives 0 to 9 for digits, 10 to 35 for letters
						// and -1 for characters with no value; for example "0000000" sums to 0,
						// matches neither pack and shows Code Unrecognized.
						for (char c : promocode.toCharArray()) {
							count += Character.getNumericValue(c);
						}
						if (count == 36)
							sku = "halloween_mobpac001";

						// Only one branch can match because count holds a single sum.
						if (count == 29)
							sku = "halloween_mobpac002";

					} catch (Exception e) {
					}
				}
				if (sku.equals("")) {
					Toast.makeText(
							getSherlockActivity().getApplicationContext(),
							"Code Unrecognized", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(
							getSherlockActivity().getApplicationContext(),
							"Code Confirmed", Toast.LENGTH_SHORT).show();
					// The unlock key joins the SKU and the installation id, so it only matches on
					// this install.
					String id = Installation.id(m_Context);
					boolean check = m_Settings.getBoolean(sku + id, false);
					// Entering a code that was already redeemed shows Code Confirmed but skips the
					// writes and the event.
					if (check == false) {
						m_Editor.putBoolean(sku + id, true);

						// The Consts flags hold pack ownership for the rest of the app.
						if (sku.equalsIgnoreCase("halloween_mobpac001"))
							Consts.MobPack1 = true;
						if (sku.equalsIgnoreCase("halloween_mobpac002"))
							Consts.MobPack2 = true;
						m_Editor.commit();
						// The global flags are passed, not the local ones, so a pack unlocked
						// earlier by another path stays shown.
						SetupView(Consts.MobPack1, Consts.MobPack2);
						// A non-empty SKU tells subscribers that a pack was unlocked, not just a
						// setting changed.
						HalloweenApplication.getEventBus().post(new LoadSettingsEvent(sku));
					}

				}

			}
		});

		chkLightsOn = (CheckBox) m_View.findViewById(R.id.chkLightsOn);
		// Lights default to off, while the countdown defaults to on.
		chkLightsOn.setChecked(m_Settings.getBoolean("lightson", false));
		chkLightsOn.setOnClickListener(check_OnClickListener);

		chkShowCountdown = (CheckBox) m_View.findViewById(R.id.chkShowCount);
		chkShowCountdown
				.setChecked(m_Settings.getBoolean("showcountdown", true));
		chkShowCountdown.setOnClickListener(check_OnClickListener);

		tvSeconds = (TextView) m_View.findViewById(R.id.cdDurText);
		sbDuration = (SeekBar) m_View.findViewById(R.id.cdDuration);
		// With no saved value the countdown starts at 4 seconds.
		sbDuration.setProgress(m_Settings.getInt("duration", 4));
		tvSeconds.setText(Integer.toString(sbDuration.getProgress())
				+ " Seconds");

		sbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Each progress step updates the label and commits the new duration, including
				// steps made by dragging.
				tvSeconds.setText(Integer.toString(sbDuration.getProgress())
						+ " Seconds");
				m_Editor.putInt("duration", sbDuration.getProgress());
				m_Editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The duration controls are only usable while the countdown is shown.
		sbDuration.setEnabled(chkShowCountdown.isChecked());
		tvSeconds.setEnabled(chkShowCountdown.isChecked());
		
		return m_View;
	}

	/**
	 * Pack keys are written only for owned packs, so checkboxes on a locked pack's hidden panel
	 * never change saved settings; the common keys are written on every click.
	 */
	View.OnClickListener check_OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (Mobpac1) {
			m_Editor.putBoolean("witch", chkWitch.isChecked());
			m_Editor.putBoolean("ghost", chkGhost.isChecked());
			m_Editor.putBoolean("zombie", chkZombie.isChecked());
			m_Editor.putBoolean("bats", chkBats.isChecked());
			m_Editor.putBoolean("reaper", chkReaper.isChecked());
			}

			if (Mobpac2) {
			m_Editor.putBoolean("spider", chkSpider.isChecked());
			m_Editor.putBoolean("cats", chkCat.isChecked());
			m_Editor.putBoolean("tree", chkTree.isChecked());
			m_Editor.putBoolean("scarecrow", chkScarecrow.isChecked());
			m_Editor.putBoolean("oogy", chkForest.isChecked());
			m_Editor.putBoolean("treaters", chkTreaters.isChecked());
			m_Editor.putBoolean("wolves", chkWolves.isChecked());
			}

			m_Editor.putBoolean("lightson", chkLightsOn.isChecked());
			m_Editor.putBoolean("showcountdown", chkShowCountdown.isChecked());
			m_Editor.putInt("duration", sbDuration.getProgress());

			m_Editor.commit();

			// The enabled state is refreshed here because this listener also handles the countdown
			// checkbox.
			sbDuration.setEnabled(chkShowCountdown.isChecked());
			tvSeconds.setEnabled(chkShowCountdown.isChecked());
			// An empty SKU marks a plain settings change.
			HalloweenApplication.getEventBus().post(new LoadSettingsEvent(""));
		}
	};

	/**
	 * A true flag reveals that pack's settings and hides its buy panel; a false flag changes
	 * neither panel, so this cannot re-lock a pack already shown.
	 */
	public void SetupView(boolean mobpac1, boolean mobpac2) {
		Mobpac1 = mobpac1;
		Mobpac2 = mobpac2;

		if (mobpac1) {
			m_Settings1.setVisibility(View.VISIBLE);
			m_MobPacBuy1.setVisibility(View.GONE);
		}

		if (mobpac2) {
			m_Settings2.setVisibility(View.VISIBLE);
			m_MobPacBuy2.setVisibility(View.GONE);
		}

	}

	/**
	 * Called with the pack's SKU when its buy button is tapped.
	 */
	public abstract void onBuyButtonClick(String sku);

	public abstract void onRateButtonClick();
}
