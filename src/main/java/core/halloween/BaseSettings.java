/*
 * Hosts the Halloween app's info screens as an activity whose action-bar drop-down list switches
 * between fragments: the app page or a purchase upsale, feedback, about, and a cross-promotion
 * page that also opens a store listing. onCreate sets the theme and layout, then initGUI reads
 * preferences and URLs, builds each fragment once and registers the list, whose selection calls
 * onNavigationItemSelected. The options menu adds a Facebook item and a share provider. Purchase
 * state is read from shared preferences keyed by SKU plus installation id, and buy clicks from the
 * upsale route to onBuyClick.
 */
package core.halloween;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.mivavan.games.BuildType;
import com.mivavan.games.Installation;
import com.mivavan.games.MyAppUrls;
import com.mivavan.games.MyApps;
import com.mivavan.games.urls.XmasUrlsFree;
import com.mivavan.info.RFI_About;
import com.mivavan.info.RFI_Feedback;
import com.mivavan.info.RFI_Xmas_Ad;

public class BaseSettings extends SherlockFragmentActivity implements ActionBar.OnNavigationListener
{
	/**
	 * The action bar's themed context, used so the spinner adapter's rows match the action bar
	 * styling.
	 */
	protected Context m_Context;
	
	protected RFI_About m_FragAbout;
	protected RFI_Feedback m_FragFeedBack;
	protected LiveAboutFrag m_FragLiveAbout;
	protected LiveUpSaleFrag m_FragLiveUpsale;
	protected RFI_Xmas_Ad m_FragXmas;
	
	
    protected String m_AppURI;
    protected String m_AppURL;
    protected String m_AppName;    
    
	protected Intent m_FBIntent;
	
