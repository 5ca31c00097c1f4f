/*
 * Screen for composing a post: a text field with a live character counter, an optional image, and
 * a publish button. The image can come from the gallery, which is then cropped, or from the
 * camera. The chosen image lives in selectedImage: the gallery, camera and remove paths write it,
 * and submit reads it. photoFile carries the camera's target file from openCamera to
 * onActivityResult. Publishing validates the text and sends a multipart request tagged CODE_9, and
 * onResponse finishes the host activity when that request's reply parses.
 */
package feed.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Home.activity.WritePostActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.binding.WritePostBinding;

import app.dialog.ActionChoiceDialog;

import listener.ActionListener;

import utils.PrefsHelper;

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import constants.ApiConstants;

import id.zelory.compressor.Compressor;

import callback.PermissionListener;

import permission.PermissionManager;

public class WritePostFragment extends Fragment implements ApiCallback {
    /**
     * Target file the camera app writes into; set before the camera is launched and read back when
     * the result for request 100 arrives.
     */
    private File photoFile;
    private WritePostBinding binding;
    /**
     * Image attached to the next post, or null for a text-only post; replaced by each successful
     * pick and cleared by the remove button.
     */
    private File selectedImage;

    private void showImageSourceDialog() {
        new ActionChoiceDialog(getActivity(), new ActionListener() {

            @Override
            public void onGallerySelected() {
                openGallery();
            }

            @Override
            public void onCameraSelected() {
                openCamera();
            }
        }).show();
    }


    /**
     * The response to this request is matched in onResponse by RequestCodes.CODE_9.
     */
    private void submit() {

        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("text", binding.descriptionInput.getProcessedString());
        dataParams.put("parentId","");
        HashMap<String, File> filesMap = new HashMap<>();
        // No file part is added when no image is chosen, so a text-only post goes out with just
        // the two text fields.
        if (selectedImage != null)
            filesMap.put("file", selectedImage);
        new ApiRequest(getActivity(), ApiConstants.MULTIPART_REQUEST, "https://www.social.example/api/v1/Posts", dataParams, filesMap, this, RequestCodes.CODE_9, true, null);
    }



    private void openCamera() {


        PermissionManager.create().setListener(new PermissionListener() {

            @Override
            public void onPermissionGranted() {

                // If creating the file or starting the camera fails, the error is only printed and
                // no camera opens.
                try {

                    // Stored in the field so onActivityResult can find the file the camera wrote
                    // through EXTRA_OUTPUT.
                    photoFile = MyApplication.createImageFile(getContext());

                    Uri photoURI;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoURI = FileProvider.getUriForFile(getActivity(), "com.dalvetro.provider", photoFile);
                    } else {
                        photoURI = Uri.fromFile(photoFile);
                    }
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 100 routes the result to the camera branch of onActivityResult.
                    startActivityForResult(takePictureIntent, 100);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            @Override
            public void onPermissionDenied(List<String> list) {

            }
        }).setDeniedMessage(getString(R.string.reject_permission_text)).setPermissions(Manifest.permission.CAMERA).request();


    }


    private boolean validateDescription() {

        // Trimming first means a description of only spaces or newlines is rejected like an empty
        // one, and focus moves to the field so the user can type.
        if (TextUtils.isEmpty(binding.descriptionInput.getText().toString().trim())) {
            binding.descriptionInput.requestFocus();
            MyApplication.showToast(getActivity(), getString(R.string.write_post_desc_validatetion_));
            return false;
        }
        return true;
    }

    private void setupListeners() {

        // Undoing an attachment resets the preview to the placeholder and nulls selectedImage, so
        // submit then sends no file part.
        binding.removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.removeLayout.setVisibility(View.GONE);
                binding.postImage.setImageResource(R.drawable.image_solid);
                selectedImage = null;
            }
        });
        binding.postImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });
        binding.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent unless validation passes; validateDescription shows the toast
                // itself.
                if (validateDescription())
                    submit();
            }
        });

        // The avatar address is built by appending the stored user_name preference to the avatar
        // endpoint.
        MyApplication.loadCircleImage(getActivity(), "https://www.social.example/api/v1/Users/details/avatar/" + PrefsHelper.getString(getActivity(), "user_name"), binding.userImage);

        binding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so "  hello " shows 5/280; this only sets the label.
                String text = binding.descriptionInput.getText().toString().trim();
                if (!TextUtils.isEmpty(text))
                    binding.descCount.setText(text.length() + "/280");
                else binding.descCount.setText("0/280");
            }
        });

    }


    private void openGallery() {
        // Asks for any openable item of an image MIME type; code 101 routes the result to the
        // gallery branch.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onError2(String error, int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stops when the fragment is detached, since every branch below needs the activity.
        if (getActivity() == null) return;
        if (requestCode == 101) {

            if (resultCode == Activity.RESULT_OK) {
                try {

                    // The picked image is not attached directly but passed to the cropper with
                    // guidelines on; the cropped file is taken in the
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE branch. A null data Intent throws here and
                    // is caught.
                    CropImage.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                            .start(getActivity());
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }
        } else if (requestCode == 100) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {

                try {
                    // Checks that the camera really wrote the file before compressing it.
                    if (photoFile.exists()) {

                        // selectedImage becomes the compressed copy rather than photoFile, so the
                        // smaller file is the one uploaded.
                        selectedImage = new Compressor(getActivity()).compressToFile(photoFile);

                        MyApplication.loadImageSimple(getActivity(), selectedImage.getPath(), binding.postImage);
                        binding.removeLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();

                // Only a URI with a file path can back a File; otherwise nothing is attached and
                // the preview stays as it was.
                if (resultUri.getPath() != null) {
                    selectedImage = new File(resultUri.getPath());
                    MyApplication.loadImageSimple(getActivity(), resultUri.getPath(), binding.postImage);
                    binding.removeLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before setupListeners runs, because that method reaches into its
        // views.
        binding = WritePostBinding.inflate(getLayoutInflater(), container, false);
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onResponse(String response, int requestCode) {
        try {
            // Any parse failure, including a missing "value" object, is caught and printed, so the
            // activity is not finished and the user stays on the screen.
            JSONObject jsonObj = new JSONObject(response);


            JSONObject valueObj = jsonObj.getJSONObject("value");
            // For the post request, a parsed reply closes the screen through the host, which must
            // be a WritePostActivity or the cast throws into the catch.
            if (requestCode == RequestCodes.CODE_9) {

                ((WritePostActivity)requireActivity()).finishWithResult();

            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


}
