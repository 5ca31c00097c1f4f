/*
 * Exercises the ICO profile screen for its owner and for a visitor. openOwnIco seeds the server's
 * coin store with a token, two future sales, investment figures and one skill, signs the owner in,
 * and waits for the pre-sale countdown header, which most tests start from. Edit dialogs are
 * opened with dialogAfter, filled with set and saved, after which the test checks both the record
 * stored on the server and the refreshed screen. List rows are read through shown, which forces a
 * layout so that RecyclerView creates view holders under Robolectric.
 */
package com.dalvetro.dashBoard.IcoProfile.activity;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.utils.TagView.TagContainerLayout;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class IcoProfileActivityTest extends AppTestBase {

    /**
     * Builds one sale record with the given start and end; the numeric fields are strings, and the
     * edit test reads them back with getString.
     */
    private static JSONObject sale(String start, String end) throws Exception {
        return new JSONObject().put("start", start).put("end", end).put("price", "2").put("bonuses", "5")
                .put("investmentMin", "100").put("investmentMax", "900");
    }

    /** The signed-in owner of an ICO whose pre-sale starts in 2030. */
    private IcoProfileActivity openOwnIco() throws Exception {
        BackendServer.Account acme = signIn("acme");
        acme.accountType = 1;
        // The distribution puts 60 of a total of 100 up for sale, which the screen shows as "60
        // (60%)" in the first test.
        server.coins.icos.put("acme", new JSONObject()
                .put("token", new JSONObject().put("acronym", "ACM").put("platform", "Ethereum").put("securityToken", false)
                        .put("utilityToken", true).put("distribution", new JSONObject().put("forSale", 60)
                                .put("teamAndAdvisors", 20).put("bounty", 10).put("other", 10).put("total", 100)))
                .put("preSale", sale("2030-01-01T00:00:00Z", "2030-02-01T00:00:00Z"))
                .put("mainSale", sale("2030-03-01T00:00:00Z", "2030-04-01T00:00:00Z"))
                .put("investment", new JSONObject().put("hardCap", "1000").put("softCap", "100").put("raised", "50")
                        .put("accepting", "ETH").put("restrictedCountries", "none").put("updated", "2026-01-01T00:00:00Z")));
        // A single skill, so the tag container is expected to hold exactly one tag.
        server.coins.about.put("acme", new JSONObject().put("skills", new org.json.JSONArray().put("defi")));
        IcoProfileActivity a = open(IcoProfileActivity.class, new Intent(app, IcoProfileActivity.class).putExtra("user_name", "acme"));
        // Both sales lie in the future, so once loading is done the header shows the pre-sale
        // countdown; waiting for it means the whole profile has loaded.
        waitFor(() -> text(a, R.id.txtSaleHeader).equals("Pre-sale starts in"));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The click has to open a dialog, because the latest dialog shown is what gets returned.
     */
    private static Dialog dialogAfter(Activity a, int id) {
        click(a, id);
        return ShadowDialog.getLatestDialog();
    }

    private static void set(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    private static View shown(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Measuring and laying out by hand at 1000 by 2000 makes the RecyclerView bind its rows;
        // without it findViewHolderForAdapterPosition finds no holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Returns null while the position has no bound row, which lets callers poll through
        // waitFor.
        return h == null ? null : h.itemView;
    }

    /** The text of a view in a shown row, or null while the list has no such row. */
    private static String rowText(Activity a, int list, int position, int id) {
        View r = shown(a, list, position);
        return r == null ? null : ((TextView) r.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int list, int position) throws InterruptedException {
        // Polls until shown finds the row, so taps happen only after the list has loaded.
        return waitFor(() -> shown(a, list, position));
    }

    @Test
    public void saleCountdownAboutSummaryTagsAndAttachments() throws Exception {
        IcoProfileActivity a = openOwnIco();
        // The footer holds the countdown text, so it is not empty once the sale header is set.
        assertTrue(text(a, R.id.txtSaleFooter).length() > 0);
        assertEquals("ACM", text(a, R.id.txtToken));
        assertEquals("60 (60%)", text(a, R.id.txtTokenSale));
        assertEquals(1, ((TagContainerLayout) a.findViewById(R.id.tagcontainerLayout)).getChildCount());
        // attach a file: it is uploaded and the list comes back from the server
        File pdf = File.createTempFile("whitepaper", ".pdf");
        // Calls onActivityResult directly with request code 102 and the file Uri, skipping the
        // file picker.
        a.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The upload is asynchronous, so the test waits until the server holds exactly one
        // download for the ICO.
        waitFor(() -> server.coins.downloads.get("acme") != null && server.coins.downloads.get("acme").size() == 1);
        String path = server.coins.downloads.get("acme").get(0);
        assertTrue(path.endsWith(pdf.getName()));
        // The row's link shows the path the server stored, which proves the list was reloaded from
        // the server after the upload.
        waitFor(() -> path.equals(rowText(a, R.id.rvDownloadList, 0, R.id.txtLink)));
        click(row(a, R.id.rvDownloadList, 0).findViewById(R.id.txtDelete));
        // Deleting a row first removes the file on the server, and the list then empties on
        // reload, checked on the next line.
        waitFor(() -> server.coins.downloads.get("acme").isEmpty());
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rvDownloadList)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void ownerEditsTokenSaleDatesAndInvestment() throws Exception {
        IcoProfileActivity a = openOwnIco();
        Dialog token = dialogAfter(a, R.id.editToken);
        set(token, R.id.edToken, "");
        // An empty acronym is refused with a toast and the dialog stays open, so the same dialog
        // is filled in again below.
        click(token.findViewById(R.id.txtSave));
        assertEquals("Please enter token", toast());
        set(token, R.id.edToken, "ACX");
        set(token, R.id.edForSale, "70");
        set(token, R.id.edOther, "0");
        click(token.findViewById(R.id.txtSave));
        waitFor(() -> !token.isShowing());
        JSONObject saved = server.coins.icos.get("acme");
        assertEquals("ACX", saved.getJSONObject("token").getString("acronym"));
        waitFor(() -> text(a, R.id.acronym).equals("ACX"));
        // The for-sale share shows the new 70 once the token edit has been saved and the screen
        // has refreshed.
        assertEquals("70", text(a, R.id.forSaleShare));
        // the pre-sale price loses its thousands separators like the main sale's
        Dialog preSale = dialogAfter(a, R.id.editPreSale);
        set(preSale, R.id.edPrice, "1,500");
        click(preSale.findViewById(R.id.txtSave));
        waitFor(() -> !preSale.isShowing());
        assertEquals("1500", server.coins.icos.get("acme").getJSONObject("preSale").getString("price"));
        // The start is unchanged, so editing only the price keeps the sale's dates.
        assertEquals("2030-01-01T00:00:00Z", server.coins.icos.get("acme").getJSONObject("preSale").getString("start"));
        // raised is capped at the hard cap; a KYC link must be a URL
        Dialog invest = dialogAfter(a, R.id.editInvestment);
        assertEquals(app.getString(R.string.investment_details), ((TextView) invest.findViewById(R.id.txtTitle)).getText().toString());
        set(invest, R.id.edKYC, "not a link");
        // A KYC value that is not a URL is refused with a toast and keeps the dialog open.
        click(invest.findViewById(R.id.txtSave));
        assertEquals(a.getString(R.string.enter_valid_kyc_url), toast());
        set(invest, R.id.edKYC, "");
        set(invest, R.id.edRaised, "5000");
        click(invest.findViewById(R.id.txtSave));
        waitFor(() -> !invest.isShowing());
        assertEquals("1000", server.coins.icos.get("acme").getJSONObject("investment").getString("raised"));
        // caps beyond the int range are compared as well
        Dialog big = dialogAfter(a, R.id.editInvestment);
        set(big, R.id.edHardCap, "3000000000");
        set(big, R.id.edRaised, "5000000000");
        click(big.findViewById(R.id.txtSave));
        waitFor(() -> !big.isShowing());
        // Raised 5000000000 is capped to the hard cap 3000000000, which confirms the comparison
        // works past the int range.
        assertEquals("3000000000", server.coins.icos.get("acme").getJSONObject("investment").getString("raised"));
    }

    @Test
    public void aNewIcoOwnerFillsInTheTokenFromTheRecordItStartsWith() throws Exception {
        // No ICO record is seeded here, so the screen starts from whatever record the server gives
        // a new ICO account.
        signIn("acme").accountType = 1;
        IcoProfileActivity a = open(IcoProfileActivity.class, new Intent(app, IcoProfileActivity.class).putExtra("user_name", "acme"));
        // With no sales seeded the header shows the main-sale text instead of the pre-sale
        // countdown, which signals that loading finished.
        waitFor(() -> text(a, R.id.txtSaleHeader).equals(a.getString(R.string.main_sale_ends)));
        Dialog token = dialogAfter(a, R.id.editToken);
        set(token, R.id.edToken, "ACM");
        set(token, R.id.edPlatform, "Ethereum");
        click(token.findViewById(R.id.txtSave));
        waitFor(() -> text(a, R.id.acronym).equals("ACM"));
        // The platform typed into the same dialog is stored in the token along with the acronym.
        assertEquals("Ethereum", server.coins.icos.get("acme").getJSONObject("token").getString("platform"));
    }

    @Test
    public void ownerAddsEditsAndDeletesMilestones() throws Exception {
        IcoProfileActivity a = openOwnIco();
        Dialog add = dialogAfter(a, R.id.txtAddMilstone);
        assertEquals(app.getString(R.string.add_milestone), ((TextView) add.findViewById(R.id.txtTitle)).getText().toString());
        set(add, R.id.edDescription, "Mainnet");
        // A milestone with a description but no date is refused with the select-date toast.
        click(add.findViewById(R.id.txtSave));
        assertEquals(a.getString(R.string.select_date), toast());
        set(add, R.id.txtDate, "01-06-2030");
        click(add.findViewById(R.id.txtSave));
        waitFor(() -> server.coins.milestones.size() == 1);
        assertEquals("Mainnet", ((TextView) row(a, R.id.rvMileStone, 0).findViewById(R.id.txtDesc)).getText().toString());
        click(row(a, R.id.rvMileStone, 0).findViewById(R.id.imgEdit));
        Dialog edit = ShadowDialog.getLatestDialog();
        set(edit, R.id.edDescription, "Mainnet live");
        click(edit.findViewById(R.id.txtSave));
        waitFor(() -> server.coins.milestones.get(0).optString("description").equals("Mainnet live"));
        waitFor(() -> "Mainnet live".equals(rowText(a, R.id.rvMileStone, 0, R.id.txtDesc)));   // the reload after the edit has landed, its loading dialog gone
        click(row(a, R.id.rvMileStone, 0).findViewById(R.id.imgDelete));
        // Deleting asks for confirmation; the milestone is removed only after OK is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> server.coins.milestones.isEmpty());
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rvMileStone)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void ownerAddsAndRemovesTeamMembers() throws Exception {
        IcoProfileActivity a = openOwnIco();
        // The account exists so that the member's linked username leads to a real profile.
        server.addAccount("ada", "ada@mail.test", "secret1");
        Dialog add = dialogAfter(a, R.id.linAddTeamMember);
        set(add, R.id.edAddDialogTAPosition, "CTO");
        // Only a position is filled in, so the save is refused for the missing name.
        click(add.findViewById(R.id.txtAddDialogTASave));
        assertEquals("Please enter name", toast());
        set(add, R.id.edAddDialogTAName, "Ada");
        set(add, R.id.edAddDialogTAPosition, "CTO");
        set(add, R.id.edAddDialogTADalvetro, "ada");
        click(add.findViewById(R.id.txtAddDialogTASave));
        waitFor(() -> server.coins.members.size() == 1);
        // Members added through this dialog are stored with the type "member".
        assertEquals("member", server.coins.members.get(0).getString("type"));
        assertEquals("Ada", ((TextView) row(a, R.id.rvTeamMemberList, 0).findViewById(R.id.txtMemberNameRV)).getText().toString());
        click(row(a, R.id.rvTeamMemberList, 0).findViewById(R.id.imgDalvetro));   // linked to the account "ada"
        // Tapping the linked-account icon opens a profile for that username, passed as the
        // user_name extra.
        assertEquals("ada", waitFor(() -> shadowOf(a).getNextStartedActivity()).getStringExtra("user_name"));
        click(row(a, R.id.rvTeamMemberList, 0).findViewById(R.id.txtDeleteMember));
        // Removing a member also needs the confirmation dialog's OK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> server.coins.members.isEmpty());
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rvTeamMemberList)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void visitorsGetNoOwnerControls() throws Exception {
        // Seeds the ICO through its owner, after which a different user signs in and opens the
        // same profile as a visitor.
        openOwnIco();
        signIn("anna");
        IcoProfileActivity a = open(IcoProfileActivity.class, new Intent(app, IcoProfileActivity.class).putExtra("user_name", "acme"));
        waitFor(() -> text(a, R.id.txtSaleHeader).equals("Pre-sale starts in"));
        // Each owner control, including the profile edit button, has to be GONE for a visitor.
        for (int id : new int[]{R.id.editToken, R.id.editPreSale, R.id.txtAddMilstone, R.id.linAddTeamMember, R.id.txtAddFile, R.id.txtEditProfile})
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        // The visitor gets a Follow button instead.
        assertTrue(a.findViewById(R.id.txtFollow).isShown());
    }
}
