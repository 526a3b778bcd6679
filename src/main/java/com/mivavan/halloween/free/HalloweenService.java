/*
 * Runs the live wallpaper and keeps two purchasable packs' unlock flags in step with the store
 * that matches the build type. onCreate opens the preferences, and onCreateEngine must come after
 * it because it reads them to seed the static Consts flags, starts Market or Amazon billing, and
 * only then builds the LiveBase game that the engine wraps. Store callbacks all lead into
 * activePurchase and deactivePurchase. These write a per-install boolean keyed by SKU plus
 * installation id, copy it into Consts and tell the running game to refresh.
 */
package com.mivavan.halloween.free;

import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.mivavan.games.BuildType;
import com.mivavan.games.GameInfo;
import com.mivavan.games.Installation;
import com.mivavan.games.MyApps;

import core.halloween.Consts;
import core.halloween.HalloweenScreen;

import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.ServiceBillingObserver;
import net.robotmedia.billing.model.Transaction;

import rfi2d.engine.live.LiveBase;
import rfi2d.engine.live.MyWallPaperService;
import rfi2d.engine.live.ScreenBase;

public class HalloweenService extends MyWallPaperService {
	
	/**
	 * Opened in onCreate. checkPaid and both purchase handlers read it, so it must exist before
	 * onCreateEngine runs.
	 */
	protected SharedPreferences m_Settings;
	/**
	 * One editor is reused for every write, and each handler commits before it notifies the game.
	 */
	protected SharedPreferences.Editor m_Editor;
	/**
	 * Null until onCreateEngine assigns it. initBilling_Market runs updateOwnedItems_Market before
	 * that assignment, so the handlers' null checks matter on the first call.
	 */
	private LiveBase m_Game = null;
	private ServiceBillingObserver m_BillingObserver_Market = null;
	private BasePurchasingObserver m_BillingObserver_Amazon = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		//Preferences that hold the purchase state.
		m_Settings = getSharedPreferences("ScreamPrefsFile", 0);	
		m_Editor = m_Settings.edit();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// AppType is set before billing starts because updateOwnedItems_Market does nothing unless
		// it equals HALLOWEEN_FREE.
		Consts.AppType = MyApps.HALLOWEEN_FREE;
		Consts.PACKAGE_NAME = getApplicationContext().getPackageName();
		Consts.AppBuildType = GameInfo.getBuildType(this);
		// Seeds the pack flags from stored values, so earlier purchases count before any store
		// replies.
		Consts.MobPack1 = checkPaid("halloween_mobpac001");
		Consts.MobPack2 = checkPaid("halloween_mobpac002");

		// Any other build type starts no billing, and the packs then depend only on the stored
		// flags.
		if (Consts.AppBuildType == BuildType.MARKET){
			initBilling_Market();
		}else if (Consts.AppBuildType == BuildType.AMAZON){
			initBilling_Amazon();
		}
		
		// Only getStartScreen does work in this subclass; the other overrides return false or are
		// empty.
		m_Game = new LiveBase(this) {
			final public boolean loadAssets(){
				return false;		
			}	
			final public ScreenBase getStartScreen(){		
				return new HalloweenScreen(this);
			}
			final public void logEvent(String strEventID){
				
			}
			final public void exitLive(){
				
			}
			final public void touch(MotionEvent objMotionEvent){
			}
		};