    protected SharedPreferences m_Settings;
	protected SharedPreferences.Editor m_Editor;
	/**
	 * m_Urls is dereferenced in initGUI, so it has to be non-null before onCreate reaches that
	 * call. m_BuildType is passed to XmasUrlsFree and selects the store link on the last
	 * navigation entry.
	 */
	protected BuildType m_BuildType;    
	protected MyAppUrls m_Urls;
		
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The theme is applied before super.onCreate so that views and the action bar created
		// afterwards use it.
		setTheme (R.style.Theme_Sherlock); 
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.infobase);
		
		m_Context = getSupportActionBar().getThemedContext();		
				
		initGUI();
	}

	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long arg1) 
	{
		// Empties the layout's main group before a fragment is placed; the fragments themselves
		// replace android.R.id.content.
		ViewGroup g = (ViewGroup)findViewById(R.id.g_main); 
		g.removeAllViews();
				
		String id;
		// Positions follow the order of the four entries added in initGUI: app name, Feedback,
		// About us, more games.
		switch (itemPosition) {
		case 0:
			id = Installation.id(this);
			// The free Halloween build shows the plain app page only when both mob packs are
			// bought; if either flag is missing it shows the upsale. Every other app type gets the
			// app page.
			if (Consts.AppType == MyApps.HALLOWEEN_FREE)
			{
				boolean inappMobPack1 = m_Settings.getBoolean(Consts.SKU + id, false);
				boolean inappMobPack2 = m_Settings.getBoolean(Consts.SKU2 + id, false);
				if ((inappMobPack1) && (inappMobPack2)) {					
		    		getSupportFragmentManager()
		    	      .beginTransaction()
		    	      .replace(android.R.id.content, m_FragLiveAbout)
		    	      .commit();
				}
				else {
    				getSupportFragmentManager()
	  		    	  .beginTransaction()
	  		    	  .replace(android.R.id.content, m_FragLiveUpsale)
	  		    	  .commit();
				}
			}
			else {
				getSupportFragmentManager()
	  	    	  .beginTransaction()
	  	    	  .replace(android.R.id.content, m_FragLiveAbout)
	  	    	  .commit();
			}
		    break;
		case 1:
	    	getSupportFragmentManager()
  	      		      .beginTransaction()
  	      		      .replace(android.R.id.content, m_FragFeedBack)
  	      		      .commit();
	        break;
		case 2:
			getSupportFragmentManager()
		      			.beginTransaction()
		      			.replace(android.R.id.content, m_FragAbout)
  	      		    	.commit();
			break;
		case 3:
    		getSupportFragmentManager()
    	      		      .beginTransaction()
    	      		      .replace(android.R.id.content, m_FragXmas)
    	      		      .commit();			
			
			// The store link depends on the build type. Any type other than MARKET or AMAZON falls
			// through to the last link.
			String market;
			if (m_BuildType == BuildType.MARKET) {			
				market = "market://search?q=pub:\"Example Publisher\""; 			
			}
			else if (m_BuildType == BuildType.AMAZON) {
				market = "http://www.amazon.com/gp/mas/dl/android?p=com.mivavan.hackers&showAll=1";
			}
			else { // Market = SlideME
				market = "https://m.slideme.org/user/examplepublisher";				
			}
			
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(market));
			startActivity(i);			
			break;
		}

		// Returns false, reporting the event as not handled; the fragment change has already been
		// committed.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    switch (item.getItemId()) {
	        case android.R.id.home:                
	                finish();	                
	                break;		            		                
	         // 100 is the id given to the Facebook item in onCreateOptionsMenu, and m_FBIntent is
	         // built once in initGUI.
	         case 100:	             
	        	 startActivity(m_FBIntent);
	        	 break;	
	        	      
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {								
		menu.add(0, 100, 0, "Facebook")			      
		    .setIcon(R.drawable.facebook)
		    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        
        
        // Inflate.
        getSupportMenuInflater().inflate(R.menu.share_action_provider, menu);

        // Retrieve the share menu item.
        MenuItem shareItem = menu.findItem(R.id.menu_item_share_action_provider_action_bar);

        // Set the share history filename.
        ShareActionProvider mShareActionProvider =
            (ShareActionProvider) shareItem.getActionProvider();
        // The provider records chosen share targets in this history file so that frequently used
        // ones are ranked first.
        mShareActionProvider
                .setShareHistoryFileName("share_history.xml");
        
        // Set an intent with desired contents.
        // Update the share intent.
        mShareActionProvider.setShareIntent(createShareIntent());        
        
        return true;
	}	
	
    /**
     * Creates a sharing {@link Intent}.
     * 
     * @return The sharing intent.
     */
    private Intent createShareIntent() 
    {
    	String appname = getResources().getString(R.string.app_name);    	    	
    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // m_AppURL is appended as it stands; initGUI sets it from m_Urls during onCreate.
        String msg = "Check out " + appname + " live wallpaper, " + m_AppURL;
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);     
        return shareIntent;
    }	
	
	
	private Intent createFacebookIntent()
	{
		Intent intent;
		try { 
				Context ctx = getSupportActionBar().getThemedContext();
				// getPackageInfo throws when the Facebook app is not installed, which sends
				// control to the catch and the web page link. When the app is present, the fb:
				// link opens it instead.
				ctx.getPackageManager().getPackageInfo("com.facebook.katana", 0);				
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000001"));
		} catch (Exception e) {		
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplepublisher"));
		}
	
		return intent;
	}
	
	private void initGUI() 
	{
		// Add a spinner to the action bar.	
		m_Settings= getSharedPreferences(Consts.PREFS_NAME, MODE_PRIVATE);
	    m_Editor = m_Settings.edit();
	    
        m_AppURI = m_Urls.getUri();
        m_AppURL = m_Urls.getUrl();
        m_AppName = (String) getResources().getText(R.string.app_name);
        
	    // Each page fragment is created once here and reused by every navigation replace.
	    m_FragAbout = new RFI_About();
	    m_FragFeedBack = new RFI_Feedback().setup(m_AppName, m_AppURI, 1);
	    // Rate clicks in both app-page fragments go through switchToFeedback, so the list
	    // selection and the shown page stay in step.
	    m_FragLiveAbout = new LiveAboutFrag() {			
			@Override
			public void onRateButtonClick() {
				switchToFeedback();
			}
		}.setup(m_AppURI);	    
	    m_FragLiveUpsale = new LiveUpSaleFrag() {
			
			@Override
			public void onBuyButtonClick(String sku) {
				onBuyClick(sku);				
			}

			@Override
			public void onRateButtonClick() {
				switchToFeedback();				
			}
		};
	
		// checkPaid reads m_Settings, so this call has to follow the preferences load above.
		m_FragLiveUpsale.setup(m_AppURI, checkPaid(Consts.SKU), checkPaid(Consts.SKU2));		
		m_FragXmas = new RFI_Xmas_Ad().setup(new XmasUrlsFree(this, m_BuildType).getUri());

	    m_FBIntent = createFacebookIntent();
	    

	    
	    // Entry order here fixes the positions handled in onNavigationItemSelected.
	    ArrayAdapter<CharSequence> list = new ArrayAdapter<CharSequence>(m_Context, R.layout.sherlock_spinner_item);
        // Add spinner normal mode items.
        list.add(m_AppName);
        list.add("Feedback");
        list.add("About us");
        list.add("Find more of our Games");
        list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);

        // Set up spinner mode.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);        
        getSupportActionBar().setListNavigationCallbacks(list, this);	    
	}	
	
	
	/**
	 * Does nothing in this class. The upsale fragment's buy callback calls it with the chosen SKU.
	 */
	public void onBuyClick(String sku) {
	}
	
	
	public void broadcastLoadSettings(String sku)
	{		
		// Posts the SKU as a LoadSettingsEvent on the application event bus.
		HalloweenApplication.getEventBus().post(new LoadSettingsEvent(sku));			
	}	    
	
	
    private void switchToFeedback()
    {
    	// Select the Feedback item in the navigation list; its callback shows the page. A second
    	// replace by the same fragment would blank it with this support library.
    	getSupportActionBar().setSelectedNavigationItem(1);	    	
    }    
    
    
	@Override
	protected void onSaveInstanceState(Bundle state) 
	{		
		state.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");		
	}	    	    
    
	
	/**
	 * Purchase flags are stored per installation: the key is the SKU string followed by
	 * Installation.id, and a missing key reads as not paid.
	 */
	private boolean checkPaid(String sku)
	{				
		String id = Installation.id(this);
		return m_Settings.getBoolean(sku + id, false);		
	}	    
}
