/*
 * Lists six coin packs for in-app purchase through the Google Play billing IabHelper and starts a
 * purchase when one is tapped. onCreateView inflates the list, shows each pack's title with an
 * empty price and starts helper setup. Once setup succeeds and a network is available, an
 * inventory query with SKU details fills in the prices and consumes any coin packs already owned,
 * so they can be bought again. A tap maps the item view id to a SKU and request code, launches the
 * purchase flow and closes the dialog. Purchase results are only logged here.
 */
package com.quamevik.iknowwho.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.android.vending.billing.SkuDetails;
import com.quamevik.iknowwho.R;
import com.quamevik.iknowwho.consts.Sku;
import com.quamevik.iknowwho.utils.MyFont;
import com.quamevik.iknowwho.utils.NetworkState;

import java.util.ArrayList;
import java.util.List;

public class GetCoinsDialog extends DialogFragment implements View.OnClickListener {

    private static final String BASE64_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * One distinct request code per pack, handed to launchPurchaseFlow so that the activity result
     * can be told apart by pack.
     */
    public static final int COINS1_REQUEST = 10;
    public static final int COINS2_REQUEST = 20;
    public static final int COINS3_REQUEST = 30;
    public static final int COINS4_REQUEST = 40;
    public static final int COINS5_REQUEST = 50;
    public static final int COINS6_REQUEST = 60;


    public static final String TAG = GetCoinsDialog.class.getSimpleName();
    private IabHelper iabHelper ;

    private static final String DEBUG_TAG = "My";


    /**
     * Returns the helper created in onCreateView; it is null until the view has been created.
     */
    public IabHelper getIabHelper() {
        return iabHelper;
    }

