/*
 * Re-exports layout view ids from R.id as constants under the names the earnings code uses. Each
 * constant holds exactly its R.id value, so these names must track the ids in the layouts.
 */
package app.attrs;

import com.dalvetro.R;

/**
 * The view ids the earnings screens and dialogs look up, under the names they use.
 */
public final class ViewIds {
    public static final int promotePostUrlInput = R.id.promotePostUrlInput, promoteSubmitButton = R.id.promoteSubmitButton,
            promoteCancelButton = R.id.promoteCancelButton;
    public static final int walletAddressInput = R.id.walletAddressInput, walletCurrencyText = R.id.walletCurrencyText,
            walletSaveButton = R.id.walletSaveButton, walletCancelButton = R.id.walletCancelButton,
            walletCloseButton = R.id.walletCloseButton;
    public static final int titleText = R.id.titleText, backButton = R.id.backButton, carouselView = R.id.carouselView,
            listView = R.id.listView, emptyView = R.id.emptyView;
    /**
     * The upper-case constants follow the ids' own upper-case names.
     */
    public static final int TVTITLETXT = R.id.TVTITLETXT, IVBACK = R.id.IVBACK, TVAVAILABLEBALANCE = R.id.TVAVAILABLEBALANCE,
            TVCURRENCYTYPE = R.id.TVCURRENCYTYPE, TVRTWALLETADDRESS = R.id.TVRTWALLETADDRESS,
            TVTOTALEXCHANGEAMOUNT = R.id.TVTOTALEXCHANGEAMOUNT, EDUSDVALUES = R.id.EDUSDVALUES,
            TVAMOUNTINCRYPTO = R.id.TVAMOUNTINCRYPTO, TVADDWITHDRAW = R.id.TVADDWITHDRAW, RVMARQUEEITEM = R.id.RVMARQUEEITEM;

    /**
     * Private constructor, since the class only carries constants and is never instantiated.
     */
    private ViewIds() {
    }
}
