/*
 * Shows a user's About profile: location, website, description, three tag-style lists, and
 * collapsible experience, education and investment lists. setupListeners wires the section toggles
 * and the add and edit buttons, then reads user_name and calls fetchProfile. The CODE_29 reply
 * rebuilds every list and adapter. Add and edit dialogs refetch the whole profile when confirmed.
 * Delete dialogs send a POST instead, and the matching CODE_74, CODE_75 or CODE_76 reply removes
 * the pending item from the local list without a refetch.
 */
package app.feed.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.AboutFragmentBinding;
import app.dialog.AboutEditDialog;
import app.dialog.DetailsDialog;
import app.dialog.EducationEditDialog;
import app.dialog.ExperienceDialog;
import app.dialog.InvestmentDialog;
import app.model2.Education;
import app.model2.ProjectInfo;
import app.model2.UserAbout;
import app.model2.WorkExperience;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.dalvetro.R;
import com.google.gson.Gson;

import constants.ApiConstants;

import profile.adapters.EducationAdapter;
import profile.adapters.ExperienceAdapter;
import profile.adapters.InvestmentAdapter;
import profile.adapters.SkillsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.ConfirmListener;
import listeners.ItemClickListener;

import com.google.gson.reflect.TypeToken;

import utils.PrefsHelper;

public class UserProfileFragment extends Fragment implements ApiCallback {

    /**
     * Created in onCreateView before setupListeners, which reads and wires its views.
     */
    AboutFragmentBinding binding;
    private String userName;

    /**
     * Created once and refilled in place from listOfLocations; the About edit dialog receives this
     * same list.
     */
    private List<String> locations;
    /**
     * These three lists are replaced by new lists on every profile reply, which is why their
     * adapters are rebuilt each time.
     */
    private List<ProjectInfo> investments;
    private List<Education> educations;
    private List<WorkExperience> experiences;
    /**
     * The field names do not match the profile fields they receive: tags gets skills, languages
     * gets interests, certificates gets languages.
     */
    private List<String> tags;
    private List<String> languages;
    private List<String> certificates;

    private ExperienceAdapter experienceAdapter;
    private EducationAdapter educationAdapter;
    private InvestmentAdapter investmentAdapter;

    /**
     * Shared by all three lists. It holds the index last clicked in whichever list. A delete
     * response removes the entry that was confirmed for deletion in the matching list.
     */
    private int selectedPosition = 0;

    /**
     * The item confirmed for deletion in each list. The delete reply finds it with indexOf, so
     * nothing is removed unless the current list still holds an equal element.
     */
    private WorkExperience pendingExperience;
    private Education pendingEducation;
    private ProjectInfo pendingInvestment;