		return new MyWallPaperService.MyWallpaperEngine(m_Game);
	}
	
	
	
	/**
	 * The key is the SKU followed by the installation id. A missing key reads as false, so a fresh
	 * install starts with both packs locked.
	 */
	private boolean checkPaid(String strSKU) {
		String unique_id = Installation.id(this);
        //Are we already activated for this sku?
		return m_Settings.getBoolean(strSKU + unique_id, false);
	}
	
	
	/**
	 * Does nothing when the flag is already true, so repeated reports from restores, updates and
	 * purchases do not rewrite preferences or reload the game. The SKU match ignores case, but the
	 * stored key uses strSKU exactly as passed; callers pass the lowercase literals.
	 */
	private void activePurchase(String strSKU){
		String unique_id = Installation.id(this);
	    
		//Only act if this sku isn't active yet.
		if (!m_Settings.getBoolean(strSKU + unique_id, false)){
			m_Editor.putBoolean(strSKU + unique_id, true);

			//Check to see what item was purchased.
			if (strSKU.equalsIgnoreCase("halloween_mobpac001")){
				Consts.MobPack1 = true;
			}
			if (strSKU.equalsIgnoreCase("halloween_mobpac002")){
				Consts.MobPack2 = true;
			}
			
			// commit writes synchronously, so the flag is stored before the game reloads its
			// settings.
			m_Editor.commit();
			//Reload settings in the running wallpaper.
			if (m_Game != null){
				m_Game.loadSettings();
			}
		}
	}
	
	/**
	 * Mirrors activePurchase. It acts only when the flag is currently true, clears it, and
	 * notifies the game through resume.
	 */
	private void deactivePurchase(String strSKU){
		String unique_id = Installation.id(this);
	    
		//Only act if this sku is currently active.
		if (m_Settings.getBoolean(strSKU + unique_id, false)){
			m_Editor.putBoolean(strSKU + unique_id, false);

			//Check to see what item was revoked.
			if (strSKU.equalsIgnoreCase("halloween_mobpac001")){
				Consts.MobPack1 = false;
			}
			if (strSKU.equalsIgnoreCase("halloween_mobpac002")){
				Consts.MobPack2= false;
			}
			
			m_Editor.commit();
			if (m_Game != null){
				m_Game.resume();
			}
		}
	}
	
	
	
	/**
	 * The callbacks run as a chain once the observer is registered: onSdkAvailable asks for the
	 * user id, its response asks for all purchase updates, and the receipts then activate or
	 * revoke packs.
	 */
	private void initBilling_Amazon() {
		m_BillingObserver_Amazon = new BasePurchasingObserver(this) {
			@Override
			 public void onItemDataResponse(ItemDataResponse response) {
			
			 }

			 @Override
			 public void onPurchaseResponse(PurchaseResponse response) {
				 // If the request succeeded, the purchase receipt is included in the response.
				 if (response.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL || 
						 response.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED) {
					 
					 Receipt r = response.getReceipt();
						// Only entitled item types unlock a pack; receipts of any other type are
						// ignored.
						if (r.getItemType() == Item.ItemType.ENTITLED) {
							if (r.getSku().equalsIgnoreCase("halloween_mobpac001")){
								activePurchase("halloween_mobpac001");
							}
							if (r.getSku().equalsIgnoreCase("halloween_mobpac002")){
								activePurchase("halloween_mobpac002");
							}
						}
				 }
			 }

			 @Override
		        public void onSdkAvailable(boolean isSandboxMode) {
		          // Call this method to initialize our purchasing environment
				 PurchasingManager.initiateGetUserIdRequest();
		        }

			 @Override
		        public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
				 
				 // Offset.BEGINNING asks for the whole purchase history each time, so packs bought
				 // in an earlier session are restored.
				 PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);

				 }

			 @Override
		        public void onPurchaseUpdatesResponse(
		        		PurchaseUpdatesResponse purchseUpdatesResponse) {
					// One flag covers the whole response. If any pack receipt is accepted, no
					// revocation in that same response is applied. For example, a receipt for
					// mobpac001 plus a revoked mobpac002 leaves mobpac002 active.
					boolean accepted = false;
		            if (purchseUpdatesResponse.getPurchaseUpdatesRequestStatus() == PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL) {
		              for (final Receipt receipt : purchseUpdatesResponse.getReceipts()) {
				            	  if (receipt.getSku().equalsIgnoreCase("halloween_mobpac001") && receipt.getItemType() == Item.ItemType.ENTITLED) {
										activePurchase("halloween_mobpac001");
				            		  	accepted = true;
				            	  }

				            	  if (receipt.getSku().equalsIgnoreCase("halloween_mobpac002") && receipt.getItemType() == Item.ItemType.ENTITLED) {
										activePurchase("halloween_mobpac002");
				            		  	accepted = true;
				            	  }
		              }
		            }
		            
		            // The revoked list is walked even when the status is not SUCCESSFUL; accepted
		            // is then still false.
		            for (String revokedSku : purchseUpdatesResponse.getRevokedSkus()) {
				            	  if (revokedSku.equalsIgnoreCase("halloween_mobpac001") && !accepted){
										deactivePurchase("halloween_mobpac001");
				            	  }
				            	  
				            	  if (revokedSku.equalsIgnoreCase("halloween_mobpac002") && !accepted){
										deactivePurchase("halloween_mobpac002");
				            	  }
		            }
		        }	 
		};
		PurchasingManager.registerObserver(m_BillingObserver_Amazon);
	}

	/**
	 * The order is: configuration, then observer registration, then checkBillingSupported, whose
	 * callback may restore transactions, then an immediate scan of the transactions already stored
	 * locally.
	 */
	private void initBilling_Market() {
		if (Consts.AppBuildType == BuildType.MARKET) {
			BillingController.setDebug(false);
			BillingController.setConfiguration(new BillingController.IConfiguration() {
			      @Override
				public byte[] getObfuscationSalt() {
			        //Placeholder salt.
			        return new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
			      }

			      @Override
				public String getPublicKey() {
			        return "YOUR_PUBLIC_KEY";
			      }
			});

			//This is how we listen to purchase events and restore transactions.
			m_BillingObserver_Market = new ServiceBillingObserver(this) {
			@Override
			public void onBillingChecked(boolean supported) {
				onBillingChecked_Market(supported);
			}
			
			@Override
			public void onSubscriptionChecked( boolean supported) {
		   
			}
			@Override
			public void onPurchaseIntent( String itemId, PendingIntent purchaseIntent) {
				
			}
			@Override
			public void onPurchaseStateChanged( String itemId, Transaction.PurchaseState state) {
				// Ignores itemId and state and rescans the full transaction list instead.
				updateOwnedItems_Market();
			}
			@Override
			public void onRequestPurchaseResponse( String itemId, BillingRequest.ResponseCode response) {
				
			}
			};
			  
			BillingController.registerObserver(m_BillingObserver_Market);
			BillingController.checkBillingSupported(this);
			updateOwnedItems_Market();

		}
		}
	
	/**
	 * Called from the observer's onBillingChecked. When billing is unsupported, nothing is
	 * restored and the stored flags stand.
	 */
	public void onBillingChecked_Market(boolean supported) {
		if (supported) {
			//Restore anything as needed
		    restoreTransactions_Market();
		}

	}	
	
	private void restoreTransactions_Market() {
		// The observer's restored flag guards this, so a restore is only requested when the
		// observer says transactions have not been restored yet.
		if (!m_BillingObserver_Market.isTransactionsRestored()) {
			BillingController.restoreTransactions(this);
		}

	}

	/**
	 * Walks every stored transaction. PURCHASED activates a pack, REFUNDED deactivates it, and
	 * other states are ignored. Entries apply in list order, so [PURCHASED 001, REFUNDED 001] ends
	 * with pack 1 locked.
	 */
	private void updateOwnedItems_Market() {
		if (Consts.AppType == MyApps.HALLOWEEN_FREE){
			//NOTE: This is for the Free version 
			List<Transaction> transactions = BillingController.getTransactions(this);
			for (Transaction t : transactions) {
				if (t.purchaseState == Transaction.PurchaseState.PURCHASED) {
					if (t.productId.equalsIgnoreCase("halloween_mobpac001")){
						activePurchase("halloween_mobpac001");
					}
					if (t.productId.equalsIgnoreCase("halloween_mobpac002")){
						activePurchase("halloween_mobpac002");
					}
				}
				if (t.purchaseState == Transaction.PurchaseState.REFUNDED) {
					if (t.productId.equalsIgnoreCase("halloween_mobpac001")){
						deactivePurchase("halloween_mobpac001");
					}
					if (t.productId.equalsIgnoreCase("halloween_mobpac002")){
						deactivePurchase("halloween_mobpac002");
					}
				}
					
			}
		}
	}

}