    public interface OnBuyItemClickListener {
        public void onBuyItemClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Theme_NoBackground);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_coins, container, false);
        TextView tvCaption = (TextView) view.findViewById(R.id.tvCaption);
        tvCaption.setTypeface(MyFont.get(getActivity(), "fonts/pf_highway_sanspro_medium.ttf"));

        // Initialize Play Store for inApp purchases
        initializePlayStore();

        // Initialize Item view with caption
        initPurchaseItemView(view, R.id.coins5, Sku.COINS_1_TITLE, "");
        // Prices stay empty until the asynchronous inventory query answers. A failed setup, a
        // failed query or a missing network leaves them empty.
        initPurchaseItemView(view, R.id.coins10, Sku.COINS_2_TITLE, "");
        initPurchaseItemView(view, R.id.coins30, Sku.COINS_3_TITLE, "");
        initPurchaseItemView(view, R.id.coins75, Sku.COINS_4_TITLE, "");
        initPurchaseItemView(view, R.id.coins150, Sku.COINS_5_TITLE, "");
        initPurchaseItemView(view, R.id.coins200, Sku.COINS_6_TITLE, "");

        return  view;
    }



    /**
     * Initialize Play Store for inApp purchases
     */
    private void initializePlayStore() {
        iabHelper = new IabHelper(getActivity(), BASE64_KEY);
        // Setup runs asynchronously, so everything that needs the store happens inside this
        // callback.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isFailure()) {
                    // Without a network no query is made, so prices stay empty and no owned packs
                    // are consumed.
                    if (NetworkState.isConnected(getActivity())) {
                        List<String> listItem = new ArrayList<String>();
                        listItem.add(Sku.COINS_6_ID);
                        listItem.add(Sku.COINS_1_ID);
                        listItem.add(Sku.COINS_2_ID);
                        listItem.add(Sku.COINS_3_ID);
                        listItem.add(Sku.COINS_4_ID);
                        listItem.add(Sku.COINS_5_ID);
                        // The true flag asks for SKU details as well as owned purchases, and those
                        // details supply the prices.
                        iabHelper.queryInventoryAsync(true, listItem, new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                if (!result.isFailure()) {
                                    // Prices are filled in before consumption starts; both steps
                                    // read the same inventory snapshot.
                                    showPurchaseItemsInformation(inv);
                                    consumeNeededPurchases(inv);
                                } else {
                                    Log.e(DEBUG_TAG, "Purchase inventory not received from GooglePlay");
                                }
                            }
                        });
                    }

                } else {
                    Log.e(DEBUG_TAG, "PlayStore not initialized. Result: " + result.getMessage());
                }
            }
        });
    }

    /**
     * Get needed purchases from the inventory and consume them to be able to buy them later
     */
    private void consumeNeededPurchases(Inventory inv) {
        // Only packs found in the inventory are collected, so when nothing is owned an empty list
        // is passed on.
        List<Purchase> purchases = new ArrayList<Purchase>();
        addPurchaseToListIfNotNull(purchases, inv, Sku.COINS_1_ID);
        addPurchaseToListIfNotNull(purchases, inv, Sku.COINS_2_ID);
        addPurchaseToListIfNotNull(purchases, inv, Sku.COINS_3_ID);
        addPurchaseToListIfNotNull(purchases, inv, Sku.COINS_4_ID);
        addPurchaseToListIfNotNull(purchases, inv, Sku.COINS_5_ID);
        addPurchaseToListIfNotNull(purchases, inv, Sku.COINS_6_ID);

        iabHelper.consumeAsync(purchases, new IabHelper.OnConsumeMultiFinishedListener() {

            @Override
            public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                // Results are paired with purchases by index, which relies on both lists having
                // the same order and length.
                for (int i = 0; i != purchases.size(); i++) {
                    Log.d(DEBUG_TAG, "Consume purchase " + purchases.get(i).getSku() + " with result " + results.get(i).getMessage());
                }
            }
        });
    }

    private void addPurchaseToListIfNotNull(List<Purchase> list, Inventory inventory, String purchaseSKU) {
        // A SKU with no recorded purchase yields null and is skipped.
        Purchase purchase = inventory.getPurchase(purchaseSKU);
        if (purchase != null) {
            list.add(purchase);
        }
    }

    /**
     * Show to the user details about the available in-apps.
     */
    private void showPurchaseItemsInformation(Inventory inv) {
        // The pairing of view ids and SKUs here must match the one in onClick and onCreateView,
        // for example R.id.coins5 with COINS_1.
        initPurchaseItemWithSkuPrice(inv.getSkuDetails(Sku.COINS_1_ID), R.id.coins5, Sku.COINS_1_TITLE);
        initPurchaseItemWithSkuPrice(inv.getSkuDetails(Sku.COINS_2_ID), R.id.coins10, Sku.COINS_2_TITLE);
        initPurchaseItemWithSkuPrice(inv.getSkuDetails(Sku.COINS_3_ID), R.id.coins30, Sku.COINS_3_TITLE);
        initPurchaseItemWithSkuPrice(inv.getSkuDetails(Sku.COINS_4_ID), R.id.coins75, Sku.COINS_4_TITLE);
        initPurchaseItemWithSkuPrice(inv.getSkuDetails(Sku.COINS_5_ID), R.id.coins150, Sku.COINS_5_TITLE);
        initPurchaseItemWithSkuPrice(inv.getSkuDetails(Sku.COINS_6_ID), R.id.coins200, Sku.COINS_6_TITLE);
    }

    private void initPurchaseItemWithSkuPrice(SkuDetails sku, int purchaseItemLayoutId, String caption) {
        String purchaseItemPrice;
        // A SKU the store did not return shows its price as "n/a". Either way the item is redrawn
        // through initPurchaseItemView.
        if (sku != null) {
            purchaseItemPrice = sku.getPrice();
            // getView() is null once the view is gone, and initPurchaseItemView then does nothing,
            // so a late query result is dropped.
            initPurchaseItemView(getView(), purchaseItemLayoutId,caption ,purchaseItemPrice);
        } else {
            purchaseItemPrice = "n/a";
            initPurchaseItemView(getView(), purchaseItemLayoutId,caption ,purchaseItemPrice);
        }
    }


    /**
     * Initialize the purchase item with its number of coins and price
     */

    private void initPurchaseItemView(View container, int itemResourceId,String coins, String price) {
            if (container != null) {
                // Each item is a nested layout, and its tvNumberOfCoins and tvPrice are looked up
                // inside it, so all six items can reuse the same child ids.
                View purchaseItem = container.findViewById(itemResourceId);
                if (purchaseItem != null) {
                    //Set the onClick listener to the item


                    purchaseItem.setOnClickListener(this);
                    //Set the coin caption
                    TextView tvCoin = (TextView) purchaseItem.findViewById(R.id.tvNumberOfCoins);
                    // The price is set only when the coin label exists, because the price lookup
                    // is nested inside this check.
                    if (tvCoin != null) {
                        tvCoin.setTypeface(MyFont.get(getActivity(),
                                                      "fonts/pf_highway_sanspro_regular.ttf"));
                        tvCoin.setText(coins);
                        //Set the price tag on the item
                        TextView tvPrice = (TextView) purchaseItem.findViewById(R.id.tvPrice);
                        if (tvPrice != null) {
                            tvPrice.setTypeface(MyFont.get(getActivity(),
                                                           "fonts/pf_highway_sanspro_regular.ttf"));
                            tvPrice.setText(price);
                        }
                    }
                }
            }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed after every click, right after the purchase flow is launched or
        // refused. Ids not listed here start no purchase.
        switch (v.getId()) {
            case R.id.coins5:
                purchaseItemRequest(Sku.COINS_1_ID,COINS1_REQUEST);
                break;
            case R.id.coins10:
                purchaseItemRequest(Sku.COINS_2_ID,COINS2_REQUEST);
                break;
            case R.id.coins30:
                purchaseItemRequest(Sku.COINS_3_ID,COINS3_REQUEST);
                break;
            case R.id.coins75:
                purchaseItemRequest(Sku.COINS_4_ID,COINS4_REQUEST);
                break;
            case R.id.coins150:
                purchaseItemRequest(Sku.COINS_5_ID,COINS5_REQUEST);
                break;
            case R.id.coins200:
                purchaseItemRequest(Sku.COINS_6_ID,COINS6_REQUEST);
                break;
        }
        //Finish this dialog fragment
        dismiss();
    }

    private void purchaseItemRequest(String sku, int requestCode) {
        try {
            // Network state is checked again at click time, independently of the check made after
            // setup.
            if (NetworkState.isConnected(getActivity())) {
                // The purchase outcome only reaches the log; this callback credits no coins.
                iabHelper.launchPurchaseFlow(getActivity(), sku, requestCode, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        if (result.isFailure()) {
                            Log.i(DEBUG_TAG, "Purchase failed: Result: " + result.getMessage());
                        } else {
                            Log.i(DEBUG_TAG, "Purchase successfull: " + result.getMessage());
                        }
                    }
                });
            } else {
                Toast.makeText(getActivity(), " No Network connection", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception thrown while launching the flow becomes a short toast instead of
            // propagating.
            Toast.makeText(getActivity(), "unknown error", Toast.LENGTH_SHORT).show();
        }
    }
}