    /**
     * Last parsed About block, null until the first reply; it is passed to AboutEditDialog.
     */
    private UserAbout profile;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AboutFragmentBinding.inflate(getLayoutInflater(), container, false);
        setupListeners();
        return binding.getRoot();
    }

    private void setupListeners() {

        // Each header toggles its section: expanded shows the arrow at 0 degrees, collapsed at
        // 270.
        binding.rlAbout.setOnClickListener(v -> {
            if (binding.llAbout.getVisibility() == View.GONE) {
                binding.llAbout.setVisibility(View.VISIBLE);
                binding.imgAbout.setRotation(0);
            } else {
                binding.llAbout.setVisibility(View.GONE);
                binding.imgAbout.setRotation(270);
            }
        });

        binding.rlExperience.setOnClickListener(v -> {
            if (binding.llExperience.getVisibility() == View.GONE) {
                binding.llExperience.setVisibility(View.VISIBLE);
                binding.imgExperience.setRotation(0);
            } else {
                binding.llExperience.setVisibility(View.GONE);
                binding.imgExperience.setRotation(270);
            }
        });

        binding.rlInvestment.setOnClickListener(v -> {
            if (binding.llInvestment.getVisibility() == View.GONE) {
                binding.llInvestment.setVisibility(View.VISIBLE);
                binding.imgInvestment.setRotation(0);
            } else {
                binding.llInvestment.setVisibility(View.GONE);
                binding.imgInvestment.setRotation(270);
            }
        });

        binding.rlEducation.setOnClickListener(v -> {
            if (binding.llEducation.getVisibility() == View.GONE) {
                binding.llEducation.setVisibility(View.VISIBLE);
                binding.imgEducation.setRotation(0);
            } else {
                binding.llEducation.setVisibility(View.GONE);
                binding.imgEducation.setRotation(270);
            }
        });

        // The add buttons pass null to the editor, where a list's edit action passes the clicked
        // item.
        binding.txAddExperience.setOnClickListener(v -> {
            showExperienceEditor(null);
        });

        binding.txAddEducation.setOnClickListener(v -> {
            showEducationEditor(null);
        });

        binding.txAddInvestment.setOnClickListener(v -> {
            showInvestmentEditor(null);
        });

        binding.txEditAboutSection.setOnClickListener(v -> {
            // Confirming the About dialog reloads the whole profile instead of patching local
            // fields.
            new AboutEditDialog(getActivity(), profile, locations, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    fetchProfile();
                }
            }).show();
        });

        // The lists are created after the listeners are attached; that order works because the
        // listeners only read them on later clicks.
        locations = new ArrayList<>();
        experiences = new ArrayList<>();
        tags = new ArrayList<>();
        languages = new ArrayList<>();
        certificates = new ArrayList<>();
        investments = new ArrayList<>();
        educations = new ArrayList<>();

        Bundle bundle = getArguments();

        // With no arguments no request is sent and every section stays empty.
        if (bundle != null) {
            userName = bundle.getString("user_name");

            // The name is compared with the stored "user_name" ignoring case. Only the owner sees
            // the About edit button and the add buttons.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(getActivity(), "user_name"))) {
                binding.txEditAboutSection.setVisibility(View.VISIBLE);
                binding.txAddExperience.setVisibility(View.VISIBLE);
                binding.txAddEducation.setVisibility(View.VISIBLE);
                binding.txAddInvestment.setVisibility(View.VISIBLE);
            } else {
                binding.txEditAboutSection.setVisibility(View.GONE);
                binding.txAddExperience.setVisibility(View.GONE);
                binding.txAddEducation.setVisibility(View.GONE);
                binding.txAddInvestment.setVisibility(View.GONE);
            }

            fetchProfile();
        }

    }

    private void fetchProfile() {
        // The profile is requested without a progress dialog, and its reply is handled under
        // CODE_29.
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.social.example/api/v1/Users/about/" + userName,
                null, null,
                this, RequestCodes.CODE_29, false, null);
    }

    /**
     * Runs on every profile reply and creates a new adapter over the newly parsed list. With
     * nested scrolling off, the list scrolls with the outer page.
     */
    private void setupExperienceList() {
        binding.rvProfExperience.setLayoutManager(new LinearLayoutManager(getActivity()));
        experienceAdapter = new ExperienceAdapter(getActivity(), experiences, userName, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                // Recorded before any dialog opens, so the delete confirmation uses this index.
                selectedPosition = position;
                if (action == ApiConstants.EDIT)
                    showExperienceEditor(experiences.get(position));
                else if (action == ApiConstants.DELETE)
                    showDeleteExperienceDialog();
            }
        });
        binding.rvProfExperience.setAdapter(experienceAdapter);
        binding.rvProfExperience.setNestedScrollingEnabled(false);
    }


    /**
     * Built the same way as the experience list, but over educations.
     */
    private void setupEducationList() {
        binding.rvEducation.setLayoutManager(new LinearLayoutManager(getActivity()));
        educationAdapter = new EducationAdapter(getActivity(), educations, userName, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                selectedPosition = position;
                if (action == ApiConstants.EDIT)
                    showEducationEditor(educations.get(position));
                else if (action == ApiConstants.DELETE)
                    showDeleteEducationDialog();
            }
        });
        binding.rvEducation.setAdapter(educationAdapter);
        binding.rvEducation.setNestedScrollingEnabled(false);
    }

    /**
     * Built the same way as the experience list, but over investments.
     */
    private void setupInvestmentList() {
        binding.rvInvestment.setLayoutManager(new LinearLayoutManager(getActivity()));
        investmentAdapter = new InvestmentAdapter(getActivity(), investments, userName, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                selectedPosition = position;
                if (action == ApiConstants.EDIT)
                    showInvestmentEditor(investments.get(position));
                else if (action == ApiConstants.DELETE)
                    showDeleteInvestmentDialog();
            }
        });
        binding.rvInvestment.setAdapter(investmentAdapter);
        binding.rvInvestment.setNestedScrollingEnabled(false);
    }

    /**
     * The font is set on the tag container before the tags are added. rvInterest shows the
     * languages field and rvLanguage shows the certificates field.
     */
    private void setupSkillLists() {

        Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.rubik_regular);
        binding.tagContainerLayout.setTagTypeface(typeface);
        binding.tagContainerLayout.setTags(tags);

        binding.rvInterest.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvInterest.setAdapter(new SkillsAdapter(languages));

        binding.rvLanguage.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvLanguage.setAdapter(new SkillsAdapter(certificates));

    }

    @Override
    public void onError2(String errorMsg, int requestCode) {

    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A reply that arrives after the fragment has left its activity is ignored.
        if (getActivity() != null) {
            try {
                JSONObject responseValues = new JSONObject(response).getJSONObject("value");
                if (responseValues.getString("code").equalsIgnoreCase("success")) {

                    if (requestCode == RequestCodes.CODE_29) {
                        JSONObject object = responseValues.getJSONObject("data");

                        // If Gson returns null for the about block, the text fields and the three
                        // tag lists keep their earlier content.
                        profile = new Gson().fromJson(object.getJSONObject("about").toString(), UserAbout.class);

                        if (profile != null) {
                            binding.txtLocation.setText(profile.location);
                            binding.txtWebsite.setMentionText(profile.website);
                            binding.txtDesc.setText(profile.description);

                            tags = profile.skills;
                            languages = profile.interests;
                            certificates = profile.languages;
                            setupSkillLists();
                        }

                        // Each array is parsed into a new list that replaces the field, so the
                        // adapters built just below see the fresh data.
                        experiences = new Gson().fromJson(object.getJSONArray("experiences").toString(), new TypeToken<List<WorkExperience>>() {
                        }.getType());

                        educations = new Gson().fromJson(object.getJSONArray("educations").toString(), new TypeToken<List<Education>>() {
                        }.getType());

                        investments = new Gson().fromJson(object.getJSONArray("investments").toString(), new TypeToken<List<ProjectInfo>>() {
                        }.getType());

                        setupExperienceList();
                        setupEducationList();
                        setupInvestmentList();

                        // A JSON null comes back from getString as the text "null". In that case
                        // the previous locations are kept.
                        if (object.getString("listOfLocations") != null && !object.getString("listOfLocations").equalsIgnoreCase("null")) {

                            JSONArray array = object.getJSONArray("listOfLocations");
                            // Cleared in place rather than reassigned, so the list handed to
                            // AboutEditDialog stays the same object.
                            locations.clear();

                            for (int i = 0; i < array.length(); i++) {

                                locations.add(array.getString(i));

                            }
                        }

                    } else if (requestCode == RequestCodes.CODE_74) { //delete experience response

                        // indexOf returns -1 when the pending item is absent, and then nothing is
                        // removed or notified.
                        int index = experiences.indexOf(pendingExperience);
                        if (experienceAdapter != null && index >= 0) {
                            experiences.remove(index);
                            experienceAdapter.notifyItemRemoved(index);
                        }

                    } else if (requestCode == RequestCodes.CODE_75) { // delete education response

                        // Same lookup as the experience delete, using pendingEducation.
                        int index = educations.indexOf(pendingEducation);
                        if (educationAdapter != null && index >= 0) {
                            educations.remove(index);
                            educationAdapter.notifyItemRemoved(index);
                        }

                    } else if (requestCode == RequestCodes.CODE_76) { // delete investment response

                        // Same lookup as the experience delete, using pendingInvestment.
                        int index = investments.indexOf(pendingInvestment);
                        if (investmentAdapter != null && index >= 0) {
                            investments.remove(index);
                            investmentAdapter.notifyItemRemoved(index);
                        }

                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showExperienceEditor(WorkExperience experience) {
        // Confirming the dialog reloads the whole profile, so the new or edited item arrives
        // through CODE_29.
        new ExperienceDialog(getActivity(), experience, new ConfirmListener() {
            @Override
            public void onConfirm() {
                fetchProfile();
            }
        }).show();
    }

    private void showDeleteExperienceDialog() {
        new DetailsDialog(getActivity(), getString(R.string.delete_experience), getString(R.string.delete_exp_text),
                getString(R.string.yes), getString(R.string.no), new ConfirmListener() {
            @Override
            public void onConfirm() {
                // The item is read when the delete is confirmed, using the position saved by the
                // last click in any list.
                pendingExperience = experiences.get(selectedPosition);
                removeExperience(pendingExperience.id);
            }
        }).show();
    }

    private void removeExperience(String workExperienceId) {
        // POST with an empty map body and a progress dialog; the reply comes back as CODE_74 and
        // removes pendingExperience.
        new ApiRequest(getActivity(), ApiConstants.POST, "https://www.social.example/api/v1/Users/about/experience/remove/" + workExperienceId,
                new HashMap(), null,
                this, RequestCodes.CODE_74, true, null);
    }

    private void showEducationEditor(Education education) {
        new EducationEditDialog(getActivity(), education, new ConfirmListener() {
            @Override
            public void onConfirm() {
                fetchProfile();
            }
        }).show();
    }

    private void showDeleteEducationDialog() {
        new DetailsDialog(getActivity(), getString(R.string.delete_education), getString(R.string.delete_edu_text),
                getString(R.string.yes), getString(R.string.no), new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Read when the delete is confirmed, using the shared selectedPosition.
                pendingEducation = educations.get(selectedPosition);
                removeEducation(pendingEducation.id);
            }
        }).show();
    }

    private void removeEducation(String educationId) {
        // The reply comes back as CODE_75 and removes the confirmed row.
        new ApiRequest(getActivity(), ApiConstants.POST, "https://www.social.example/api/v1/Users/about/education/remove/" + educationId,
                new HashMap(), null,
                this, RequestCodes.CODE_75, true, null);
    }

    private void showInvestmentEditor(ProjectInfo investment) {
        new InvestmentDialog(getActivity(), investment, new ConfirmListener() {
            @Override
            public void onConfirm() {
                fetchProfile();
            }
        }).show();
    }

    private void showDeleteInvestmentDialog() {
        new DetailsDialog(getActivity(), getString(R.string.delete_investment), getString(R.string.delete_inv_text),
                getString(R.string.yes), getString(R.string.no), new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Read when the delete is confirmed, using the shared selectedPosition.
                pendingInvestment = investments.get(selectedPosition);
                removeInvestment(pendingInvestment.id);
            }
        }).show();
    }

    private void removeInvestment(String investmentId) {
        // The reply comes back as CODE_76 and removes the confirmed row.
        new ApiRequest(getActivity(), ApiConstants.POST, "https://www.social.example/api/v1/Users/about/investment/remove/" + investmentId,
                new HashMap(), null,
                this, RequestCodes.CODE_76, true, null);
    }
}
