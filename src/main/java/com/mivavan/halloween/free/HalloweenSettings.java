/*
 * Settings screen for the free build that adds store purchasing to BaseSettings. onCreate fixes
 * the build type and URL helper before super.onCreate, then starts Market or Amazon billing. Store
 * results go through activePurchase and deactivePurchase, which update the same per-install
 * preference keys and Consts flags the wallpaper service uses and then rebuild the visible tab.
 * onBuyClick starts a purchase with whichever store matches the build, and enableShop flags the
 * upsale once a store reports it is ready.
 */
package com.mivavan.halloween.free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.mivavan.games.urls.HalloweenUrlsFree;

import core.halloween.BaseSettings;
import core.halloween.Consts;

import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class HalloweenSettings extends BaseSettings {
	/**
	 * Registered in initBilling_Market and unregistered in onDestroy for Market builds.
	 */
	private AbstractBillingObserver m_BillingObserver_Market = null;
	private BasePurchasingObserver m_BillingObserver_Amazon = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Assigned before super.onCreate so both are already set while the base class's onCreate
		// runs.
		m_BuildType = GameInfo.getBuildType(this);
		m_Urls = new HalloweenUrlsFree(this, m_BuildType);
		super.onCreate(savedInstanceState);
		
		if (m_BuildType == BuildType.MARKET){
			initBilling_Market();
		}else if (m_BuildType == BuildType.AMAZON){
			initBilling_Amazon();
		}
	}
	

	@Override
	public void onDestroy() {
		// Only the Market observer is unregistered here.
		if (Consts.AppType == MyApps.HALLOWEEN_FREE) {
			if (m_BuildType == BuildType.MARKET){
			BillingController.unregisterObserver(m_BillingObserver_Market);
			}
		}
		super.onDestroy();
	}
	
	
	
	/**
	 * Uses the same SKU-plus-installation-id key as the wallpaper service and acts only when the
	 * flag is false. After committing, it passes the SKU to broadcastLoadSettings. It then empties
	 * the g_main container and redraws from the selected navigation tab.
	 */
	private void activePurchase(String strSKU){
		String unique_id = Installation.id(m_Context);
	    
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
			
			m_Editor.commit();
			//Send broadcast to reload settings.
			broadcastLoadSettings(strSKU);
			
			ViewGroup m_Container = (ViewGroup) findViewById(R.id.g_main);
			m_Container.removeAllViews();
			//Fragments
			//Base Stuff - Current displayed fragment?
			int intIndex = getSupportActionBar().getSelectedNavigationIndex();
			// On tab 0, owning both packs shows About, and otherwise the upsale is refreshed. For
			// example, MobPack1 true and MobPack2 false calls SetupView(true, false). Any other
			// tab jumps back to tab 0.
			if (intIndex == 0){
				//Information - Choose to display Upsale or About
				if (Consts.MobPack1 && Consts.MobPack2){
					//Show the About page. We are pro!
					getSupportFragmentManager().beginTransaction().replace(android.R.id.content, m_FragLiveAbout).commit();
				}else{
					//Show the ad
					m_FragLiveUpsale.SetupView(Consts.MobPack1,Consts.MobPack2);
				}
			}else{
				//Now switch to the first tab
				getSupportActionBar().setSelectedNavigationItem(0);
			}
		}
	}
	
	/**
	 * Acts only when the flag is true. Unlike activePurchase, it sends no broadcast. On tab 0 it
	 * puts the upsale back only if that fragment is not already added.
	 */
	private void deactivePurchase(String strSKU){
		String unique_id = Installation.id(m_Context);
	    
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
			
			ViewGroup m_Container = (ViewGroup) findViewById(R.id.g_main);
			m_Container.removeAllViews();
			//Fragments
			//Base Stuff - Current displayed fragment?
			int intIndex = getSupportActionBar().getSelectedNavigationIndex();
			if (intIndex == 0){
				//Show the Upsale, unless it is shown: replacing it by itself would blank it with this support library.
				if (!m_FragLiveUpsale.isAdded())
					getSupportFragmentManager().beginTransaction().replace(android.R.id.content, m_FragLiveUpsale).commit();
			}else{
				//Now switch to the first tab
				getSupportActionBar().setSelectedNavigationItem(0);
			}
		}
	}
	/**
	 * Sets the upsale's ButtonState flag. The null check covers the case where the fragment does
	 * not exist yet.
	 */
	private void enableShop(){
		if (m_FragLiveUpsale != null){
			m_FragLiveUpsale.ButtonState = true;
		}
	}
	/**
	 * Follows the same callback chain as the wallpaper service: SDK available, then user id, then
	 * full purchase updates. In addition, the shop is enabled as soon as the SDK reports in.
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
				 // Runs right after the user id request is sent, without waiting for its response.
				 enableShop();
		        }

			 @Override
		        public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
				 
				 PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);

				 }

			 @Override
		        public void onPurchaseUpdatesResponse(
		        		PurchaseUpdatesResponse purchseUpdatesResponse) {
					// A single flag covers the whole response. Any accepted pack receipt stops
					// every revocation in the same response from being applied.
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
	 * Registers the observer, asks whether billing and subscriptions are supported, and scans the
	 * locally stored transactions at once instead of waiting for those replies.
	 */
	private void initBilling_Market() {
		if (Consts.AppType == MyApps.HALLOWEEN_FREE && 
			m_BuildType == BuildType.MARKET) {

			//This is how we listen to purchase events and restore transactions.
			m_BillingObserver_Market = new AbstractBillingObserver(this) {
			@Override
			public void onBillingChecked(boolean supported) {
				onBillingChecked_Market(supported);
			}
			
			@Override
			public void onSubscriptionChecked( boolean supported) {
		   
			}
			@Override
			public void onPurchaseStateChanged( String itemId, Transaction.PurchaseState state) {
				onPurchaseStateChanged_Market(itemId,state);
			}
			@Override
			public void onRequestPurchaseResponse( String itemId, BillingRequest.ResponseCode response) {
				
			}
			};
			  
			BillingController.registerObserver(m_BillingObserver_Market);
			BillingController.checkBillingSupported(m_Context);
			BillingController.checkSubscriptionSupported(m_Context);
			updateOwnedItems_Market();

		}
		}
	/**
	 * Builds a warning dialog that cannot be cancelled. Its OK button has a null listener, so it
	 * only dismisses the dialog.
	 */
	private Dialog createDialog(int titleId, int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null);
		return builder.create();
	}
	/**
	 * When billing is supported, transactions are restored and the shop is enabled. Otherwise a
	 * dialog is shown and ButtonState is left unchanged.
	 */
	public void onBillingChecked_Market(boolean supported) {
		if (supported) {
			//Restore anything as needed
		    restoreTransactions_Market();
		    enableShop();
		} else {
			//Market doesn't exist alert.
			createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message).show();
		}

	}	
	
	public void onPurchaseStateChanged_Market(String itemId,
			Transaction.PurchaseState state) {
		updateOwnedItems_Market();
	}
	
	
	private void restoreTransactions_Market() {
		if (!m_BillingObserver_Market.isTransactionsRestored()) {
			BillingController.restoreTransactions(m_Context);
		}

	}

	/**
	 * Same scan as the wallpaper service: PURCHASED activates, REFUNDED deactivates, applied in
	 * list order. A toast appears for every purchased pack transaction the scan meets, whether or
	 * not activePurchase changed anything.
	 */
	private void updateOwnedItems_Market() {
		if (Consts.AppType == MyApps.HALLOWEEN_FREE){
			//NOTE: This is for the Free version 
			List<Transaction> transactions = BillingController.getTransactions(m_Context);
			for (Transaction t : transactions) {
				if (t.purchaseState == Transaction.PurchaseState.PURCHASED) {
					if (t.productId.equalsIgnoreCase("halloween_mobpac001")){
						activePurchase("halloween_mobpac001");
						Toast.makeText(m_Context, "Monster Pack I is now active.", Toast.LENGTH_SHORT).show();
					}
					if (t.productId.equalsIgnoreCase("halloween_mobpac002")){
						activePurchase("halloween_mobpac002");
						Toast.makeText(m_Context, "Monster Pack II is now active.", Toast.LENGTH_SHORT).show();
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
			m_Editor.commit();
			
		}
	}
	
	/**
	 * Returns false when there is no active network, which shows up as a null NetworkInfo, or when
	 * that network is not connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	
	/**
	 * The store request is sent before the network check, so the check only shows a toast and does
	 * not stop the request. Build types other than these two send no store request but still reach
	 * super.onBuyClick.
	 */
	@Override
	public void onBuyClick(String SKU){
		if (m_BuildType == BuildType.MARKET){
		BillingController.requestPurchase(m_Context, SKU, true, null);
		}
		else if (m_BuildType == BuildType.AMAZON){
			PurchasingManager.initiatePurchaseRequest(SKU);
		}
		super.onBuyClick(SKU);
		
		if (!isNetworkAvailable()){
    		Toast.makeText(m_Context, "No internet connection detected.", Toast.LENGTH_SHORT).show();
		}
	}
}
