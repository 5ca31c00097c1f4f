/*
 * Runs the owner's own profile through editing the about section and adding, editing and deleting
 * an experience entry, checking the dialogs, the rows and what BackendServer stores. Opened on the
 * signed-in user's own name, the profile shows the add-experience button on its third tab.
 */
package app.feed.fragment;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest extends AppTestBase {

    @Test
    public void ownerEditsAboutAndAddsEditsDeletesExperience() throws Exception {
        BackendServer.Account anna = signIn("anna");
        UserProfileActivity a = open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class).putExtra("user_name", "anna"));
        // The tabs are filled in after the activity opens, so selecting index 2 waits until all
        // three exist.
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 3);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(2).select();
        assertEquals(View.VISIBLE, a.findViewById(R.id.txAddExperience).getVisibility());
        // about, once loaded with its locations: an empty website is refused, then text and a skill tag are saved
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rvProfExp)).getAdapter() != null);
        click(a, R.id.rlAbout);
        click(a, R.id.txEditAboutSection);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.about), ((TextView) d.findViewById(R.id.txtTitle)).getText().toString());
        click(d.findViewById(R.id.txtSave));
        // Saving with an empty website is refused with the enter_website toast, and the dialog
        // stays open for the fields below.
        assertEquals(app.getString(R.string.enter_website), toast());
        ((EditText) d.findViewById(R.id.edWebsites)).setText("anna.example");
        ((EditText) d.findViewById(R.id.edDescription)).setText("Trader");
        EditText skill = d.findViewById(R.id.edSkills);
        skill.setText("java");
        // The Done action turns the typed text into a skill tag, which is saved as the first entry
        // of the skills array.
        skill.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(d.findViewById(R.id.txtSave));
        // The server keeps the about data by user name, so the entry appears once the save request
        // has been handled.
        waitFor(() -> server.coins.about.containsKey("anna"));
        JSONObject about = server.coins.about.get("anna");
        assertEquals("anna.example", about.getString("website"));
        assertEquals("java", about.getJSONArray("skills").getString(0));
        waitFor(() -> ((TextView) a.findViewById(R.id.txtWebsite)).getText().toString().contains("anna.example"));
        // the reloaded locations are not added twice
        click(a, R.id.txEditAboutSection);
        assertEquals(3, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerLocation)).getCount());
        // experience: add, edit, delete
        click(a, R.id.rlExpienrence);
        click(a, R.id.txAddExperience);
        Dialog e = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.add_experience), ((TextView) e.findViewById(R.id.txtTitle)).getText().toString());
        ((EditText) e.findViewById(R.id.edPosition)).setText("Analyst");
        ((EditText) e.findViewById(R.id.edCompany)).setText("Acme");
        ((EditText) e.findViewById(R.id.edDescription)).setText("Charts");
        ((Spinner) e.findViewById(R.id.spinnerFromYear)).setSelection(2);   // 2023
        ((Spinner) e.findViewById(R.id.spinnerToMonth)).setSelection(2);   // March
        click(e.findViewById(R.id.txtSave));
        // This is the server's own list, so waits and later changes act on server state directly.
        List<JSONObject> exps = server.profiles.of(anna).entries.get("experience");
        waitFor(() -> exps.size() == 1);
        RecyclerView rv = a.findViewById(R.id.rvProfExp);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        // January 2023 to March 2025, counting both end months, is 27 months, shown as 2 yrs 3
        // mos.
        assertEquals("January 2023-March 2025 (2 yrs 3 mos)",
                ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtPeriod)).getText().toString());
        // A copy with id "later" is appended straight on the server, so the edit must keep the
        // edited entry at index 0.
        exps.add(new JSONObject(exps.get(0).toString()).put("id", "later"));   // a second entry, after it
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtEditExp));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edPosition)).setText("Lead");
        click(edit.findViewById(R.id.txtSave));
        // the edited entry keeps its place
        waitFor(() -> exps.size() == 2 && exps.get(0).optString("position").equals("Lead"));
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(0) != null);
        // Deleting the first row asks for confirmation; after OK one entry remains on the server
        // and in the list.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDeleteExp));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> exps.size() == 1 && rv.getAdapter().getItemCount() == 1);
    }
}
